/*
 * Base holder for child rows of the expandable list. The adapter calls bind for a full bind. It
 * calls bindPayload when the row is redrawn with payload tokens such as CHECKED_STATE.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base

import android.view.View

import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

abstract class CustomChildViewHolder(itemView: View) : ChildViewHolder(itemView) {
    abstract fun bind(scannedResult: ScannedResultMinimal, headerResult: HeaderResult, position: Int)
    abstract fun bindPayload(scannedResult: ScannedResultMinimal, headerResult: HeaderResult, position: Int, payload:List<Any>)
}
