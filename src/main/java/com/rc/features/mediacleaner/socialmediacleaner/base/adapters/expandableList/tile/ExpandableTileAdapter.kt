/*
 * Does the same job as the list adapter but lays children out as image tiles. Headers reuse the
 * same checkbox header layout and holder, while each file gets a tile built by
 * ItemChildTileViewHolder with the shared picassoVideoInstance.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.tile

import android.view.View
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.CustomExpandableRecyclerViewAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableItemListener
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ItemHeaderViewHolder
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ExpandableTileAdapter(
    groups: MutableList<out ExpandableGroup<*>>,
    listener: ExpandableItemListener
) : CustomExpandableRecyclerViewAdapter<ItemHeaderViewHolder, ItemChildTileViewHolder>(groups, listener) {
    override val parentLayout: Int
        get() = R.layout.media_cleaner_item_header_checkbox

    override val childLayout: Int
        get() = R.layout.media_cleaner_item_tile_images_checkbox

    override fun initParentViewHolder(view: View): ItemHeaderViewHolder {
        return ItemHeaderViewHolder(view, listener)
    }

    override fun initChildViewHolder(view: View): ItemChildTileViewHolder {
        return ItemChildTileViewHolder(view, listener, picassoVideoInstance)
    }

}
