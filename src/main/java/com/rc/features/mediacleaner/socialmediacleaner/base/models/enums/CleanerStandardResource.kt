/*
 * Ties each media category to Android resource ids for its title, optional icon, description and
 * delete confirmation text. The values are R.string and R.drawable ids, not text, so callers must
 * resolve them through a Context or Resources before showing them.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.enums

import com.rc.features.mediacleaner.R

enum class CleanerStandardResource(
    val title: Int,
    val icon: Int?,
    val description: Int,
    val confirmation: Int
) {
    TRASH(
        R.string.media_cleaner_junk_file,
        R.drawable.media_cleaner_ic_trash_square_blue,
        R.string.media_cleaner_trash_description,
        R.string.media_cleaner_trash_delete_warning
    ),
    IMAGES(
        R.string.media_cleaner_images,
        null,
        R.string.media_cleaner_pictures_saved_in_albums,
        R.string.media_cleaner_pictures_delete_warning
    ),
    VIDEOS(
        R.string.media_cleaner_videos,
        null,
        R.string.media_cleaner_videos_saved_in_albums,
        R.string.media_cleaner_videos_delete_warning
    ),
    AUDIO(
        R.string.media_cleaner_audio,
        R.drawable.media_cleaner_ic_music_square_blue,
        R.string.media_cleaner_audio_saved_in_albums,
        R.string.media_cleaner_audios_delete_warning
    ),
    DOCUMENT(
        R.string.media_cleaner_documents,
        R.drawable.media_cleaner_ic_document_square_blue,
        R.string.media_cleaner_documents_saved_in_albums,
        R.string.media_cleaner_documents_delete_warning
    ),
    VOICE_NOTES(
        R.string.media_cleaner_voice_notes,
        R.drawable.media_cleaner_ic_mic_square_blue,
        R.string.media_cleaner_voice_notes_saved_in_albums,
        R.string.media_cleaner_voice_notes_delete_warning
    ),
    /**
     * Reuses the same document icon as DOCUMENT, so the two entries differ only in their strings.
     */
    OTHER(
        R.string.media_cleaner_others,
        R.drawable.media_cleaner_ic_document_square_blue,
        R.string.media_cleaner_other_saved_in_albums,
        R.string.media_cleaner_others_delete_warning
    )
}
