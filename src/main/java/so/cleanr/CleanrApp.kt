package so.cleanr

import android.app.Application
import com.rc.features.common.featuremanager.FeatureManager
import org.fentavik.SmartManager

/**
 * Starts the layers: ads, attribution and analytics, the feature registry (the app has no paywall)
 * and the media-cleaner features.
 */
open class CleanrApp : Application() {

    override fun onCreate() {
        super.onCreate()
        SmartManager.init(this)
        FeatureManager.init(this, null)
        com.rc.features.mediacleaner.MediaCleanerModule.init(this, null)
    }
}
