/*
 * Describes one trash row for the delegate adapter: id() keys the row by scanType, and content()
 * bundles description, size and icon into a TrashViewContent whose equality decides whether the
 * row's content has changed.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash

import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem

data class TrashViewItem(
    val title: String,
    var description: Int,
    val scanType: String,
    var icon: Int,
    var fileSize: Long
) : DelegateAdapterItem {
    override fun id(): Any {
        return scanType
    }

    override fun content(): Any {
        return TrashViewContent(description, fileSize, icon)
    }

    override fun scanType(): String = scanType

    override fun payload(other: Any): DelegateAdapterItem.Payloadable? {
        return super.payload(other)
    }

    /**
     * Partial-update kinds that bindViewHolder handles, one for each changed field.
     */
    sealed class ChangePayload : DelegateAdapterItem.Payloadable {
        data class DescriptionChanged(val description: String) : ChangePayload()
        data class FileSizeChanged(val fileSize: Long) : ChangePayload()
        data class IconChanged(val icon: Int) : ChangePayload()
    }

    inner class TrashViewContent(
        val description: Int,
        val fileSize: Long,
        val icon: Int
    ) {
        override fun equals(other: Any?): Boolean =
            other is TrashViewContent && this.description == other.description && this.fileSize == other.fileSize && this.icon == other.icon

        /**
         * The hash mixes only description and fileSize, so equal contents still hash alike. For
         * example, description 5 and fileSize 10 give 31*5+10 = 165.
         */
        override fun hashCode(): Int {
            var result = description
            result = 31 * result + fileSize.hashCode()
            return result
        }
    }
}
