/*
 * Walks the onboarding screen's pages by clicking buttons on the page currently shown, and checks
 * the navigation destination after each tap. It goes forward and back across the three pages, then
 * past the third, where the screen opens the menu and finishes. ShellTest's launch and idle run
 * the main looper so each step settles before the check.
 */
package so.cleanr

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import so.cleanr.ui.home.MenuActivity
import so.cleanr.ui.onboarding.OnBoardingActivity

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : ShellTest() {

    @Test
    fun nextAndBackAcrossThePagesThenTheMenu() {
        val activity = launch(OnBoardingActivity::class.java)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_onboarding) as NavHostFragment
        fun page() = host.navController.currentDestination!!.id
        fun tap(id: Int) {
            // The nav host's primary navigation fragment is the page shown, so the lookup finds
            // that page's button.
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(id).performClick()
            idle()
        }

        assertEquals(R.id.FirstFragment, page())
        tap(R.id.nextBtn)
        assertEquals(R.id.SecondFragment, page())
        tap(R.id.backBtn)
        assertEquals(R.id.FirstFragment, page())
        tap(R.id.nextBtn)
        tap(R.id.nextBtn)
        assertEquals(R.id.ThirdFragment, page())
        tap(R.id.backBtn)
        assertEquals(R.id.SecondFragment, page())
        tap(R.id.nextBtn)
        // Next on the third page leaves the graph: the screen starts MenuActivity and finishes
        // itself.
        tap(R.id.nextBtn)
        assertEquals(MenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
