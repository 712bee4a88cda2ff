package so.cleanr.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports clicks and long clicks on the whole item view to the adapter's listeners.
 */
abstract class BaseViewHolder<A>(
    itemView: View,
    itemClickListener: OnItemClickListener?,
    itemLongClickListener: OnItemLongClickListener?
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemClickListener?.let { l -> itemView.setOnClickListener { l.onItemClick(it, adapterPosition) } }
        itemLongClickListener?.let { l ->
            itemView.setOnLongClickListener { l.onItemLongClick(it, adapterPosition); true }
        }
    }

    abstract fun bind(item: A?)
}
