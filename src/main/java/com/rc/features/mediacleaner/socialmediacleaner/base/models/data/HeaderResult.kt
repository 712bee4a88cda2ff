/*
 * A collapsible group of scanned results, built on the expandable RecyclerView library's
 * ExpandableGroup with the group name and item list passed to its constructor. The class also
 * tracks checkbox and expansion state and can total its items' byte sizes.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.data

import com.rc.features.mediacleaner.base.misc.CheckboxState
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

data class HeaderResult(
    val name: String,
    var scannedResultItem: List<ScannedResultMinimal>,
    var checkboxState: CheckboxState = CheckboxState(),
    var isExpanded: Boolean = false
) : ExpandableGroup<ScannedResultMinimal>(name, scannedResultItem) {
    /**
     * This adds up the size of every item in the current list. An empty group gives 0, so for
     * items of 100 and 250 bytes the result is 350.
     */
    fun getItemSize(): Long {
        var size = 0L
        scannedResultItem.forEach {
            size += it.size
        }
        return size
    }

    // Groups match when name, checkbox state, item count and checked-item count are the same
    override fun equals(other: Any?): Boolean {
        if (other is HeaderResult) {
            if (name != other.name) {
                return false
            }
            if (checkboxState != other.checkboxState) {
                return false
            }
            if (scannedResultItem.size != other.scannedResultItem.size) {
                return false
            }
            // Only the counts of checked items are compared, not which items are checked. Two
            // three-item groups with one checked item each compare equal even when different items
            // are ticked.
            if (scannedResultItem.filter { it.isChecked }
                    .size != other.scannedResultItem.filter { it.isChecked }.size) {
                return false
            }

            return true
        }
        return false
    }
}
