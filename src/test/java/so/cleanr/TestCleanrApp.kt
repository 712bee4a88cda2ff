package so.cleanr

import org.fentavik.AdsTestSupport

/**
 * Robolectric starts this in place of CleanrApp (its Test-prefix rule), with what a phone gives
 * the app: a signed package (SmartManager.init reads it) and its services reachable by bindService.
 * The ads layer's singletons of an earlier test are cleared first.
 */
class TestCleanrApp : CleanrApp() {
    override fun onCreate() {
        AdsTestSupport.reset()
        AdsTestSupport.signPackage(this)
        super.onCreate()
        AdsTestSupport.registerServices(this)
    }
}
