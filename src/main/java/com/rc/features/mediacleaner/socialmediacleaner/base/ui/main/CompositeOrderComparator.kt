package com.rc.features.mediacleaner.socialmediacleaner.base.ui.main

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

/**
 * Display order of the summary cards: by [com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite.order]
 * (trash, tiles, lists); types without a composite type go last.
 */
class CompositeOrderComparator : Comparator<BaseFilesType> {
    override fun compare(o1: BaseFilesType, o2: BaseFilesType): Int =
        (o1.cleanerCompositeType?.order ?: Int.MAX_VALUE).compareTo(o2.cleanerCompositeType?.order ?: Int.MAX_VALUE)
}
