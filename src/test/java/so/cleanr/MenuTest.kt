/*
 * Robolectric tests for MenuActivity's drawer, rating, permission and subscription flows, launched
 * through ShellTest with flags that decide which dialogs show. Without permission the
 * TasPermissionDialog fragment appears, and without subscribe the SubscriptionDialog. The drawer
 * test opens and closes the navigation drawer and checks the intents its items start. The
 * permission test walks through agreement, request, denial and grant. The subscription test closes
 * the offer, expects the home interstitial, then relaunches as a subscriber.
 */
package so.cleanr

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.navigation.NavigationView
import org.fentavik.AdsTestSupport
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import so.cleanr.ui.home.MenuActivity

@RunWith(RobolectricTestRunner::class)
class MenuTest : ShellTest() {

    /** Runs the drawer's slide as the frames of a screen would (nothing draws here). */
    private fun settle(drawer: DrawerLayout) = repeat(20) {
        idle(50)
        drawer.computeScroll()
    }

    /**
     * The next activity the menu started; each call takes one, so calls follow the clicks in
     * order.
     */
    private fun started(menu: MenuActivity): Intent = shadowOf(menu).nextStartedActivity

    @Test
    fun drawerRateUsAndPrivacyPolicy() {
        flags("subscribe", "permission")
        val menu = launch(MenuActivity::class.java)
        val drawer = menu.findViewById<DrawerLayout>(R.id.drawer)
        val navigation = menu.findViewById<NavigationView>(R.id.navigationView)

        // Clicking the toolbar's first ImageButton, its navigation icon, opens the drawer.
        menu.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        navigation.getHeaderView(0).findViewById<View>(R.id.closeView).performClick()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        navigation.menu.performIdentifierAction(R.id.nav_privacy_policy, 0)
        assertEquals(menu.getString(R.string.privacy_policy_url), started(menu).dataString)

        // Opens the rating dialog from the drawer, sets the stars, confirms and returns the intent
        // that started.
        fun rate(stars: Float): Intent {
            navigation.menu.performIdentifierAction(R.id.nav_rate_us, 0)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = stars
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            return started(menu)
        }
        // 4 stars lead to the store page; 3 stars lead to a mail chooser aimed at the support
        // address.
        assertEquals("market://details?id=so.cleanr", rate(4f).dataString)
        val feedback = rate(3f)
        assertEquals(Intent.ACTION_CHOOSER, feedback.action)
        val mail = feedback.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf(menu.getString(R.string.rate_support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun permissionDialogRequestsDeniesToSettingsAndGrantBuildsHome() {
        flags("subscribe")
        val menu = launch(MenuActivity::class.java)
        val dialog = menu.supportFragmentManager.findFragmentByTag("TasPermissionDialog") as DialogFragment

        dialog.requireView().findViewById<View>(R.id.tvAgreement).performClick()
        assertEquals(menu.getString(R.string.privacy_policy_url), started(menu).dataString)

        dialog.requireView().findViewById<View>(R.id.btnStart).performClick()
        val request = shadowOf(menu).lastRequestedPermission
        assertEquals(902, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions)

        // A denial sends the user to the app's details in the system settings and leaves the
        // permission flag unset.
        menu.onRequestPermissionsResult(902, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val settings = started(menu)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:so.cleanr", settings.dataString)
        assertFalse(flag("permission"))

        // Granting sets the permission and onboarding flags, removes the dialog and builds home,
        // which shows the placeholder because no messenger is installed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        menu.onRequestPermissionsResult(902, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertNull(menu.supportFragmentManager.findFragmentByTag("TasPermissionDialog"))
        assertTrue(flag("permission"))
        assertTrue(flag("onboarding"))
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.rlNoInstalledApp).visibility)
    }

    @Test
    fun subscriptionOfferClosesToTheInterstitialAndStaysAwayOnceSubscribed() {
        flags("permission")
        val menu = launch(MenuActivity::class.java)
        val offer = menu.supportFragmentManager.findFragmentByTag("SubscriptionDialog") as DialogFragment
        offer.requireView().findViewById<View>(R.id.ivClose).performClick()
        // Gives the closing offer time to end and the home interstitial time to show.
        idle(8000)
        assertNull(menu.supportFragmentManager.findFragmentByTag("SubscriptionDialog"))
        val shows = AdsTestSupport.events("AdShowTry").map { it.params }
        // Success is read from the AdShowTry event of the Home_Interstitial placement.
        assertTrue(shows.any { it["placement"] == "Home_Interstitial" && it["success"] == true })

        // Once subscribed, a new launch shows no offer.
        flags("subscribe")
        assertNull(launch(MenuActivity::class.java).supportFragmentManager.findFragmentByTag("SubscriptionDialog"))
    }
}
