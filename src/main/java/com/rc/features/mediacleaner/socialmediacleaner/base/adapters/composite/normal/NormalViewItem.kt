package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.normal

import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail

/**
 * A category card with an icon, its file count and size, opening the category's detail screen.
 */
data class NormalViewItem(
    val title: String,
    var description: Int,
    var itemList: List<ScannedResult>,
    val scanType: String,
    val detailType: CleanerDetail,
    var icon: Int
) : DelegateAdapterItem {

    override fun id(): Any = scanType

    override fun content(): Any = Triple(description, itemList, icon)

    override fun scanType(): String = scanType
}
