/*
 * Callbacks for checkbox and click events on list rows. ItemHeaderViewHolder reports header
 * checkbox clicks through onHeaderCheckboxChecked after it has advanced the header's state.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base

import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal

interface ExpandableItemListener {
    fun onItemCheckboxChecked(item: ScannedResultMinimal)
    fun onHeaderCheckboxChecked(header: HeaderResult)
    fun onItemOnClick(item: ScannedResultMinimal, header: HeaderResult? = null, position : Int? = null)
}
