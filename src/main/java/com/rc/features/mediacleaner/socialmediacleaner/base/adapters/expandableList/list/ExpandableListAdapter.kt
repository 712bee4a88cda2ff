/*
 * Supplies the layouts and view holders the shared expandable adapter base needs to show scanned
 * files as a checkable list, with a header row for each group and a list row for each file.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.list

import android.view.View
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.CustomExpandableRecyclerViewAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableItemListener
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ItemHeaderViewHolder
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ExpandableListAdapter(groups : MutableList<out ExpandableGroup<*>>, listener: ExpandableItemListener) :
    CustomExpandableRecyclerViewAdapter<ItemHeaderViewHolder, ItemChildListViewHolder>(groups, listener) {
    override val parentLayout: Int
        get() = R.layout.media_cleaner_item_header_checkbox

    override val childLayout: Int
        get() = R.layout.media_cleaner_item_list_checkbox

    override fun initParentViewHolder(view: View): ItemHeaderViewHolder {
        return ItemHeaderViewHolder(view,listener)
    }

    override fun initChildViewHolder(view: View): ItemChildListViewHolder {
        // The list row gets the base class's picassoVideoInstance so it can draw video thumbnails,
        // while the header holder gets only the listener.
        return ItemChildListViewHolder(view,listener,picassoVideoInstance)
    }
}
