/*
 * Adapts the expandable list library's adapter so that groups are HeaderResult and children are
 * ScannedResultMinimal, and every bind goes through the payload-aware path. Subclasses supply the
 * holder classes and the child layout, while group rows always use the header checkbox layout. The
 * check-state methods change the model first, then notify the affected flat positions with
 * CHECKED_STATE so holders redraw only the checkbox. addAll swaps the group list but keeps each
 * position's expanded flag, and one shared Picasso with the video request handler is built lazily
 * for child holders.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.handler.VideoRequestHandler
import com.rc.features.mediacleaner.base.misc.CheckboxState
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableAdapterPayload.CHECKED_STATE
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal
import com.squareup.picasso.Picasso
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition

abstract class CustomExpandableRecyclerViewAdapter<GVH : CustomGroupViewHolder, CVH : CustomChildViewHolder>(
    groups: List<ExpandableGroup<*>>,
    val listener: ExpandableItemListener
) : ExpandableRecyclerViewAdapter<GVH, CVH>(groups) {

    abstract val parentLayout: Int
    abstract val childLayout: Int

    /**
     * Set before initChildViewHolder runs, so subclasses can read it there; reading it before any
     * child holder has been created throws.
     */
    protected lateinit var picassoVideoInstance: Picasso
    private val videoRequestHandler = VideoRequestHandler()

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): GVH {
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.media_cleaner_item_header_checkbox, parent, false)
        return initParentViewHolder(v)
    }

    protected abstract fun initParentViewHolder(v: View): GVH

    /**
     * Overrides the payload variant so both full and partial binds reach the holders' bindPayload,
     * and an empty payload list tells a holder to do a full bind. The group's arrow is reset after
     * every bind because a recycled holder keeps the rotation of the group it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, flatPosition: Int, payloads: MutableList<Any>) {
        val expandableListPosition = expandableList.getUnflattenedPosition(flatPosition)
        val group = expandableList.getExpandableGroup(expandableListPosition)
        when (expandableListPosition.type) {
            ExpandableListPosition.GROUP -> {
                val groupViewHolder = holder as GVH
                onBindGroupViewHolderPayload(groupViewHolder, flatPosition, group, payloads)
                if (isGroupExpanded(group)) {
                    groupViewHolder.expand()
                } else {
                    groupViewHolder.collapse()
                }
            }
            ExpandableListPosition.CHILD -> {
                val childViewHolder = holder as CVH
                onBindChildViewHolderPayload(childViewHolder, flatPosition, group, expandableListPosition.childPos, payloads)
            }
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): CVH {
        val v = LayoutInflater.from(parent?.context).inflate(childLayout, parent, false)


        // The first child holder creation builds the Picasso, with videoRequestHandler, that the
        // later ones reuse. parent!! throws if no parent is given.
        if (!::picassoVideoInstance.isInitialized) picassoVideoInstance = Picasso.Builder(parent!!.context).addRequestHandler(videoRequestHandler).build()

        return initChildViewHolder(v)
    }

    protected abstract fun initChildViewHolder(v: View): CVH
    override fun onBindGroupViewHolder(holder: GVH?, flatPosition: Int, group: ExpandableGroup<*>?) {
        val header = group as HeaderResult
        holder?.bind(header)
    }

    private fun onBindGroupViewHolderPayload(holder: GVH?, flatPosition: Int, group: ExpandableGroup<*>?, payload: List<Any>) {
        val header = group as HeaderResult
        holder?.bindPayload(header, payload)
    }

    override fun onBindChildViewHolder(holder: CVH?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        val childResult = group?.items?.get(childIndex) as ScannedResultMinimal
        val header = group as HeaderResult
        holder?.bind(childResult, header, childIndex)
    }

    private fun onBindChildViewHolderPayload(holder: CVH?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int, payload:List<Any>) {
        // Both casts throw when group is null, is not a HeaderResult, or holds something other
        // than a ScannedResultMinimal at childIndex.
        val childResult = group?.items?.get(childIndex) as ScannedResultMinimal
        val header = group as HeaderResult
        holder?.bindPayload(childResult, header, childIndex, payload)
    }

    /**
     * Requires the adapter's group list to be mutable, since it is cleared and refilled in place.
     * Expanded flags are saved by position, not by group, so the new list inherits them index by
     * index. Old flags [true, false, true] with two new groups give [true, false], and with five
     * new groups give [true, false, true, false, false].
     */
    fun addAll(groups: List<HeaderResult>) {
        val savedState = ArrayList<Boolean>()
        repeat(this.groups.size) { i -> savedState.add(isGroupExpanded(this.groups[i])) }
        (this.groups as MutableList<HeaderResult>).clear()
        (this.groups as MutableList<HeaderResult>).addAll(groups.toMutableList())
        notifyGroupDataChanged(savedState)
        notifyDataSetChanged()
    }


    /**
     * Updates every group whose name matches, then notifies only that group's own row, so holders
     * redraw just the checkbox from the new state.
     */
    fun notifyGroupCheck(name: String, state: CheckboxState) {
        groups.forEach { group ->
            group as HeaderResult
            if (group.name == name) {
                group.checkboxState = state
                notifyItemChanged(expandableList.getFlattenedGroupIndex(group), CHECKED_STATE)

            }

        }

    }

    fun notifyItemCheck(name: String, isChecked: Boolean) {
        groups.forEach { group ->
            group as HeaderResult
            if (group.name == name) {
                var flatIndex = expandableList.getFlattenedGroupIndex(group)
                group.scannedResultItem.forEach { item ->
                    item.isChecked = isChecked
                }
                // Children of a collapsed group have no flat positions, so only expanded groups
                // are notified. Their items follow the header: a header at flat index 4 with 3
                // items refreshes positions 5 to 7.
                if (isGroupExpanded(group)) {
                    flatIndex += 1
                    notifyItemRangeChanged(flatIndex, group.scannedResultItem.size, CHECKED_STATE)

                }

            }

        }
    }

    /**
     * Works like notifyItemCheck applied to every group with no name filter; the group header rows
     * themselves are not notified.
     */
    fun notifyItemCheckAll(isChecked: Boolean) {
            groups.forEach { group ->
                group as HeaderResult
                var flatIndex = expandableList.getFlattenedGroupIndex(group)
                group.scannedResultItem.forEach { item ->
                    item.isChecked = isChecked
                }
                if (isGroupExpanded(group)) {
                    flatIndex += 1
                    notifyItemRangeChanged(flatIndex, group.scannedResultItem.size, CHECKED_STATE)

                }

        }
    }


    // Restores the saved expanded flags; groups beyond the saved state start collapsed
    private fun notifyGroupDataChanged(savedState: ArrayList<Boolean>) {
        expandableList.expandedGroupIndexes = BooleanArray(groups.size)
        repeat(groups.size) { expandableList.expandedGroupIndexes[it] = if (it < savedState.size) savedState[it] else false }
    }

}
