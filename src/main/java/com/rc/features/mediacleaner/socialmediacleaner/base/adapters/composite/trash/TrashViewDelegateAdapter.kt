/*
 * Renders trash entries in a RecyclerView through a delegate adapter bound to TrashViewItem:
 * createViewHolder inflates the row layout, bindViewHolder picks a full or partial rebind, and the
 * inner view holder writes the title, description, size and icon into the row's views. A full bind
 * also wires the clean button to call the constructor's onButtonClick lambda with the bound item.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem

class TrashViewDelegateAdapter(val onButtonClick: (TrashViewItem)->Unit) : DelegateAdapter<TrashViewItem, TrashViewDelegateAdapter.TrashViewHolder>(TrashViewItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.media_cleaner_item_composite_trash, parent, false)
        return TrashViewHolder(view)
    }

    /**
     * Only the first payload is read and any others are ignored. Because let returns Unit, the
     * elvis branch runs only when that first payload is absent or not a ChangePayload, so an empty
     * list gives a full bind.
     */
    override fun bindViewHolder(
        model: TrashViewItem,
        viewHolder: TrashViewHolder,
        payloads: List<DelegateAdapterItem.Payloadable>,
    ) {
        // Partial rebind for a known change payload, full bind otherwise
        (payloads.firstOrNull() as? TrashViewItem.ChangePayload)?.let {
            when (it) {
                is TrashViewItem.ChangePayload.DescriptionChanged -> viewHolder.bindDescription(it.description)
                is TrashViewItem.ChangePayload.FileSizeChanged -> viewHolder.bindFileSize(it.fileSize)
                is TrashViewItem.ChangePayload.IconChanged -> viewHolder.bindIcon(it.icon)
            }
        } ?: viewHolder.bind(model)
    }

    inner class TrashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_junk_title)
        val tvDescription: TextView = itemView.findViewById(R.id.tv_junk_desc)
        val tvFileSize: TextView = itemView.findViewById(R.id.tv_junk_size)
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_junk_icon)
        val btnClean: Button = itemView.findViewById(R.id.btn_junk_clean)

        fun bind(item: TrashViewItem) {
            tvTitle.text = item.title
            // Here description is a string resource id, whereas a DescriptionChanged payload
            // carries ready text that bindDescription sets directly.
            tvDescription.text = itemView.resources.getString(item.description)
            tvFileSize.text = Utils.byteToString(item.fileSize)
            ivIcon.setImageResource(item.icon)
            // The listener captures the item from this full bind, and partial rebinds leave it in
            // place, so a click passes the item as of the last full bind.
            btnClean.setOnClickListener {
                onButtonClick(item)
            }
        }

        fun bindDescription(description: String) {
            tvDescription.text = description
        }

        fun bindFileSize(fileSize: Long){
            tvFileSize.text = Utils.byteToString(fileSize)
        }

        fun bindIcon(resId: Int) {
            ivIcon.setImageResource(resId)
        }
    }
}
