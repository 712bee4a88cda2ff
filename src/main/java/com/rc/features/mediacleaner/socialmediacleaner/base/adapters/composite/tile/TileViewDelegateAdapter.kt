/*
 * Renders one tile row per TileViewItem, showing a title, a count-formatted description, the total
 * file size and a three-column thumbnail grid. The grid is fed by the list that
 * getLastModifiedItem(6) returns. createViewHolder inflates the row and lazily builds one Picasso
 * instance with a video request handler, which every later bind passes to TileAdapter.
 * bindViewHolder looks only at the first payload: an ItemListChanged payload refreshes just the
 * list-dependent views, and anything else triggers a full bind. Every nested grid shares one
 * RecycledViewPool. Tile and button clicks report the whole item, while thumbnail clicks report a
 * String.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.tile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.handler.VideoRequestHandler
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.getLastModifiedItem
import com.rc.features.mediacleaner.base.utils.getTotalFileSize
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.TileAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.squareup.picasso.Picasso

class TileViewDelegateAdapter(
    val onHandleClick: (TileViewItem) -> Unit,
    val onItemClick: (String) -> Unit
) : DelegateAdapter<TileViewItem, TileViewDelegateAdapter.TileViewHolder>(TileViewItem::class.java) {

    /**
     * One handler per delegate adapter; it is registered only in the Picasso instance built on the
     * first createViewHolder call.
     */
    private val videoRequestHandler = VideoRequestHandler()

    /**
     * Shared by the nested thumbnail grids of every tile, so thumbnail holders dropped by one tile
     * can be reused by another instead of being inflated again.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Built in the first createViewHolder and kept for the later ones; both bind paths pass it to
     * TileAdapter, so no holder can be bound before one has been created.
     */
    lateinit var picassoVideoInstance: Picasso


        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val context = parent.context
            // The Picasso instance is built with the context of the first parent seen, and later
            // holders reuse it even if their parent's context differs.
            if (!::picassoVideoInstance.isInitialized) picassoVideoInstance = Picasso.Builder(context).addRequestHandler(videoRequestHandler).build()
            val view = LayoutInflater.from(parent.context).inflate(R.layout.media_cleaner_item_composite_tile, parent, false)
            return TileViewHolder(view)

    }

    override fun bindViewHolder(
        model: TileViewItem,
        viewHolder: TileViewHolder,
        payloads: List<DelegateAdapterItem.Payloadable>
    ) {
        // Only the first payload counts; any later payloads in the list are ignored.
        when (val payload = payloads.firstOrNull()) {
            is TileViewItem.ChangePayload.ItemListChanged -> {
                // A partial rebind leaves the title and the click listeners as the last full bind
                // set them.
                viewHolder.bindItemList(payload.itemList, payload.description)
            }
            else -> viewHolder.bind(model)
        }
    }

    inner class TileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvTitle: TextView = view.findViewById(R.id.tv_tile_title)
        val tvDescription: TextView = view.findViewById(R.id.tv_tile_description)
        val tvFileSize: TextView = view.findViewById(R.id.tv_tile_size)
        val rvThumbnail: RecyclerView = view.findViewById(R.id.rv_tile_thumbnail)
        val btnHandle: Button = view.findViewById(R.id.btn_tile_handle)

        fun bind(item: TileViewItem) {
            val totalFileSize = item.itemList.getTotalFileSize()
            val itemCount = item.itemList.size

            tvTitle.text = item.title
            // The description is a string resource id formatted with the item count as text; for
            // example, 12 results gives the argument "12".
            tvDescription.text = itemView.resources.getString(
                item.description,
                itemCount.toString()
            )
            tvFileSize.text = Utils.byteToString(totalFileSize)

            val layoutManager = GridLayoutManager(
                rvThumbnail.context,
                3,
                GridLayoutManager.VERTICAL,
                false
            )
            // A new adapter and layout manager are created on every bind, so the grid is replaced
            // rather than updated in place.
            val adapter = TileAdapter(
                { onItemClick(it) },
                picassoVideoInstance
            )

            adapter.itemList = item.itemList.getLastModifiedItem(6)
            rvThumbnail.layoutManager = layoutManager
            rvThumbnail.adapter = adapter
            rvThumbnail.setHasFixedSize(true)
            rvThumbnail.setRecycledViewPool(viewPool)

            // The listeners capture the item from this bind, so both clicks report that item until
            // the next full bind.
            itemView.setOnClickListener { onHandleClick(item) }
            btnHandle.setOnClickListener { onHandleClick(item) }
        }

        /**
         * Repeats the list-dependent part of bind with the payload's list and description, leaving
         * the title unchanged.
         */
        fun bindItemList(itemList: List<ScannedResult>, description: Int) {
            val totalFileSize = itemList.getTotalFileSize()
            val itemCount = itemList.size

            tvDescription.text = itemView.resources.getString(
                description,
                itemCount.toString()
            )
            tvFileSize.text = Utils.byteToString(totalFileSize)

            val layoutManager = GridLayoutManager(
                rvThumbnail.context,
                3,
                GridLayoutManager.VERTICAL,
                false
            )
            val adapter = TileAdapter(
                { onItemClick(it) },
                picassoVideoInstance
            )

            adapter.itemList = itemList.getLastModifiedItem(6)
            rvThumbnail.layoutManager = layoutManager
            rvThumbnail.adapter = adapter
            rvThumbnail.setHasFixedSize(true)
            rvThumbnail.setRecycledViewPool(viewPool)
        }

    }

}
