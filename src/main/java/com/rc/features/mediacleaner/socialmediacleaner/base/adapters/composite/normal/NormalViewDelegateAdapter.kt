package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.normal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.getTotalFileSize
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem

class NormalViewDelegateAdapter(val onHandleClick: (NormalViewItem) -> Unit) :
    DelegateAdapter<NormalViewItem, NormalViewDelegateAdapter.NormalViewHolder>(NormalViewItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        NormalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.media_cleaner_item_composite_normal, parent, false))

    override fun bindViewHolder(model: NormalViewItem, viewHolder: NormalViewHolder, payloads: List<DelegateAdapterItem.Payloadable>) =
        viewHolder.bind(model)

    inner class NormalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tv_title)
        private val tvDescription: TextView = view.findViewById(R.id.tv_description)
        private val tvSize: TextView = view.findViewById(R.id.tv_size)
        private val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        private val btnHandle: Button = view.findViewById(R.id.btn_handle)

        fun bind(item: NormalViewItem) {
            tvTitle.text = item.title
            tvDescription.text = itemView.resources.getString(item.description, item.itemList.size.toString())
            tvSize.text = Utils.byteToString(item.itemList.getTotalFileSize())
            ivIcon.setImageResource(item.icon)
            itemView.setOnClickListener { onHandleClick(item) }
            btnHandle.setOnClickListener { onHandleClick(item) }
        }
    }
}
