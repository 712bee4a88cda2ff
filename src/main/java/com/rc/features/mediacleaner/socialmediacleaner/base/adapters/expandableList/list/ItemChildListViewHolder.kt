/*
 * Binds one scanned file to a list row showing a thumbnail or type icon, its name, its formatted
 * size and a checkbox. bind fills every view and installs the click handlers, while bindPayload
 * lets the adapter refresh just the checkbox when a change is flagged with CHECKED_STATE. The
 * checked flag lives on the ScannedResultMinimal: the checkbox reads it on each bind and flips it
 * on each click before telling the listener.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.list

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.isImages
import com.rc.features.mediacleaner.base.utils.isVideos
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.CustomChildViewHolder
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableAdapterPayload.CHECKED_STATE
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableItemListener
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal
import com.squareup.picasso.Picasso
import java.io.File

class ItemChildListViewHolder(itemView: View, val listener: ExpandableItemListener,private val picassoVideoInstance:Picasso) :
    CustomChildViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.item_image)
    val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
    val itemNameView: TextView = itemView.findViewById(R.id.item_name)
    val itemSizeView: TextView = itemView.findViewById(R.id.item_size)

    override fun bind(scannedResult: ScannedResultMinimal, headerResult: HeaderResult, position: Int) {
        val file = File(scannedResult.path)
        // Images load from the File through the default Picasso instance. Videos go to
        // picassoVideoInstance as a string with a "video:" prefix. Anything else gets a static
        // icon chosen from the extension, so for notes.pdf the value passed is "pdf".
        if(file.isImages()){
            Picasso.get()
                .load(file)
                .placeholder(R.drawable.media_cleaner_image_placeholder)
                .error(R.drawable.media_cleaner_image_placeholder)
                .fit()
                .centerCrop()
                .into(imageView)
        } else if(file.isVideos()){
            picassoVideoInstance.load("video:" + scannedResult.path)
                .placeholder(R.drawable.media_cleaner_image_placeholder)
                .error(R.drawable.media_cleaner_image_placeholder)
                .fit()
                .centerCrop()
                .into(imageView)
        } else{
            val mimeTypeIconRes = Utils.getIconByExtension(file.extension)
            imageView.setImageResource(mimeTypeIconRes)
        }
        itemNameView.text = scannedResult.name
        itemSizeView.text = Utils.byteToString(scannedResult.size)
        // Row clicks pass only the scanned result, unlike the tile holder, which also passes the
        // header and position.
        itemView.setOnClickListener {
            listener.onItemOnClick(scannedResult)
        }
        checkbox.isChecked = scannedResult.isChecked
        if (checkbox.isChecked) {
            checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
        } else {
            checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
        }
        // Clearing any checked-change listener leaves the click listener below as the only path
        // that toggles state.
        checkbox.setOnCheckedChangeListener(null)
        // The model is the source of truth. The click flips scannedResult.isChecked, forces the
        // view to that value and swaps the drawable before notifying the listener. For example,
        // false becomes true and the selected drawable shows.
        checkbox.setOnClickListener {
            scannedResult.isChecked = !scannedResult.isChecked
            checkbox.isChecked = scannedResult.isChecked
            if (checkbox.isChecked) {
                checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
            } else {
                checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
            }
            listener.onItemCheckboxChecked(scannedResult)
        }
    }

    override fun bindPayload(
        scannedResult: ScannedResultMinimal,
        headerResult: HeaderResult,
        position: Int,
        payload: List<Any>
    ) {
        // An empty payload means a full rebind. Otherwise only CHECKED_STATE entries refresh the
        // checkbox and its drawable, leaving the image and text untouched, and other payload
        // objects are ignored.
        if (payload.isEmpty()){
           bind(scannedResult,headerResult,position)
        } else{
            for (obj in payload){
                if (obj.equals(CHECKED_STATE)){
                    checkbox.isChecked = scannedResult.isChecked
                    if(checkbox.isChecked){
                        checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
                    } else{
                        checkbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
                    }
                }
            }
        }
    }
}
