/*
 * Lists the sort orders offered in a spinner, each paired with the string resource id that
 * getTextResource returns for its label.
 */
package com.rc.features.mediacleaner.filemediacleaner.models.enums

import com.rc.features.mediacleaner.R

enum class MediaSorting(val text: Int) : BaseSpinner {
    MAX_SIZE(R.string.media_cleaner_sort_by_max_size),
    MIN_SIZE(R.string.media_cleaner_sort_by_min_size),
    OLDEST(R.string.media_cleaner_sort_by_oldest_date),
    LATEST(R.string.media_cleaner_sort_by_latest_date),
    FORMAT(R.string.media_cleaner_sort_by_format);

    override fun getTextResource() = this.text

}
