/*
 * Callback for a tap on a list item, given its adapter position.
 */
package so.cleanr.base.adapter

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
