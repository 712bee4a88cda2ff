package so.cleanr

import android.content.Context
import com.facebook.applinks.AppLinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import so.cleanr.ui.home.MenuActivity
import so.cleanr.ui.onboarding.OnBoardingActivity
import so.cleanr.ui.splash.SplashScreenActivity

@RunWith(RobolectricTestRunner::class)
class StartTest : ShellTest() {

    /** Launches the splash, lets its 3 s timer run, and returns the screen it starts. */
    private fun nextAfterSplash(): String {
        val splash = launch(SplashScreenActivity::class.java)
        idle(2900)
        assertFalse(splash.isFinishing)
        idle(200)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    /** An ordinary install: Facebook's deferred link fetch completes with no link. */
    @Implements(AppLinkData::class)
    class NoDeferredLink {
        companion object {
            @JvmStatic
            @Implementation
            fun fetchDeferredAppLinkData(context: Context, appId: String?, handler: AppLinkData.CompletionHandler) =
                handler.onDeferredAppLinkDataFetched(null)
        }
    }

    @Test
    @Config(shadows = [NoDeferredLink::class])
    fun firstRunGoesToOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, nextAfterSplash())
    }

    @Test
    fun onboardedRunGoesToMenu() {
        flags("onboarding")
        assertEquals(MenuActivity::class.java.name, nextAfterSplash())
    }
}
