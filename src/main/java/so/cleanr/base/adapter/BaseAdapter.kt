package so.cleanr.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose items are held here; subclasses pick the layout and the holder per view type.
 */
abstract class BaseAdapter<T, VH : BaseViewHolder<*>>(context: Context?) : RecyclerView.Adapter<VH>() {

    protected val context: Context = context!!
    protected var itemClickListener: OnItemClickListener? = null
    protected var longItemClickListener: OnItemLongClickListener? = null
    private val items = ArrayList<T>()

    abstract fun initViewHolder(view: View, viewType: Int): VH?

    /** The layout resource for a view type. */
    abstract fun setItemView(viewType: Int): Int

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnLongItemClickListener(listener: OnItemLongClickListener) {
        longItemClickListener = listener
    }

    fun get(position: Int): T? = items.getOrNull(position)

    fun add(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    /** Redraws the item if it is held (the same instance), else appends it. */
    fun addOrUpdate(item: T?) {
        item ?: return
        val index = items.indexOf(item)
        if (index >= 0) {
            items[index] = item
            notifyItemChanged(index)
        } else {
            add(item)
        }
    }

    fun clear() {
        items.clear()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(context).inflate(setItemView(viewType), parent, false)
        return initViewHolder(view, viewType)!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        (holder as BaseViewHolder<T>).bind(get(position))
    }
}
