/*
 * Holds one tile's data and tells the delegate adapter how to compare tiles. id() returns scanType
 * as the identity. content() wraps the description and item list, but its equality looks only at
 * the item list. ItemListChanged carries a new list and description for a partial rebind.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.tile

import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail

data class TileViewItem(
    val title: String,
    var description: Int,
    var itemList: List<ScannedResult>,
    val scanType: String,
    val detailType: CleanerDetail
): DelegateAdapterItem
{
    // Two tiles with the same scanType share an identity even if their titles differ.
    override fun id(): Any {
        return scanType
    }

    // A new wrapper is built on each call; because equals ignores description, a change to the
    // description alone leaves content equal.
    override fun content(): Any {
        return TileViewContent(description, itemList)
    }

    override fun scanType(): String {
        return scanType
    }

     // Equal contents have equal item lists, so the hash follows the item list.
     inner class TileViewContent(
        val description: Int,
        val itemList: List<ScannedResult>
) {
        // Content counts as unchanged as long as the item list is the same
        override fun equals(other: Any?): Boolean = if(other is TileViewContent)
                {
                        itemList == other.itemList

                }
                else
                {
                        false
                }

        override fun hashCode() = itemList.hashCode()
}
    // The only subtype here is ItemListChanged, which TileViewDelegateAdapter handles without
    // rebinding the title.
    sealed class ChangePayload : DelegateAdapterItem.Payloadable
    {
            data class ItemListChanged(
            val itemList: List<ScannedResult>,
            val description: Int
        ) : ChangePayload()

    }
}
