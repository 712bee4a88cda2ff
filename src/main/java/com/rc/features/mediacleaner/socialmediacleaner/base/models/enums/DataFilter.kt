/*
 * Two grouping choices, each holding the string resource id of its label.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.enums

import com.rc.features.mediacleaner.R

enum class DataFilter(val text: Int) {
    GROUP_BY_DATE(R.string.media_cleaner_group_by_date),
    GROUP_BY_SIZE(R.string.media_cleaner_group_by_size)
}
