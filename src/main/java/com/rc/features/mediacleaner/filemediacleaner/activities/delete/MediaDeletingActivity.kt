/*
 * Screen that shows a loading layout while the view model deletes the selected media, then shows
 * an interstitial ad and hands off to the shared final screen. onCreate sets up the UI, ads, view
 * model and pro button in that order. The view model's deletedSize drives the flow: each non-null
 * value is stored and triggers the interstitial. onInterstitialClosed then builds the final screen
 * from that stored size, starts it and finishes this activity. The pro button's visibility follows
 * the optional paidVersionController.
 */
package com.rc.features.mediacleaner.filemediacleaner.activities.delete

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdSize
import com.rc.features.common.finalscreen.FinalScreenManager
import com.rc.features.mediacleaner.MediaCleanerModule
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.MediaCleanerItem

import org.fentavik.ads.BannerReadyListener
import org.fentavik.ads.InterstitialClosedListener
import org.fentavik.ads.InterstitialClosedParams
import org.fentavik.ads.SmartBanner
import org.fentavik.ads.services.InterstitialService

class MediaDeletingActivity : AppCompatActivity(),
    InterstitialClosedListener {

    /**
     * Used as the log tag and also passed to SmartBanner.
     */
    private val TAG = "MediaFilesCleaner-Deleting"

    /**
     * The same featurePlacement goes to the banner, the interstitial and the final screen.
     */
    private val featurePlacement = "media_cleaner"
    private val bannerPlacement = "MediaCleanerDelete_Banner"
    private val interstitialPlacement = "MediaCleanerDelete_Interstitial"

    private lateinit var viewModel: MediaDeletingViewModel

    private var adBanner: SmartBanner? = null

    private lateinit var adService: InterstitialService

    /**
     * Stays null until the view model reports a size; onInterstitialClosed reads it.
     */
    private var deletedSize: Long? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.media_cleaner_activity_media_deleting)

        initUi()
        // initAds must run before initViewModel, because the deletedSize observer calls adService,
        // which is lateinit and would throw if not yet assigned.
        initAds()
        initViewModel()
        initSubscription()
    }

    private fun initUi() {
        Log.d(TAG, "init UI")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.media_cleaner_ic_back_navigation)

        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val loadingLayout: ConstraintLayout = findViewById(R.id.loading_layout)
        loadingLayout.visibility = View.VISIBLE
    }

    private fun initAds() {
        Log.d(TAG, "init Ads")
        adService = InterstitialService(this, true)

        adBanner = SmartBanner(
            this,
            TAG,
            resources.getColor(R.color.mediaCleanerColorPrimary),
            AdSize.MEDIUM_RECTANGLE,
            featurePlacement,
            com.rc.features.common.featuremanager.helper.FeatureSource.get(),
            bannerPlacement,
            BannerReadyListener {
                // Once the banner is ready, it is added centred and wrap-sized into layout_ads and
                // made visible.
                val layParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layParams.gravity = Gravity.CENTER
                findViewById<FrameLayout>(R.id.layout_ads).addView(it, layParams)
                it.visibility = View.VISIBLE
            }
        )
    }

    private fun initViewModel() {
        Log.d(TAG, "init ViewModels")
        viewModel = ViewModelProvider(this).get(MediaDeletingViewModel::class.java)

        // Deletion starts before the observer is attached; the result arrives only through
        // deletedSize.
        viewModel.deleteItems()

        viewModel.deletedSize.observe(this, Observer {
            // Null values are ignored, and every non-null value overwrites deletedSize and calls
            // showAd again.
            it?.let {
                Log.d(TAG, "Show Ads after files deleted")
                deletedSize = it

                adService.showAd(
                    featurePlacement,
                    com.rc.features.common.featuremanager.helper.FeatureSource.get(),
                    interstitialPlacement,
                    500,
                    0
                )
            }
        })
    }

    override fun onInterstitialClosed(params: InterstitialClosedParams) {
        Log.d(TAG, "onInterstitial Closed")
        val screenTitle = this.resources.getString(R.string.media_cleaner_media_cleaner)
        val messageFreedSizePart1 = getString(R.string.media_cleaner_you_have_gained)
        // Precondition: deletedSize must already be set by the observer, or the !! throws. For
        // example, the description becomes the gained-text string, a space, and the byteToString
        // form of the size.
        val messageFreedSizePart2 = Utils.byteToString(deletedSize!!)
        val finalScreenDescription =  messageFreedSizePart1 + " " + messageFreedSizePart2
        val presetFinalMessage = getString(R.string.media_cleaner_complete)

        // CALLER_MAIN_ACTIVITY must be non-null here, and MediaCleanerItem.id is passed as the
        // excluded feature id.
        val finalScreen = FinalScreenManager(
            context = applicationContext,
            callerMainActivity = MediaCleanerModule.CALLER_MAIN_ACTIVITY!!,
            excludedFeatureId = MediaCleanerItem.id,
            titleBar = screenTitle,
            completeText = presetFinalMessage,
            featurePlacement = featurePlacement,
            placement = "MediaCleaner_FinalScreen"
        ).apply {
            descriptionText(finalScreenDescription)
            backgroundColor(R.color.mediaCleanerSocialMediaMainBackground)
        }
        finalScreen.start()

        // This activity finishes right after the final screen starts, so it is removed from the
        // back stack.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // adService is always assigned in onCreate before this runs, so destroy can reach it.
        adService.destroy()
    }

    private fun initSubscription(){
        Log.d(TAG, "init Subscription")

        findViewById<ImageView>(R.id.btn_pro).setOnClickListener {
            // If paidVersionController is null, the click does nothing. Otherwise the button's
            // visibility is rechecked in the paywall callback.
            MediaCleanerModule.paidVersionController?.showPaywall(this) {
                updateProButtonVisibility()
            }
        }

        updateProButtonVisibility()
    }

    internal fun updateProButtonVisibility() {
        val isPaidVersion = MediaCleanerModule.paidVersionController?.isPaidVersion(this)
        Log.d(TAG, "isPaidVersion: $isPaidVersion")
        // The button is visible only when a controller exists and isPaidVersion returns true. A
        // missing controller or a false result hides it.
        if (isPaidVersion != null) {
            isPaidVersion.run {
                if (this) {
                    findViewById<ImageView>(R.id.btn_pro)
                        .visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.btn_pro)
                        .visibility = View.GONE
                }
            }
        } else {
            findViewById<ImageView>(R.id.btn_pro).visibility =
                View.GONE
        }
    }
}
