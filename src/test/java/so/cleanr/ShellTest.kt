package so.cleanr

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.fentavik.AdsTestSupport
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import so.cleanr.base.BaseActivity
import java.time.Duration

/** What the shell's tests share: launching screens, the app's flags, installed apps, time. */
abstract class ShellTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    private val launched = ArrayList<ActivityController<*>>()

    fun <A : Activity> launch(type: Class<A>): A =
        Robolectric.buildActivity(type).setup().also { launched += it; idle() }.get()

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun flags(vararg names: String) {
        val editor = app.getSharedPreferences(BaseActivity.PREFS, Context.MODE_PRIVATE).edit()
        names.forEach { editor.putBoolean(it, true) }
        editor.commit()
    }

    fun flag(name: String) = app.getSharedPreferences(BaseActivity.PREFS, Context.MODE_PRIVATE).getBoolean(name, false)

    fun install(vararg packages: String) = packages.forEach {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = it
            applicationInfo = ApplicationInfo().apply { packageName = it }
        })
    }

    /**
     * The event bus, its sticky events and the ads layer's singletons outlive a test: stop the
     * screens that registered and clear them for the tests that follow.
     */
    @After
    fun closeScreens() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        EventBus.getDefault().removeAllStickyEvents()
        AdsTestSupport.reset()
    }
}
