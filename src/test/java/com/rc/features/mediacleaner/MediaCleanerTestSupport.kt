package com.rc.features.mediacleaner

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import com.rc.features.common.featuremanager.FeatureManager
import com.rc.features.mediacleaner.base.database.ScannedResultDatabase
import com.squareup.picasso.PicassoProvider
import mediastore.standin.MediaStoreProvider
import org.fentavik.ads.services.SmartInterstitialInternalService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowActivity
import java.io.File

/** The host's part for the media cleaner tests: the module started, MediaStore, files, apps. */
object MediaCleanerTestSupport {

    fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        FeatureManager.init(app, null)
        MediaCleanerModule.init(app, null)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // A device starts the manifest's providers with the process; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider::class.java, app.packageName + ".com.squareup.picasso")
        // No ad can be shown here: the interstitial service does not bind, so it reports closed.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SmartInterstitialInternalService::class.java))
        resetDatabase()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { screens += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        return app
    }

    private val screens = ArrayList<Activity>()

    /**
     * The screens a test leaves open keep their view models, whose scans and deletes (7 s at least)
     * would run on into the next test of the sandbox and act on its files: clear them.
     */
    fun stop() {
        screens.forEach { (it as? ComponentActivity)?.viewModelStore?.clear() }
        screens.clear()
    }

    /** The database is a process-wide singleton; each test gets a fresh one. */
    private fun resetDatabase() {
        val field = ScannedResultDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        field.set(null, null)
    }

    fun file(path: String, size: Int, ageDays: Int = 0): File =
        File(Environment.getExternalStorageDirectory(), path).apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(size))
            setLastModified(System.currentTimeMillis() - ageDays * 86_400_000L)
        }

    fun install(app: Application, packageName: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; enabled = true }
        })
    }

    /** The user agrees to a MediaStore delete request: the system deletes the uris that it carries. */
    fun agreeToDelete(request: ShadowActivity.IntentSenderRequest) {
        val intent = shadowOf((request.intentSender as RoboIntentSender).pendingIntent).savedIntent
        val uris = intent.getParcelableExtra("clip_data", ClipData::class.java)!!
        for (i in 0 until uris.itemCount) {
            RuntimeEnvironment.getApplication().contentResolver.delete(uris.getItemAt(i).uri, null, null)
        }
    }

    /** Runs the main looper until the condition holds; background work goes on in real time. */
    fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
