package so.cleanr

import android.content.pm.Signature
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric starts this in place of CleanrApp (its Test-prefix rule). The package first gets the
 * signature an installer gives it on a phone, which SmartManager.init reads.
 */
class TestCleanrApp : CleanrApp() {
    override fun onCreate() {
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature("0102"))
        super.onCreate()
    }
}
