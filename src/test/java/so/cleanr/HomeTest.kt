/*
 * Robolectric tests for the home screen list of installed messenger apps, built by launching
 * MenuActivity with chosen packages installed. A row holds one box or a pair. Selecting a box
 * shows the scan button and puts the app's label in the title, and scanning asks for storage
 * before starting that app's cleaner screen. home sets the subscribe and permission flags first,
 * so neither the subscription offer nor the permission dialog covers the list.
 */
package so.cleanr

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import so.cleanr.ui.home.MenuActivity
import so.cleanr.utils.ui.ItemAcboxMediaButton

@RunWith(RobolectricTestRunner::class)
class HomeTest : ShellTest() {

    private fun home(vararg packages: String): MenuActivity {
        flags("subscribe", "permission")
        install(*packages)
        return launch(MenuActivity::class.java).also { idle() }
    }

    private fun MenuActivity.list() = findViewById<RecyclerView>(R.id.rvList)

    /**
     * Finds a box in the row at the given adapter position; the row must be laid out, or the !!
     * throws.
     */
    private fun MenuActivity.box(row: Int, id: Int) =
        list().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<ItemAcboxMediaButton>(id)

    private fun MenuActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun installedMessengersInRowsAndTheirSelection() {
        // Facebook, Telegram and WhatsApp: one box, then a row of two (the feature list's order).
        val menu = home("com.facebook.katana", "org.telegram.messenger", "com.whatsapp")
        val adapter = menu.list().adapter!!
        // Three apps give two rows: view type 1 holds one box, type 2 a pair, with the single box
        // first.
        assertEquals(listOf(1, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        assertEquals(View.GONE, menu.findViewById<View>(R.id.rlNoInstalledApp).visibility)
        val whatsApp = menu.box(1, R.id.acboxMediaRight)
        assertEquals("WhatsApp", whatsApp.findViewById<TextView>(R.id.tvLabel).text.toString())
        // An installed, unselected app's box shows the text Clean.
        assertEquals("Clean", whatsApp.findViewById<TextView>(R.id.tvCache).text.toString())

        whatsApp.performClick()
        idle()
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.btnScanNow).visibility)
        assertEquals("WhatsApp", menu.text(R.id.tvTitleTextMedia))
        // A second click on the same box clears the selection, hiding the scan button again.
        menu.box(1, R.id.acboxMediaRight).performClick()
        idle()
        assertEquals(View.INVISIBLE, menu.findViewById<View>(R.id.btnScanNow).visibility)
    }

    @Test
    fun noMessengerShowsThePlaceholder() {
        val menu = home()
        assertEquals(0, menu.list().adapter!!.itemCount)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.rlNoInstalledApp).visibility)
    }

    @Test
    fun scanNowAsksForStorageThenOpensTheCleaner() {
        val menu = home("com.whatsapp")
        menu.box(0, R.id.acboxMedia).performClick()
        idle()
        menu.findViewById<View>(R.id.btnScanNow).performClick()
        // The scan button requests the permission instead of opening the cleaner.
        val request = shadowOf(menu).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())

        // The grant is made on the application shadow as well as reported in the result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(
            "com.rc.features.mediacleaner.socialmediacleaner.whatsapp.ui.WhatsAppActivity",
            shadowOf(app).nextStartedActivity.component!!.className
        )
    }
}
