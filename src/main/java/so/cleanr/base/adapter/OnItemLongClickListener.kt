/*
 * Callback for a long press on a list item, given its adapter position.
 */
package so.cleanr.base.adapter

import android.view.View

interface OnItemLongClickListener {
    fun onItemLongClick(view: View, position: Int)
}
