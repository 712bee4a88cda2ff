/*
 * Registers the media cleaner's feature items with the feature-manager framework and makes module
 * initialization run MediaCleanerManager's one-time setup. The framework reads featureList and
 * calls initModuleDependecies; the object also holds the caller name that
 * MediaCleanerManager.openCleaner stores.
 */
package com.rc.features.mediacleaner

import android.app.Application
import com.rc.features.common.featuremanager.Feature
import com.rc.features.common.featuremanager.FeatureModule
import com.rc.features.mediacleaner.featureitems.FacebookItem
import com.rc.features.mediacleaner.featureitems.InstagramItem
import com.rc.features.mediacleaner.featureitems.MediaCleanerItem
import com.rc.features.mediacleaner.featureitems.SkypeItem
import com.rc.features.mediacleaner.featureitems.SnapchatItem
import com.rc.features.mediacleaner.featureitems.TelegramItem
import com.rc.features.mediacleaner.featureitems.ViberItem
import com.rc.features.mediacleaner.featureitems.WhatsAppItem
import unnamed.MessengerItem
import java.util.ArrayList

object MediaCleanerModule : FeatureModule() {

    /**
     * Null until openCleaner(app, callerMainActivity) sets it; it is never reset in this code.
     */
    var CALLER_MAIN_ACTIVITY: String? =
        null

    /**
     * A getter, so each read builds a new list: MediaCleanerItem first, then the app items in
     * alphabetical order.
     */
    override val featureList: List<Feature> get() {
        return ArrayList<Feature>().apply {

            add(
                MediaCleanerItem
            )

            add(
                FacebookItem
            )
            add(
                InstagramItem
            )
            add(
                MessengerItem
            )
            add(
                SkypeItem
            )
            add(
                SnapchatItem
            )
            add(
                TelegramItem
            )
            add(
                ViberItem
            )
            add(
                WhatsAppItem
            )
        }

    }

    /**
     * Must run before any MediaCleanerManager or MediaCleanerSettings is built, since both need
     * mediaCleanerUI.
     */
    override fun initModuleDependecies(
        application: Application
    ) {
        MediaCleanerManager.initApplication(
            application
        )
    }
}
