package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem

/**
 * One list of mixed items: each item is created and bound by the delegate registered for its class.
 */
class CompositeAdapter(
    private val delegates: List<DelegateAdapter<DelegateAdapterItem, RecyclerView.ViewHolder>>
) : ListAdapter<DelegateAdapterItem, RecyclerView.ViewHolder>(DelegateAdapterItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int =
        delegates.indexOfFirst { it.modelClass == getItem(position).javaClass }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegates[getItemViewType(position)].bindViewHolder(
            getItem(position), holder, payloads.filterIsInstance<DelegateAdapterItem.Payloadable>()
        )
    }

    class Builder {
        private val delegates = ArrayList<DelegateAdapter<DelegateAdapterItem, RecyclerView.ViewHolder>>()

        @Suppress("UNCHECKED_CAST")
        fun add(delegateAdapter: DelegateAdapter<out DelegateAdapterItem, out RecyclerView.ViewHolder>): Builder {
            delegates.add(delegateAdapter as DelegateAdapter<DelegateAdapterItem, RecyclerView.ViewHolder>)
            return this
        }

        fun build(): CompositeAdapter = CompositeAdapter(delegates)
    }

    private class DelegateAdapterItemDiffCallback : DiffUtil.ItemCallback<DelegateAdapterItem>() {
        override fun areItemsTheSame(oldItem: DelegateAdapterItem, newItem: DelegateAdapterItem): Boolean =
            oldItem::class == newItem::class && oldItem.id() == newItem.id()

        override fun areContentsTheSame(oldItem: DelegateAdapterItem, newItem: DelegateAdapterItem): Boolean =
            oldItem.content() == newItem.content()

        override fun getChangePayload(oldItem: DelegateAdapterItem, newItem: DelegateAdapterItem): Any? =
            oldItem.payload(newItem)
    }
}
