/*
 * Runs the home screen. Setup builds the permission dialog, wires the toolbar to a navigation
 * drawer, decides whether to show the subscription and storage-permission dialogs, and starts a
 * banner and an interstitial ad service. The permission dialog calls back into onClickPermission,
 * which requests storage access with request code 902. The result comes back through
 * onRequestPermissionsResult, which either posts a sticky MessageEvent and closes the dialog or
 * sends the user to the app's settings. Finishing the subscription dialog shows the home
 * interstitial through onDialogFinish, and the interstitial service is destroyed in onDestroy.
 */
package so.cleanr.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.rc.features.common.featuremanager.helper.FeatureSource
import com.rc.features.common.permissions.PermissionManager
import org.greenrobot.eventbus.EventBus
import org.fentavik.ads.BannerReadyListener
import org.fentavik.ads.InterstitialClosedListener
import org.fentavik.ads.InterstitialClosedParams
import org.fentavik.ads.SmartBanner
import org.fentavik.ads.services.InterstitialService
import org.fentavik.tracking.EventLogger
import so.cleanr.R
import so.cleanr.base.BaseActivity
import so.cleanr.databinding.ActivityMainBinding
import so.cleanr.misc.AdFeature
import so.cleanr.misc.AdPlacement
import so.cleanr.misc.AppRater
import so.cleanr.misc.MessageEvent
import so.cleanr.misc.UserFlow
import so.cleanr.ui.dialog.PermissionDialog
import so.cleanr.ui.dialog.SubscriptionDialog

class MenuActivity : BaseActivity<ActivityMainBinding>(), NavigationView.OnNavigationItemSelectedListener,  InterstitialClosedListener, SubscriptionDialog.DialogListener, PermissionDialog.OnPermissionClickListener {

    private lateinit var header: View

    private var adService: InterstitialService? = null

    private lateinit var permissionDialogFragment: PermissionDialog


    override fun getBindingInflater(): (LayoutInflater) -> ActivityMainBinding  = ActivityMainBinding::inflate

    override fun setupUI(binding: ActivityMainBinding) {
        // The dialog is created before initFlow because permissionDialogShow and
        // onRequestPermissionsResult both read this lateinit field, and reading it before
        // assignment would throw.
        permissionDialogFragment = PermissionDialog.newInstance()
        permissionDialogFragment.setDialogListener(this)
        UserFlow.logEvent("OpenMenuActivity")

        setupToggle()
        initFlow()
        AppRater.tryShow(this)
        initBanner()
        // This runs after initFlow, so adService is still null when the subscription dialog is
        // first shown. The safe call in showHomeInterstitial turns any onDialogFinish before this
        // point into a no-op.
        ensureAdInitialized()
    }

    private fun ensureAdInitialized() {
        // The null check keeps a repeated call from creating a second service, so the Launch event
        // is logged only when a service is actually created.
        if (adService == null) {
            val appStatus = application?.let { "non-empty" } ?: "<null>"
            Log.d(localClassName, "Facebook activate app with app $appStatus")
            EventLogger.log(this, "Launch", "action", "normal")
            adService = InterstitialService(this, true)
        } else {
            Log.d(localClassName, "Interstitial already initialized")
        }
    }

    companion object  {

        fun getIntent(context: Context): Intent {
            return Intent(context, MenuActivity::class.java)
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * super is not called. Back only clears the stored social-media value and finishes, so the
     * superclass's back handling never runs.
     */
    override fun onBackPressed() {
        cache.setExSocialMedia("")
        finish()
    }

    private fun initBanner() {
        SmartBanner(this,
            this.javaClass.name,
            resources.getColor(R.color.transparent),
            AdSize.SMART_BANNER,
            FeatureSource.get(),
            AdFeature.Home
            ,AdPlacement.HomeBanner,
            object :
            BannerReadyListener {
            override fun onBannerReady(adView: AdView?) {
                // A null adView means no banner is available. Nothing is added and layoutAds keeps
                // its current children.
                adView ?: return
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                binding.layoutAds.addView(adView, params)
                adView.visibility = View.VISIBLE
            }
        })
    }


    private fun initFlow() {
        // The subscription check runs before the permission checks, so a non-subscriber can get
        // both dialogs in one pass.
        if(!cache.getIsSubscribe()){
            subsriptionDialogShow()
        }

        // From Q on, only read access is checked. The dialog appears only when that permission is
        // missing and the cached permission flag is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionManager.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !cache.getIsPermission()) {
                permissionDialogShow()
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!PermissionManager.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !cache.getIsPermission()) {
                permissionDialogShow()
            }
        } else {
            if (!PermissionManager.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !cache.getIsPermission()) {
                permissionDialogShow()
            }
        }
    }

