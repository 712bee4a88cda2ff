/*
 * Shows MediaFileMinimal entries as RecyclerView rows, each with a thumbnail or type icon, name,
 * size and a selection checkbox. The caller assigns itemList, which rebinds every row. Checkbox
 * taps write isChecked straight into the shared items and report through onCheckboxClick, and row
 * taps go to onItemClick. selectAll sends the CHECKED_STATE payload, which onBindViewHolder routes
 * to bindPayload so that only the checkbox is refreshed and thumbnails are not reloaded.
 * onCreateViewHolder builds the shared Picasso instance, which bind then reads with !!.
 */
package com.rc.features.mediacleaner.filemediacleaner.adapaters.list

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

class MediaCleanerListAdapter(
    val onItemClick: (item: MediaFileMinimal, itemList: List<MediaFileMinimal>, position: Int) -> Unit,
    val onCheckboxClick: (item: MediaFileMinimal) -> Unit
) : RecyclerView.Adapter<MediaCleanerListAdapter.ViewHolder>() {

    private val videoRequestHandler: VideoRequestHandler = VideoRequestHandler()
    /**
     * Items are kept by reference, so selection changes made here show in the caller's objects.
     * Assigning a new list is the only way to change the rows.
     */
    var itemList: List<MediaFileMinimal> = mutableListOf()
        set(value) {
            field = value
            // updates the data set - giving the latest data to the list
            notifyDataSetChanged()
        }

    /**
     * Every item is marked and every row gets the CHECKED_STATE payload instead of a full bind.
     * With an empty list the range is zero and nothing changes.
     */
    fun selectAll(isChecked: Boolean) {
        itemList.forEach { it.isChecked = isChecked }
        notifyItemRangeChanged(0, itemList.size, CHECKED_STATE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The instance lives in the companion, so only the first holder created by any adapter of
        // this class builds it. It keeps that parent's context and that adapter's
        // videoRequestHandler, and later adapters reuse it.
        if (picassoVideoInstance == null) picassoVideoInstance = Picasso.Builder(parent.context)
            .addRequestHandler(videoRequestHandler)
            .build()


        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.media_cleaner_item_list_checkbox, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position], position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bind(itemList[position], position)
        } else {
            holder.bindPayload(itemList[position], position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivFileImage: ImageView = itemView.findViewById(R.id.item_image)
        private val tvFileName: TextView = itemView.findViewById(R.id.item_name)
        private val tvFileSize: TextView = itemView.findViewById(R.id.item_size)
        val cbItemCheckbox: CheckBox = itemView.findViewById(R.id.checkbox)

        fun bind(item: MediaFileMinimal, position: Int) {
            val itemFile = File(item.path)
            // Not null here, because onCreateViewHolder has built the instance before any holder
            // exists to bind.
            val picasso = picassoVideoInstance!!

            with(itemView) {
                if (itemFile.isImages()) {
                    // Images load from the stored uri string when isAndroidRVersion holds, and
                    // from the File otherwise.
                    if (FeatureUtils.isAndroidRVersion()) {
                        picasso.load(Uri.parse(item.uri)).placeholder(
                            R.drawable.media_cleaner_image_placeholder
                        )
                            .error(R.drawable.media_cleaner_image_placeholder).fit().centerCrop()
                            .into(ivFileImage)
                    } else {
                        picasso.load(itemFile).placeholder(
                            R.drawable.media_cleaner_image_placeholder
                        )
                            .error(R.drawable.media_cleaner_image_placeholder).fit().centerCrop()
                            .into(ivFileImage)
                    }
                } else if (itemFile.isVideos()) {
                    // Picasso parses this string as a Uri with the scheme video, so the request is
                    // matched against the handlers added when the instance was built.
                    picasso.load("video:${item.path}").placeholder(R.drawable.media_cleaner_image_placeholder)
                        .error(R.drawable.media_cleaner_image_placeholder).fit().centerCrop()
                        .into(ivFileImage)
                } else {
                    // File.extension is the text after the last dot of the name, and it is empty
                    // when there is no dot.
                    val drawableId = Utils.getIconByExtension(itemFile.extension)
                    // A load still pending from the row's previous file would replace the icon.
                    picasso.cancelRequest(ivFileImage)
                    ivFileImage.setImageResource(drawableId)
                }

                tvFileName.text = item.name
                tvFileSize.text = Utils.byteToString(item.size)

                // The flag and the drawable are both set on every bind, because a recycled row
                // still shows its previous item's state.
                cbItemCheckbox.isChecked = item.isChecked

                if (item.isChecked) {
                    cbItemCheckbox.setButtonDrawable(
                        R.drawable.media_cleaner_checkbox_selected
                    )
                } else {
                    cbItemCheckbox.setButtonDrawable(
                        R.drawable.media_cleaner_checkbox_unchecked
                    )
                }

                // Remove previous listener to avoid unwanted triggers
                cbItemCheckbox.setOnCheckedChangeListener(null)
                // CheckBox toggles itself before this listener runs. The listener then flips the
                // model and forces the box to match it, so item.isChecked decides the state. For
                // example, an unchecked item becomes true, the box is set to true and the selected
                // drawable is shown.
                cbItemCheckbox.setOnClickListener {
                    item.isChecked = !item.isChecked // Toggle state
                    cbItemCheckbox.isChecked = item.isChecked
                    onCheckboxClick(item) // Pass updated state

                    if (item.isChecked) {
                        cbItemCheckbox.setButtonDrawable(
                            R.drawable.media_cleaner_checkbox_selected
                        )
                    } else {
                        cbItemCheckbox.setButtonDrawable(
                            R.drawable.media_cleaner_checkbox_unchecked
                        )
                    }
                }

                // The item and position are captured at bind time. Payload binds leave this
                // listener alone, so it keeps the values from the last full bind.
                itemView.setOnClickListener {
                    onItemClick(item, itemList, position)
                }
            }
        }

        fun bindPayload(item: MediaFileMinimal, index: Int, payload: MutableList<Any>) {
            if (payload.isEmpty()) {
                bind(item, index)
            } else {
                // Only CHECKED_STATE is acted on. Other values are ignored, and repeated entries
                // just reapply the same state.
                for (value in payload) {
                    when (value) {
                        CHECKED_STATE -> {
                            cbItemCheckbox.isChecked = item.isChecked
                            if (item.isChecked) {
                                cbItemCheckbox.setButtonDrawable(
                                    R.drawable.media_cleaner_checkbox_selected
                                )
                            } else {
                                cbItemCheckbox.setButtonDrawable(
                                    R.drawable.media_cleaner_checkbox_unchecked
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Built with the first holder and kept for the process, as Picasso.get() is. Every row
         * loads through it, images too, so a new load into a row cancels the row's pending one.
         */
        private var picassoVideoInstance: Picasso? = null

        private const val CHECKED_STATE = "checked"
    }
}
