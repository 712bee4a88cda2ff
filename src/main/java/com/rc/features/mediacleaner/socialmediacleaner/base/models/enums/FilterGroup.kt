/*
 * Holds labels for two separate group sets, by file age and by file size, each with a string
 * resource id and a sort order.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.enums

import com.rc.features.mediacleaner.R

enum class FilterGroup(val text: Int, val order: Int) {
    TODAY(R.string.media_cleaner_today, 0),
    WITHIN_A_WEEK(R.string.media_cleaner_within_a_week, 1),
    WITHIN_ONE_MONTH(R.string.media_cleaner_within_one_month, 2),
    WITHIN_HALF_A_YEAR(R.string.media_cleaner_within_half_a_year, 3),
    MORE_THAN_HALF_A_YEAR(R.string.media_cleaner_more_than_half_a_year, 4),

    /**
     * The size groups restart their order at zero, so order only ranks entries within the same
     * set.
     */
    ONE_MB(R.string.media_cleaner_less_than_one_mb, 0),
    TWENTY_MB(R.string.media_cleaner_less_than_twenty_mb, 1),
    FIFTY_MB(R.string.media_cleaner_less_than_fifty_mb, 2),
    A_HUNDRED_MB(R.string.media_cleaner_less_than_a_hundred_mb, 3),
    MORE_THAN_A_HUNDRED_MB(R.string.media_cleaner_more_than_a_hundred_mb, 4),
}
