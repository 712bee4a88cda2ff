/*
 * Provides the eight media-cleaner feature objects, either as a list or one at a time by display
 * name. getFeatureList builds a new list on every call. getFeature matches the same exact,
 * case-sensitive names as MediaAsset and falls back to WhatsAppItem for an unknown name.
 */
package so.cleanr.misc

import com.rc.features.common.featuremanager.Feature
import com.rc.features.mediacleaner.featureitems.BaseMediaCleanerItem
import com.rc.features.mediacleaner.featureitems.FacebookItem
import com.rc.features.mediacleaner.featureitems.InstagramItem
import com.rc.features.mediacleaner.featureitems.SkypeItem
import com.rc.features.mediacleaner.featureitems.SnapchatItem
import com.rc.features.mediacleaner.featureitems.TelegramItem
import com.rc.features.mediacleaner.featureitems.ViberItem
import com.rc.features.mediacleaner.featureitems.WhatsAppItem
import unnamed.MessengerItem

object MediaCleanerModule {

    /**
     * Get a list of the FeatureItems for the MediaCleaner
     */
    fun getFeatureList(): List<Feature> {
        // A new ArrayList is built on each call, so callers never share one list instance.
        val features = ArrayList<Feature>()

        // Items are added in alphabetical order of app name, and that is the order of the returned
        // list.
        features += FacebookItem
        features += InstagramItem
        features += MessengerItem
        features += SkypeItem
        features += SnapchatItem
        features += TelegramItem
        features += ViberItem
        features += WhatsAppItem

        return features
    }





    /**
     * Any name outside the eight, including an empty or differently cased one, returns
     * WhatsAppItem, which matches MediaAsset's WhatsApp fallback.
     */
    fun getFeature(name: String) : BaseMediaCleanerItem {
        return when(name) {
            "WhatsApp" -> WhatsAppItem
            "Facebook" -> FacebookItem
            "Instagram" -> InstagramItem
            "Snapchat" -> SnapchatItem
            "Telegram" -> TelegramItem
            "Messenger" -> MessengerItem
            "Viber" -> ViberItem
            "Skype" -> SkypeItem
            else  -> {
                WhatsAppItem
            }
        }
    }

}
