/*
 * Shows the outcome of deleting one cleaner type's scanned media, then hands off to a final
 * summary screen. onCreate resolves the type from the "type" extra and copies its placements, then
 * calls initAds, initViewModel, initUi and initSubscription in that order. initViewModel starts
 * the deletion and observes progress and the deleted size. When the size arrives, the screen
 * switches to success colours and asks for an interstitial. onInterstitialClosed then reads the
 * stored size, launches FinalScreenManager and finishes.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.result

import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.agrawalsuneet.dotsloader.loaders.LazyLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.rc.features.common.featuremanager.helper.FeatureSource
import com.rc.features.common.finalscreen.FinalScreenManager
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.MediaCleanerModule
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.animations.ArcProgress
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.socialmediacleaner.base.models.MediaCleanerType
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

import org.fentavik.ads.BannerReadyListener
import org.fentavik.ads.InterstitialClosedListener
import org.fentavik.ads.InterstitialClosedParams
import org.fentavik.ads.SmartBanner
import org.fentavik.ads.services.InterstitialService

/**
 * As an InterstitialClosedListener, its onInterstitialClosed callback is where the flow leaves
 * this screen.
 */
class ResultActivity : AppCompatActivity(), InterstitialClosedListener
{

    private val TAG = "MediaCleaner-Result"

    private lateinit var adBanner: SmartBanner
    private lateinit var adService: InterstitialService

    // Stays null until the view model emits a non-null size; onInterstitialClosed dereferences it
    // with !!, so it must be set before that callback runs.
    private var deletedSize: Long? = null

    private lateinit var viewModel: ResultViewModel

    // These lateinit fields are assigned only in the "type" branch of onCreate, so reading them
    // after the else branch throws UninitializedPropertyAccessException.
    private lateinit var dataType: BaseFilesType
    private lateinit var featurePlacement: String
    private lateinit var bannerPlacement: String

    private lateinit var interstitialPlacement: String
    private lateinit var finalScreenPlacement: String

