/*
 * Shows a list of file paths as image tiles in a RecyclerView and reports the tapped path through
 * onItemClick. Each tile uses the shared Picasso.get() instance when isImages is true for the
 * path. Otherwise it asks the injected Picasso instance for a "video:"-prefixed path and shows a
 * play icon. Assigning itemList redraws the whole list.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.isImages
import com.squareup.picasso.Picasso
import java.io.File

class TileAdapter(
    val onItemClick: (String) -> Unit,
    val picassoVideoInstance: Picasso,
) : RecyclerView.Adapter<TileAdapter.ViewHolder>() {

    var itemList: List<String> = ArrayList()
        set(value) {
            // The field is set before notifyDataSetChanged, so the rebinding that follows reads
            // the new list.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.media_cleaner_item_tile_images, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: String) {
            val file = File(item)
            if (file.isImages())
            {
                Picasso.get()
                    .load(file)
                    .fit()
                    .placeholder(R.drawable.media_cleaner_image_placeholder)
                    .error(R.drawable.media_cleaner_image_placeholder)
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(R.id.item_image))
                // Both branches set the play icon's visibility because holders are recycled.
                // Without this, a tile reused from a video would keep its play icon over an image.
                itemView.findViewById<ImageView>(R.id.iv_play_button).visibility = View.GONE
            } else {
                // The prefixed path goes to the injected instance rather than Picasso.get(), so
                // how a picture is made for a non-image file depends on how that instance was
                // built.
                picassoVideoInstance
                    .load("video:$item")
                    .fit()
                    .placeholder(R.drawable.media_cleaner_image_placeholder)
                    .error(R.drawable.media_cleaner_image_placeholder)
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(R.id.item_image))
                itemView.findViewById<ImageView>(R.id.iv_play_button).visibility = View.VISIBLE
            }
            // The listener is replaced on every bind, so a recycled holder reports the path it is
            // showing now, not the one it showed before.
            itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
