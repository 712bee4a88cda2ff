/*
 * Each value carries an explicit order number, with TRASH first at zero.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.enums

enum class CleanerComposite(val order: Int) {
    TRASH(0), TILE(1), NORMAL(2)
}
