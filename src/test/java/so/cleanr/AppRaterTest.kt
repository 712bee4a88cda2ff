/*
 * Robolectric test for the app rating prompt on the home screen, which is asked on every third
 * launch until the user rates. launchRatingDialog clears the dialog record before each launch, so
 * it returns only a dialog that launch showed.
 */
package so.cleanr

import android.content.DialogInterface
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import so.cleanr.ui.home.MenuActivity

@RunWith(RobolectricTestRunner::class)
class AppRaterTest : ShellTest() {

    /** Launches the home screen and returns the rating dialog it shows, if any. */
    private fun launchRatingDialog(): AlertDialog? {
        ShadowDialog.reset()
        launch(MenuActivity::class.java)
        return ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull()
    }

    @Test
    fun everyThirdLaunchAsksUntilRated() {
        flags("subscribe", "permission")
        // Six launches: the prompt shows on the third and the sixth.
        val asked = (1..6).map { launchRatingDialog() }
        assertEquals(listOf(false, false, true, false, false, true), asked.map { it != null })

        // Rating 5 and confirming on the sixth dialog stops the prompt for the next three
        // launches.
        asked[5]!!.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 5f
        asked[5]!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(false, false, false), (1..3).map { launchRatingDialog() != null })
    }
}
