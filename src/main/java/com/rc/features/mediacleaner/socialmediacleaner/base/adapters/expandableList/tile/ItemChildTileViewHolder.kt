/*
 * Binds one scanned file to a grid tile showing a thumbnail, a play icon for non-image files, the
 * formatted size and a checkbox. bind sets all views and handlers, while bindPayload refreshes
 * only the checkbox when the adapter passes CHECKED_STATE. The checked flag lives on
 * ScannedResultMinimal, and unchecked tiles use the transparent unchecked drawable instead of the
 * list row's plain one.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.tile

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.isImages
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.CustomChildViewHolder
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableAdapterPayload.CHECKED_STATE
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableItemListener
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal
import com.squareup.picasso.Picasso
import java.io.File

class ItemChildTileViewHolder(
    itemView: View,
    val listener: ExpandableItemListener,
    private val picassoVideoInstance: Picasso,
) : CustomChildViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.item_image)
    val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
    val videoIcon: ImageView = itemView.findViewById(R.id.iv_play_button)
    val fileSize : TextView = itemView.findViewById(R.id.tv_file_size)

    override fun bind(scannedResult: ScannedResultMinimal, headerResult: HeaderResult, position: Int) {
        val file = File(scannedResult.path)
        fileSize.text = Utils.byteToString(scannedResult.size)
        // There are only two cases here. Anything isImages rejects, including files that are not
        // videos, is loaded through picassoVideoInstance with a "video:" prefix and shown with the
        // play icon.
        if (file.isImages()) {
            Picasso.get()
                .load(File(scannedResult.path))
                .placeholder(R.drawable.media_cleaner_image_placeholder)
                .error(R.drawable.media_cleaner_image_placeholder)
                .fit()
                .centerCrop()
                .into(imageView)
           // Visibility is set in both branches because a recycled tile keeps whatever the
           // previous binding left.
           videoIcon.visibility = View.GONE
        } else {
            picassoVideoInstance.load("video:" + scannedResult.path)
                .placeholder(R.drawable.media_cleaner_image_placeholder)
                .error(R.drawable.media_cleaner_image_placeholder)
                .fit()
                .centerCrop()
                .into(imageView)
            videoIcon.visibility = View.VISIBLE
        }
        // Tile clicks pass headerResult and position along with the scanned result.
        itemView.setOnClickListener {
            listener.onItemOnClick(scannedResult, headerResult, position)
        }
        checkbox.isChecked = scannedResult.isChecked
        if (checkbox.isChecked) {
            checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
        } else {
            checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked_transparent)
        }
        // Clearing the checked-change listener leaves the click listener as the only toggle path.
        checkbox.setOnCheckedChangeListener(null)
        // The CheckBox toggles itself on click, but the handler then overwrites it with the
        // flipped model value, so the view ends equal to the model before the listener is
        // notified.
        checkbox.setOnClickListener {
            scannedResult.isChecked = !scannedResult.isChecked
            checkbox.isChecked = scannedResult.isChecked
            if (checkbox.isChecked) {
                checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
            } else {
                checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked_transparent)
            }
            listener.onItemCheckboxChecked(scannedResult)
        }
    }

    override fun bindPayload(
        scannedResult: ScannedResultMinimal,
        header: HeaderResult,
        position: Int,
        payload: List<Any>
    ) {
        // An empty payload forces a full bind. A non-empty list updates only the checkbox for each
        // CHECKED_STATE entry, so a repeated entry just reapplies the same state.
        if (payload.isEmpty()) {
            bind(scannedResult, header, position)
        } else {
            for (obj in payload) {
                if (obj.equals(CHECKED_STATE)) {
                    checkbox.isChecked = scannedResult.isChecked
                    if (checkbox.isChecked) {
                        checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
                    } else {
                        checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked_transparent)
                    }
                }
            }
        }
    }
}
