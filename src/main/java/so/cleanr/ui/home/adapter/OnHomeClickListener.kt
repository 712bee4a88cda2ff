/*
 * Receives home box clicks, where pos is the box index within its row.
 */
package so.cleanr.ui.home.adapter

import so.cleanr.data.model.MenuItem

interface OnHomeClickListener {
    fun actBoxClick(pos: Int, item: MenuItem)
    fun actBoxChosen(pos: Int, item: MenuItem)
}