    private fun permissionDialogShow() {
        permissionDialogFragment.show(supportFragmentManager, "TasPermissionDialog")
    }

    private fun subsriptionDialogShow() {
        val subscriptionDialog = SubscriptionDialog.newInstance()
        subscriptionDialog.setDialogListener(this)
        subscriptionDialog.show(supportFragmentManager, "SubscriptionDialog")
    }

    private fun setupToggle() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        enableIconStatusBarBlack()

        val toggle = ActionBarDrawerToggle(this,
            binding.drawer, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // Turning off the drawer indicator lets the toolbar show the ic_menu icon set below. That
        // icon's click handler opens the drawer by hand.
        toggle.isDrawerIndicatorEnabled = false
        toggle.setToolbarNavigationClickListener {
            binding.drawer.openDrawer(GravityCompat.START)
        }

        toggle.setHomeAsUpIndicator(R.drawable.ic_menu)
        toggle.syncState()
        toggle.drawerArrowDrawable.color = ContextCompat.getColor(this,R.color.white)
        binding.navigationView.setNavigationItemSelectedListener(this)
        // A null tint list keeps the menu icons in their own colors.
        binding.navigationView.itemIconTintList = null
        binding.navigationView.bringToFront()
        // Index 0 is the first header view. Its closeView closes the drawer with animation.
        header = binding.navigationView.getHeaderView(0)

        header.findViewById<ImageView>(R.id.closeView).setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START, true)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_rate_us -> { AppRater.show(this, false) }
            R.id.nav_privacy_policy -> { openPrivacyPolicy() }
            else -> {

            }
        }
        // Returning true marks any tapped item as selected, including items that fall into the
        // empty else branch.
        return true
    }

    /**
     * With only an else branch, every options item is handled by the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_right, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun statusBarColor(): Int {
       return R.color.white
    }

    override fun onInterstitialClosed(params: InterstitialClosedParams) {
      // Do nothing.
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was interrupted. In that case nothing is posted
        // and the dialog stays open. Results of other requests (the home list's, forwarded by
        // super to its fragment) are not the dialog's.
        if (requestCode == 902 && grantResults.isNotEmpty()) {
            // Only the first result is checked. In both request forms in onClickPermission, that
            // first entry is read storage.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(packageName, "onRequestPermissionsResult granted")
                // The event is posted as sticky, so a subscriber that registers after this point
                // still receives it.
                EventBus.getDefault().postSticky(MessageEvent())
                permissionDialogFragment.dismiss()

            } else {
                Log.d(packageName, "onRequestPermissionsResult granted")

                // On R and later, this app's details page in settings is opened through a package
                // URI. Older versions use the intent built by PermissionManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                } else {
                    startActivity(PermissionManager.openPermissionToSetting(this))
                }
            }
        }
    }

    override fun onDialogFinish() {
        showHomeInterstitial()
    }

    private fun showHomeInterstitial() {
        // Nothing is shown while adService is null.
        adService?.showAd(AdFeature.Launch, FeatureSource.get(), AdPlacement.HomeInterstitial)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The service is released after super.onDestroy, once per destroyed activity.
        adService?.destroy()
    }

    fun openPrivacyPolicy() {
        Log.d(packageName, "Click privacy policy")
        val url = getString(R.string.privacy_policy_url)
        // ACTION_VIEW with the URL from resources lets the system choose which app opens the page.
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        startActivity(intent)
    }

    override fun onClickPermission() {
        // On R and later, only read access is requested. Request code 902 must match the check in
        // onRequestPermissionsResult, or the result is ignored by that handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PermissionManager.requestPermissions(this, null, 902, *arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE))
        } else {
            PermissionManager.requestPermissions(this, null, 902,
                *arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    override fun onClickLicence() {
        // The licence link opens the same privacy policy page as the drawer item.
        openPrivacyPolicy()
    }
}
