/*
 * Feature keys, one for the general media cleaner and one per messaging app; the Messenger key's
 * value is facebook_messenger rather than plain messenger.
 */
package com.rc.features.mediacleaner.base.misc

class AdFeature {

  companion object {
    const val MediaCleaner: String = "media_cleaner"
    const val WhatsApp: String = "whatsapp"
    const val Instagram: String = "instagram"
    const val Snapchat: String = "snapchat"
    const val Viber: String = "viber"
    const val Telegram: String = "telegram"
    const val Facebook: String = "facebook"
    const val Messenger: String = "facebook_messenger"
    const val Skype: String = "skype"
  }
}
