/*
 * Binds the home menu list. Each MenuItem's type picks both a layout (setItemView) and a holder
 * class (initViewHolder). The adapter hands its item click listener, long-click listener and
 * onHomeClickListener to every holder it creates.
 */
package so.cleanr.ui.home.adapter

import android.content.Context
import android.view.View
import so.cleanr.R
import so.cleanr.base.adapter.BaseAdapter
import so.cleanr.data.model.MenuItem

class HomeAdapter(context: Context?) : BaseAdapter<MenuItem, HomeViewHolder<*>>(context) {

    /**
     * Must be assigned before the first holder is created, because initViewHolder reads it.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var onHomeClickListener: OnHomeClickListener

    /**
     * Unknown view types get no holder here and return null, yet setItemView still inflates
     * item_menu_one for them.
     */
    override fun initViewHolder(view: View, viewType: Int): HomeViewHolder<*>? {
        return when (viewType) {
            MenuItem.TYPE_ONE -> HomeViewOneHolder(
                itemView = view, itemClickListener = itemClickListener,
                itemLongClickListener = this.longItemClickListener,
                context = context,
                onHomeClickListener = onHomeClickListener
            )
            MenuItem.TYPE_TWO -> HomeViewTwoHolder(
                itemView = view,
                itemClickListener = this.itemClickListener,
                itemLongClickListener = this.longItemClickListener,
                context = context,
                onHomeClickListener = onHomeClickListener
            )
            MenuItem.TYPE_THREE -> HomeViewThreeHolder(
                itemView = view,
                itemClickListener = this.itemClickListener,
                itemLongClickListener = this.longItemClickListener,
                context = context,
                onHomeClickListener = onHomeClickListener
            )
            else -> null
        }
    }

    /**
     * Each type's layout must contain the ids its holder looks up. For example, TYPE_TWO uses
     * item_menu_two, which needs acboxMediaLeft and acboxMediaRight for HomeViewTwoHolder.
     */
    override fun setItemView(viewType: Int): Int {
        return when (viewType) {
            MenuItem.TYPE_ONE -> R.layout.item_menu_one
            MenuItem.TYPE_TWO -> R.layout.item_menu_two
            MenuItem.TYPE_THREE -> R.layout.item_menu_three
            else -> {
                R.layout.item_menu_one
            }
        }
    }

    /**
     * The view type is the item's type. The item at this position must not be null, or the !!
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return get(position)!!.type
    }

}
