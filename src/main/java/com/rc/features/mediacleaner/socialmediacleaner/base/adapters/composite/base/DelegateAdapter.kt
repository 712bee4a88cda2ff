package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the rows of one item class inside a
 * [com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.CompositeAdapter].
 */
abstract class DelegateAdapter<M : DelegateAdapterItem, VH : RecyclerView.ViewHolder>(val modelClass: Class<out M>) {

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(model: M, viewHolder: VH, payloads: List<DelegateAdapterItem.Payloadable>)
}
