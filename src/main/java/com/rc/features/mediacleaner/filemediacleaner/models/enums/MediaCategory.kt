/*
 * Lists the media categories a user can filter by; each constant carries the string resource id
 * that getTextResource returns as its spinner label.
 */
package com.rc.features.mediacleaner.filemediacleaner.models.enums

import com.rc.features.mediacleaner.R

enum class MediaCategory(val text: Int) : BaseSpinner {
    ALL(R.string.media_cleaner_category_all),
    IMAGES(R.string.media_cleaner_images),
    VIDEOS(R.string.media_cleaner_videos),
    AUDIO(R.string.media_cleaner_audio),
    DOCUMENT(R.string.media_cleaner_documents);

    override fun getTextResource() = this.text
}
