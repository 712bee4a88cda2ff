/*
 * Base holder for group header rows. The adapter calls bindPayload on every bind, then expand or
 * collapse to match the group's expanded state.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base

import android.view.View

import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

abstract class CustomGroupViewHolder(itemView: View) : GroupViewHolder(itemView) {
    abstract fun bind(header: HeaderResult)
    abstract fun bindPayload(header: HeaderResult, payload : List<Any>)
}
