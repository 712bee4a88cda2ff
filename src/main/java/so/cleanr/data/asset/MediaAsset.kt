/*
 * Maps media app names to drawable resource ids in three icon styles, and maps a Boolean to a pink
 * or green button background. The name keys are the same eight exact, case-sensitive strings that
 * MediaCleanerModule.getFeature matches. Every icon lookup falls back to a WhatsApp drawable for a
 * name it does not know.
 */
package so.cleanr.data.asset

import so.cleanr.R

object MediaAsset {

    fun drawableMedia(name: String) : Int {
        return when (name) {
            "WhatsApp" -> R.drawable.ic_whatsapp_media
            "Facebook" -> R.drawable.ic_facebook_media
            "Instagram" -> R.drawable.ic_instagram_media
            "Snapchat" -> R.drawable.ic_snapchat_media
            "Telegram" -> R.drawable.ic_telegram_media
            "Messenger" -> R.drawable.ic_messanger_media
            "Viber" -> R.drawable.ic_viber_media
            "Skype" -> R.drawable.ic_skype_media
            else -> {
                // An unknown or differently cased name, such as "whatsapp" or "Signal", quietly
                // gets the WhatsApp icon instead of an error.
                R.drawable.ic_whatsapp_media
            }
        }
    }



    /**
     * Same keys and the same fallback as drawableMedia, but returns the white icon for each app,
     * used for the clicked state.
     */
    fun drawableMediaClicked(name: String) : Int {
        return when (name) {
            "WhatsApp" -> R.drawable.ic_whatsapp_white_media
            "Facebook" -> R.drawable.ic_facebook_white_media
            "Instagram" -> R.drawable.ic_instagram_white_media
            "Snapchat" -> R.drawable.ic_snapchat_white_media
            "Telegram" -> R.drawable.ic_telegram_white_media
            "Messenger" -> R.drawable.ic_messanger_white_media
            "Viber" -> R.drawable.ic_viber_white_media
            "Skype" -> R.drawable.ic_skype_white_media
            else -> {
                R.drawable.ic_whatsapp_white_media
            }
        }
    }

    /**
     * Returns the pink icon for each app, with the same name keys and the same WhatsApp fallback
     * as the two lookups above.
     */
    fun drawableMediaTitle(name: String) : Int {
        return when (name) {
            "WhatsApp" -> R.drawable.ic_whatsapp_pink_media
            "Facebook" -> R.drawable.ic_facebook_pink_media
            "Instagram" -> R.drawable.ic_instagram_pink_media
            "Snapchat" -> R.drawable.ic_snapchat_pink_media
            "Telegram" -> R.drawable.ic_telegram_pink_media
            "Messenger" -> R.drawable.ic_messanger_pink_media
            "Viber" -> R.drawable.ic_viber_pink_media
            "Skype" -> R.drawable.ic_skype_pink_media
            else -> {
                R.drawable.ic_whatsapp_pink_media
            }
        }
    }

    /**
     * True selects the pink button drawable and false the green one, matching the pink and green
     * icon sets.
     */
    fun drawableBackgroundItem(value: Boolean) : Int {
        return if(value) {
            R.drawable.button_pink
        } else {
            R.drawable.button_green
        }
    }

}
