/*
 * Shows MediaFileMinimal entries as RecyclerView tiles, each with a thumbnail or type icon, a size
 * label, a play marker for videos and a selection checkbox. Assigning itemList rebinds every tile.
 * Checkbox taps write isChecked into the shared items and then call onCheckboxClick, and tile taps
 * go to onItemClick. selectAll and bindPayload share the CHECKED_STATE payload, so a select-all
 * refresh touches only the checkboxes. bind reads the companion Picasso instance with !!, so it
 * depends on onCreateViewHolder having built it first.
 */
package com.rc.features.mediacleaner.filemediacleaner.adapaters.tile

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.handler.VideoRequestHandler
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.isImages
import com.rc.features.mediacleaner.base.utils.isVideos
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFileMinimal
import com.squareup.picasso.Picasso
import java.io.File

class MediaCleanerTileAdapter(
    val onItemClick: (item: MediaFileMinimal,itemList:List<MediaFileMinimal>,Int) -> Unit,
    val onCheckboxClick: (item: MediaFileMinimal) -> Unit
) : RecyclerView.Adapter<MediaCleanerTileAdapter.ViewHolder>() {

    private val videoRequestHandler:VideoRequestHandler = VideoRequestHandler()
    /**
     * The list is held by reference, and the adapter mutates its items' isChecked. Each assignment
     * triggers a full rebind of every tile.
     */
    var itemList: List<MediaFileMinimal> = mutableListOf()
        set(value) {
            field = value
            // updates the data set - giving the latest data to the list
            notifyDataSetChanged()
        }

    /**
     * Marks every item and then asks RecyclerView for payload binds over the whole range. On an
     * empty list the range is zero and nothing is rebound.
     */
    fun selectAll(isChecked: Boolean) {
        itemList.forEach { it.isChecked = isChecked }
        notifyItemRangeChanged(0, itemList.size, CHECKED_STATE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The companion field is shared by every instance of this adapter. Only the first holder
        // created builds it, using that parent's context and that adapter's videoRequestHandler.
        if (picassoVideoInstance == null) picassoVideoInstance = Picasso.Builder(parent.context)
            .addRequestHandler(videoRequestHandler).build()

        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.media_cleaner_item_tile_images_checkbox, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position],position)
    }

    /**
     * An empty payload list means a full bind. Otherwise bindPayload updates only what the payload
     * names.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bind(itemList[position],position)
        } else {
            holder.bindPayload(itemList[position],position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivFileImage: ImageView = itemView.findViewById(R.id.item_image)
        private val tvFileSize: TextView = itemView.findViewById(R.id.tv_file_size)
        val cbItemCheckbox: CheckBox = itemView.findViewById(R.id.checkbox)
        private val ivPlayIndicator: ImageView = itemView.findViewById(R.id.iv_play_button)
        fun bind(item: MediaFileMinimal,position: Int) {
            val itemFile = File(item.path)
            // Not null here, because onCreateViewHolder has already built the instance.
            val picasso = picassoVideoInstance!!

            with(itemView) {
                if (itemFile.isImages()) {
                    // Images load from the stored uri string when isAndroidRVersion holds, and
                    // from the File otherwise. fit().centerCrop() scales the image to the
                    // ImageView's measured size.
                    if (FeatureUtils.isAndroidRVersion()) {
                        picasso.load(Uri.parse(item.uri)).placeholder(R.drawable.media_cleaner_image_placeholder)
                            .error(R.drawable.media_cleaner_image_placeholder).fit().centerCrop()
                            .into(ivFileImage)
                    } else {
                        picasso.load(itemFile).placeholder(R.drawable.media_cleaner_image_placeholder)
                            .error(R.drawable.media_cleaner_image_placeholder).fit().centerCrop()
                            .into(ivFileImage)
                    }
                    // Each branch sets the play marker, because a recycled tile may still show the
                    // one left by a video.
                    ivPlayIndicator.visibility = View.GONE
                } else if (itemFile.isVideos()) {
                    // Picasso parses this string as a Uri with the scheme video, and the handlers
                    // added at build time are matched against it.
                    picasso.load("video:${item.path}")
                        .placeholder(R.drawable.media_cleaner_image_placeholder)
                        .error(R.drawable.media_cleaner_image_placeholder).fit().centerCrop()
                        .into(ivFileImage)
                    ivPlayIndicator.visibility = View.VISIBLE
                } else {
                    // File.extension is the text after the last dot of the file name, and it is
                    // empty if there is none.
                    val drawableId = Utils.getIconByExtension(itemFile.extension)
                    // A load still pending from the tile's previous file would replace the icon.
                    picasso.cancelRequest(ivFileImage)
                    ivFileImage.setImageResource(drawableId)
                    ivPlayIndicator.visibility = View.GONE
                }

                // Set on every bind, because a reused tile otherwise keeps the previous item's
                // tick and drawable.
                cbItemCheckbox.isChecked = item.isChecked

                if (item.isChecked) {
                    cbItemCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
                } else {
                    cbItemCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked_transparent)
                }

                // Remove previous listener to avoid unwanted triggers
                cbItemCheckbox.setOnCheckedChangeListener(null)
                // CheckBox has already toggled itself when this runs. The listener flips the model
                // and then overwrites the box with it, so the two stay equal. For example, a
                // checked item becomes false and shows the transparent unchecked drawable.
                cbItemCheckbox.setOnClickListener {
                    item.isChecked = !item.isChecked // Toggle state
                    cbItemCheckbox.isChecked = item.isChecked

                    if (cbItemCheckbox.isChecked) {
                        cbItemCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
                    } else {
                        cbItemCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked_transparent)
                    }
                    onCheckboxClick(item) // Pass updated state
                }

                tvFileSize.text = Utils.byteToString(item.size)

                // The item and position are captured at this full bind. Payload binds do not
                // replace the listener.
                itemView.setOnClickListener{
                    onItemClick(item,itemList,position)
                }
            }
        }

        fun bindPayload(item: MediaFileMinimal,index: Int, payload: MutableList<Any>) {
            if (payload.isEmpty()) {
                bind(item,index)
            } else {
                // Only CHECKED_STATE has an effect. Other values are skipped, and duplicates
                // reapply the same state.
                for (value in payload) {
                    when (value) {
                        CHECKED_STATE -> {
                            cbItemCheckbox.isChecked = item.isChecked
                            if (cbItemCheckbox.isChecked) {
                                cbItemCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
                            } else {
                                cbItemCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked_transparent)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Built with the first holder and kept for the process, as Picasso.get() is. Every tile
         * loads through it, images too, so a new load into a tile cancels the tile's pending one.
         */
        private var picassoVideoInstance: Picasso? = null

        private const val CHECKED_STATE = "checked"
    }
}
