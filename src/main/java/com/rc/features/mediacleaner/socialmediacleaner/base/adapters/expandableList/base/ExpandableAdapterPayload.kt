/*
 * Payload token the adapter sends so holders redraw only the checkbox state.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base

object ExpandableAdapterPayload {
    const val CHECKED_STATE = "checked"
}
