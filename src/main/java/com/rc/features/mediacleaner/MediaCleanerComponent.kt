/*
 * Opens the "media_cleaner" SharedPreferences file and passes it to MediaRepositoryImpl, so the
 * component and its repository share one cache.
 */
package com.rc.features.mediacleaner

import android.content.Context
import android.content.SharedPreferences
import com.rc.features.mediacleaner.base.database.MediaRepositoryImpl

class MediaCleanerComponent(
    private val context: Context
) {

    val cache: SharedPreferences = context.getSharedPreferences(
        "media_cleaner", Context.MODE_PRIVATE
    )
    val dataRepository = MediaRepositoryImpl(
        cache = cache
    )

}