    // Tags the MediaStore bulk-delete consent request started in deleteFilesWithMediaStore.
    private val BULK_DELETE_REQUEST_CODE = 1001

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_cleaner_activity_cleaner_result)

        // An unknown type string makes getType return null and the !! throws. The placements must
        // be assigned before initAds, which reads featurePlacement and bannerPlacement, and before
        // the view model observers fire.
        intent.extras?.getString("type")?.let {
            dataType = MediaCleanerType.getType(it)!!
            setApplicationIcon(dataType.applicationName)
            findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.media_cleaner_media_cleaners, dataType.applicationName)
            featurePlacement = dataType.featurePlacement
            bannerPlacement = dataType.deleteResultBannerPlacement
            interstitialPlacement = dataType.deleteResultInterstitialPlacement
            finalScreenPlacement = dataType.finalScreenPlacement

            initAds()
            initViewModel()
            initUi()
            initSubscription()
        } ?: run {
            Toast.makeText(this, "Something wrong happen!", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun initUi()
    {
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar!!.setHomeAsUpIndicator(R.drawable.media_cleaner_ic_back_navigation)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Starts with the normal cleaner colour; updateBackgroundWhenSuccess later swaps it for
        // the success colour.
        updateStatusBarColor(R.color.mediaCleanerSocialMediaMainCleanerBackground)

        // Runs after initViewModel because it reads viewModel.cache; the loader stays visible only
        // while the cache reports the layout as loading.
        if (!viewModel.cache.isResultActivityLayoutLoading())
        {
            findViewById<LazyLoader>(R.id.loading_layout).visibility = View.GONE
        }
    }

    // On API 21 and above, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and translucent status
    // cleared for statusBarColor to be drawn; below that level the call does nothing.
    fun updateStatusBarColor(@ColorRes resultSnackBar: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(resultSnackBar)
        }
    }

    private fun initAds()
    {
        adService = InterstitialService(this, true)

        // The banner is added to layout_ads, wrapped and centred, only once onBannerReady delivers
        // the AdView.
        adBanner = SmartBanner(this, TAG, resources.getColor(R.color.mediaCleanerColorPrimary),
            AdSize.MEDIUM_RECTANGLE, featurePlacement, FeatureSource.get(), bannerPlacement, object : BannerReadyListener {
                override fun onBannerReady(view: AdView)
                {
                    val lp = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    lp.gravity = Gravity.CENTER
                    findViewById<FrameLayout>(R.id.layout_ads).addView(view, lp)

                    view.visibility = View.VISIBLE
                }
            })
    }

    private fun initViewModel()
    {
        viewModel = ViewModelProvider(this).get(ResultViewModel::class.java)

        // On Android R the MediaStore-based deletion is used; other versions call deleteByType.
        when
        {
            FeatureUtils.isAndroidRVersion() -> viewModel.deleteByTypeMediaStore(dataType)
            else -> viewModel.deleteByType(dataType)
        }
        viewModel.scanningProgressPercentage.observe(this,  Observer<Int?>{
                                                         it?.let {
                                                             Log.d(TAG, "progress: $it")
                                                             // Progress above 100 is clamped, so an emitted 130
                                                             // draws 100, while 42 draws 42; null values are
                                                             // ignored.
                                                             if (it > 100) {
                                                                 findViewById<ArcProgress>(R.id.scan_progress).setProgress(100)
                                                             }
                else {
                                                                 findViewById<ArcProgress>(R.id.scan_progress).setProgress(it)
                                                             }
                                                         }
            }
        )

        // A non-null size is stored first so onInterstitialClosed can read it, then the screen
        // turns green and the interstitial is requested.
        viewModel.deletedSize.observe(this, Observer<Long?> {
            it?.let{
                deletedSize = it
                updateBackgroundWhenSuccess()
                adService.showAd(featurePlacement, FeatureSource.get(), interstitialPlacement, 500, 0)
            }
        })
    }

    @Throws(IntentSender.SendIntentException::class)
    private fun deleteFilesWithMediaStore(items: List<ScannedResult>) {
        val uriList = ArrayList<Uri>()
        Log.d("MediaStore", "Clean Button Clicked")

        items.forEach { item ->
            val uri = Uri.parse(item.uri)
            uriList.add(uri)
        }
        Log.d("MediaStore", "CreateDeleteRequest")
        val deleteRequest =
            MediaStore.createDeleteRequest(applicationContext.contentResolver, uriList)
        startIntentSenderForResult(
            deleteRequest.intentSender,
            BULK_DELETE_REQUEST_CODE, null, 0, 0, 0
        )
    }

    // Recolours the root, the toolbar, the process area background and the status bar with the
    // success colour.
    private fun updateBackgroundWhenSuccess()
    {
        findViewById<ConstraintLayout>(R.id.layout_constrain).setBackgroundColor(resources.getColor(R.color.mediaCleanerSocialMediaMainSuccessBackground))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.mediaCleanerSocialMediaMainSuccessBackground))
        findViewById<View>(R.id.layout_process).setBackgroundDrawable(resources.getDrawable(R.drawable.ic_background_media_success))

        updateStatusBarColor(R.color.mediaCleanerSocialMediaMainSuccessBackground)
    }

    // The same name is tried first as a MediaCleanerManager feature key for a bundled drawable and
    // otherwise as a package name for the installed app's icon. If that package is missing,
    // NameNotFoundException puts the default message icon in place.
    private fun setApplicationIcon(messengerPackageName: String)
    {
        try
        {
            var icon: Drawable? = null

            // getFeature is looked up twice, once to test for an icon and once to load it.
            if (MediaCleanerManager.getFeature(messengerPackageName)?.icon != null)
            {
                MediaCleanerManager.getFeature(messengerPackageName)?.icon?.let {
                    icon = resources.getDrawable(it)
                }
            }
            else icon = packageManager.getApplicationIcon(messengerPackageName)

            findViewById<ImageView>(R.id.iv_app_icon).setImageDrawable(icon)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(
                TAG,
                "icon for package " + messengerPackageName + " not found"
            )
            // Set default icon when not found
            findViewById<ImageView>(R.id.iv_app_icon).setImageResource(R.drawable.media_cleaner_message)
        }
    }

    override fun onInterstitialClosed(params: InterstitialClosedParams)
    {
        // The title uses the same format as the toolbar. The description appends the deleted
        // bytes, formatted by Utils.byteToString, to the "you have gained" text.
        val featureTitle = resources.getString(R.string.media_cleaner_media_cleaners, dataType.applicationName)
        val featureDescription = getString(R.string.media_cleaner_you_have_gained) + " " + Utils.byteToString(deletedSize!!)
        // MediaCleanerModule.CALLER_MAIN_ACTIVITY must be set by this point or the !! throws.
        val finalScreenManager = FinalScreenManager(
            this.applicationContext,
            MediaCleanerModule.CALLER_MAIN_ACTIVITY!!,
            dataType.featureId,
            featureTitle,
            getString(R.string.media_cleaner_complete),
            featurePlacement,
            finalScreenPlacement
        )
        finalScreenManager.descriptionText(featureDescription)
        finalScreenManager.backgroundColor(R.color.mediaCleanerSocialMediaMainBackground)
        finalScreenManager.start()
        // Finishing after start keeps this screen off the back stack once the final screen opens.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home ->
            {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // adService is set only when the "type" extra was given.
        if (::adService.isInitialized) adService.destroy()
    }

    private fun initSubscription() {
        Log.d(TAG, "init Subscription")

        // The paywall callback re-evaluates visibility, so the button reflects a purchase made
        // there.
        findViewById<ImageView>(R.id.btn_pro).setOnClickListener {
            MediaCleanerModule.paidVersionController?.showPaywall(this) {
                updateProButtonVisibility()
            }
        }
        updateProButtonVisibility()
    }

    fun updateProButtonVisibility() {
        val isPaidVersion = MediaCleanerModule.paidVersionController?.isPaidVersion(this)
        Log.d(TAG, "isPaidVersion: $isPaidVersion")
        // Only an explicit true shows the button; a false result or a null controller hides it.
        findViewById<ImageView>(R.id.btn_pro).visibility = if (isPaidVersion == true) View.VISIBLE else View.GONE
    }
}
