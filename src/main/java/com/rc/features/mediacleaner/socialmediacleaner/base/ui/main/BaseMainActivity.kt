/*
 * Runs a media scan through a subclass-supplied view model, shows its progress, and only reveals
 * the scan results once the interstitial ad service reports a closed interstitial. onCreate wires
 * the toolbar, two banners, the ad service and the view model, and then starts the scan unless a
 * configuration change kept the old view model. When isScanned turns true an interstitial is
 * requested; onInterstitialClosed hides the loading screen and starts observing allData, which
 * goes either to the subclass's showData or to the empty state. Subclasses supply the layout, ad
 * placements, icons and view model, and handle detail navigation and trash cleaning, which the
 * composite adapter routes clicks to.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.main

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.rc.features.common.featuremanager.FeatureManager
import com.rc.features.common.featuremanager.helper.FeatureSource
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.MediaCleanerModule
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.animations.ArcProgress
import com.rc.features.mediacleaner.base.database.MediaRepositoryImpl
import com.rc.features.mediacleaner.base.ui.videoplayer.VideoPlayerActivity
import com.rc.features.mediacleaner.base.utils.isImages
import com.rc.features.mediacleaner.base.utils.isVideos
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.CompositeAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.normal.NormalViewDelegateAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.tile.TileViewDelegateAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewDelegateAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.MediaCleanerType
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.list.ListDetailActivity
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.tile.TileDetailActivity
import com.stfalcon.frescoimageviewer.ImageViewer

import java.io.File

import org.fentavik.ads.InterstitialClosedListener
import org.fentavik.ads.InterstitialClosedParams
import org.fentavik.ads.SmartBanner
import org.fentavik.ads.services.InterstitialService

/**
 * VM lets each subclass use its own view model type while this class drives the shared scanning
 * LiveData. Implementing the interstitial listener is what lets a closed ad move the screen from
 * loading to results.
 */
abstract class BaseMainActivity<VM : BaseMainViewModel> : AppCompatActivity(), InterstitialClosedListener {

    companion object {
        /**
         * Written by onSaveInstanceState and read back in onCreate.
         */
        private const val HAS_SCANNED_STATE = "hasScanned"
    }

    /**
     * Accessed by initViewModel right after setViewModel() and later by setApplicationIcon, so it
     * must be assigned inside setViewModel().
     */
    lateinit var viewModel: VM
    /**
     * Created in initUi, which onCreate runs before initViewModel, so the isScanned observer
     * always finds it initialized.
     */
    private lateinit var adService: InterstitialService
    abstract val mediaName: String
    /**
     * When null, setApplicationIcon falls back to the installed icon of the view model's messenger
     * package.
     */
    abstract val iconMedia: Int?
    abstract val iconBackgroundMedia: Int

    /**
     * Overrides Context.getFeatureId(), so it is written as a function.
     */
    abstract override fun getFeatureId(): String
    /**
     * featurePlacement goes with every banner and the interstitial; the other three placements
     * each pick one ad slot.
     */
    abstract val featurePlacement: String
    abstract val bannerPlacement: String
    abstract val interstitialPlacement: String
    abstract val scanSummaryPlacement: String

    abstract val layout: Int

    /**
     * Supplies the cancel icon, icon tint and the white-status-bar setting used below.
     */
    var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository
    /**
     * Built on each read, e.g. mediaName "Chat" gives "MediaCleaner_Chat".
     */
    val TAG get() = "MediaCleaner_$mediaName"
    abstract fun setViewModel()
    abstract fun additionalObserver()
    abstract fun initAdapter()
    abstract fun showData(items: List<ScannedResult>)
    abstract fun goDetailActivity(item: DelegateAdapterItem)
    abstract fun doCleanTrash(item: TrashViewItem)

    /**
     * Lazy, so the abstract handlers are only reached when a subclass first uses the adapter, not
     * while this class is being constructed. Trash rows call doCleanTrash; tile rows send the
     * handle to goDetailActivity and thumbnails to doItemThumbnailClick; normal rows call
     * goDetailActivity.
     */
    val compositeAdapter: CompositeAdapter by lazy {
        CompositeAdapter.Builder()
                .add(TrashViewDelegateAdapter { doCleanTrash(it) })
                .add(TileViewDelegateAdapter(onHandleClick = { goDetailActivity(it) },
                        onItemClick = { doItemThumbnailClick(it) }))
                .add(NormalViewDelegateAdapter { goDetailActivity(it) })
                .build()
    }

    /**
     * The order of the init calls below matters: initUi creates adService before initViewModel can
     * trigger an ad, and setApplicationIcon may call viewModel, so it comes after initViewModel.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layout)
        Log.d(TAG, "onCreate")

        var hasScanned = false
        if (savedInstanceState != null) {
            Log.d(TAG, "data has already scanned before")
            // Any saved state stores true here, so an activity recreated with its view model (a
            // configuration change) never starts a second scan or attaches the progress observers.
            // Restored after the process died, the new view model has not scanned: it scans.
            hasScanned = savedInstanceState.getBoolean(HAS_SCANNED_STATE, false) && lastNonConfigurationInstance != null
        }

        initToolbar()
        initBanner()
        initUi()
        // Keeps the results hidden behind the progress layout until onInterstitialClosed switches
        // it off.
        onLoading(true)
        initViewModel(hasScanned)
        setApplicationIcon()
        setApplicationBackgroundIcon()
        initSubscription()
    }

  fun updateStatusBarColor(){
        // From API 21 the window must draw the system bar background and drop translucency for
        // statusBarColor to take effect; older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // finally change the color
            window.statusBarColor = resources.getColor(R.color.mediaCleanerSocialMediaMainSnackbar)
        }
    }

    fun updateStatusBarWhite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // finally change the color
            window.statusBarColor =  resources.getColor(R.color.common_white)
        }

        // On API 23+ the light-status-bar flag turns the bar icons dark so they stay visible on
        // white, and the toolbar, title and app icon are recolored to match; on API 21-22 only the
        // bar color changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window: Window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(getColor(R.color.common_white))
            findViewById<TextView>(R.id.toolbar_title).setTextColor(getColor(R.color.common_black))
            findViewById<ImageView>(R.id.iv_app_icon).setColorFilter(getColor(cache.getColorTintIcon()))
        }
    }

    /**
     * The up indicator shows the repository's cancel icon, and the built-in title is hidden in
     * favor of toolbar_title, which is filled with mediaName.
     */
    private fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setHomeAsUpIndicator(cache.getCleanerCancelIcon())
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.media_cleaner_media_cleaners, mediaName)
    }

    /**
     * Requests a medium-rectangle banner and, once it is ready, centers it inside layout_ads.
     */
    private fun initBanner(){
        SmartBanner(this,
                TAG,
                resources.getColor(R.color.mediaCleanerColorPrimary),
                AdSize.MEDIUM_RECTANGLE,
                featurePlacement,
                FeatureSource.get(),
                bannerPlacement,
                object : org.fentavik.ads.BannerReadyListener {
                    override fun onBannerReady(view: AdView?) {
                        val params = FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        params.gravity = Gravity.CENTER
                        findViewById<FrameLayout>(R.id.layout_ads).addView(view, params)
                        view?.visibility = View.VISIBLE
                    }
                }
        )
    }
    /**
     * Besides the interstitial service, this requests a smart banner for the scan-summary
     * placement, which is added to ads_banner only when a non-null view arrives.
     */
    private fun initUi() {
        adService = InterstitialService(this, true)
        SmartBanner(this,
            TAG,
            resources.getColor(R.color.mediaCleanerColorPrimary),
            AdSize.SMART_BANNER,
            featurePlacement,
            FeatureSource.get(),
             scanSummaryPlacement,
            object : org.fentavik.ads.BannerReadyListener {
                override fun onBannerReady(view: AdView?) {
                    view?.let {
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        findViewById<LinearLayout>(R.id.ads_banner).addView(it, params)
                        view?.visibility = View.VISIBLE
                    }
                }
            }
        )

        // Subclass hook, run before initViewModel.
        initAdapter()
        findViewById<TextView>(R.id.tv_scan_description).text = resources.getString(R.string.media_cleaner_scanning_cache_and_media, mediaName)
        // Routing through onBackPressed makes OK follow the same caller-activity redirect as the
        // back key.
        findViewById<Button>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        updateStatusBarColor()
    }

    /**
     * An explicit iconMedia resource wins; otherwise the installed app icon of
     * viewModel.messengerPackageName() is used. If that package is not installed,
     * getApplicationIcon throws and both image views get the default message drawable.
     */
    private fun setApplicationIcon() {
        var icon: Drawable? = null
        try {
            if (iconMedia != null){
                iconMedia?.let { icon = resources.getDrawable(it) }
            } else {
                icon = packageManager.getApplicationIcon(viewModel.messengerPackageName())
            }
            findViewById<ImageView>(R.id.iv_app_icon).setImageDrawable(icon)
            findViewById<ImageView>(R.id.iv_messenger_icon).setImageDrawable(icon)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(TAG, "icon for package $packageName not found")
            findViewById<ImageView>(R.id.iv_app_icon).setImageResource(R.drawable.media_cleaner_message)
            findViewById<ImageView>(R.id.iv_messenger_icon).setImageResource(R.drawable.media_cleaner_message)
        }
    }

    /**
     * Paints layout_process with the subclass's background resource.
     */
    private fun setApplicationBackgroundIcon() {
        try {
            val icon = iconBackgroundMedia
            findViewById<View>(R.id.layout_process).setBackgroundResource(icon)

        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(TAG, "icon for package $packageName not found")
            findViewById<View>(R.id.layout_process).setBackgroundResource(R.drawable.media_cleaner_circle_background_primary_blue)
        }
    }

    private fun initViewModel(hasScanned: Boolean) {
        //initialize viewModel
        setViewModel()

        // Skipped for a configuration change, where the kept view model has already scanned, so
        // neither the progress observers nor a second scanFiles() are attached.
        if (!hasScanned) {
            viewModel.sizeCounter.observe(this, Observer {
                if (it != null) {
                    findViewById<TextView>(R.id.tv_scanned_size).text = it
                }
            })
            viewModel.scanningProgressPercentage.observe(this, Observer { integer: Int? ->
                if (integer != null) {
                    val progressPercentage = integer
                    Log.d(TAG, "progress: $progressPercentage")
                    // Clamps the arc: a reported 130 shows 100, while 45 shows 45.
                    if (progressPercentage > 100) {
                        findViewById<ArcProgress>(R.id.scan_progress).setProgress(100)
                    } else {
                        findViewById<ArcProgress>(R.id.scan_progress).setProgress(progressPercentage)
                    }
                }
            })
            viewModel.scanFiles()
        }
        // Attached in both cases. LiveData hands a new observer its current value, so a recreated
        // activity whose scan already finished calls showAd again.
        viewModel.isScanned.observe(this, Observer { hasScanned: Boolean? ->
            hasScanned?.let {
                if (it) {
                    adService.showAd(featurePlacement, FeatureSource.get(), interstitialPlacement, 500, 0)
                }
            }
        })
    }

    /**
     * Only onInterstitialClosed calls this, so results are never rendered while the loading layout
     * is up. A null or empty list shows the empty state; otherwise the subclass renders it, and
     * the status bar turns white if the repository asks for it.
     */
    private fun  observeData() {
        viewModel.allData.observe(this, Observer { data ->
            if (!data.isNullOrEmpty()) {
               showData(data)
                if (cache.isDetailListStatusBarWhite()){
                   updateStatusBarWhite()
               }
            } else {
                showEmptyState(true)
            }
        })
        // Subclass hook for its own LiveData, attached after allData.
        additionalObserver()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Makes the toolbar's cancel icon behave exactly like the back key.
            android.R.id.home -> {
                this@BaseMainActivity.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each closed interstitial records one use of the feature under the subclass's feature id
     * before showing the results.
     */
    override fun onInterstitialClosed(params: InterstitialClosedParams) {
        FeatureManager.useFeature(getFeatureId())

        onLoading(false)
        observeData()
    }

    internal fun doItemThumbnailClick(path: String) {
        val file = File(path)
        if (file.exists()) {
            if (file.isImages()) {
                val uris = ArrayList<String>()
                uris.add("file://$path")
                ImageViewer.Builder(this@BaseMainActivity, uris)
                        .setStartPosition(0)
                        .show()
            } else if (file.isVideos()) {
                val i = Intent(this@BaseMainActivity, VideoPlayerActivity::class.java)
                i.putExtra("file_path", path)
                startActivity(i)
            }
        } else {
            Toast.makeText(this@BaseMainActivity, "File Not Found!", Toast.LENGTH_SHORT).show()
        }
    }

    fun goToDetail(item: DelegateAdapterItem) {
        // An unknown scan type maps to null and nothing opens. TILE types open TileDetailActivity,
        // and every other type opens ListDetailActivity, each receiving the scan type under
        // "type".
        val cType = MediaCleanerType.getType(item.scanType())
        cType?.let {
            val intent: Intent
            if (it.cleanerDetailType == CleanerDetail.TILE) {
                intent = Intent(baseContext, TileDetailActivity::class.java)
            } else {
                intent = Intent(baseContext, ListDetailActivity::class.java)
            }
            val bundle = Bundle()
            bundle.putString("type", item.scanType())
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Releases the interstitial service created in initUi.
        super.onDestroy()
        if (adService != null) {
            adService.destroy()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written unconditionally; onCreate only trusts it together with a retained
        // non-configuration instance.
        outState.putBoolean(HAS_SCANNED_STATE, true)
        super.onSaveInstanceState(outState)
    }

    /**
     * Switches between progress_layout and main_layout and never touches the empty state.
     */
    fun onLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<ConstraintLayout>(R.id.progress_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.progress_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Switches main_layout and empty_state_layout and leaves progress_layout alone.
     */
    fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.empty_state_layout).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.empty_state_layout).visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // When a caller activity class name is set, back restarts it as the root of a fresh task
        // and finishes this screen. Any exception while starting it falls back to normal back
        // handling, as does a null name.
        if (MediaCleanerModule.CALLER_MAIN_ACTIVITY != null) {
            try {
                val intent = Intent()
                intent.setClassName(applicationContext, MediaCleanerModule.CALLER_MAIN_ACTIVITY!!)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            } catch (e : Exception) {
                e.printStackTrace()
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }

    }

    /**
     * With no paid-version controller the pro button's click does nothing. After the paywall
     * closes, its callback re-evaluates the button's visibility.
     */
    private fun initSubscription() {
        Log.d(TAG, "init Subscription")

        findViewById<ImageView>(R.id.btn_pro).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {

                MediaCleanerModule.paidVersionController?.showPaywall(this@BaseMainActivity, Runnable {
                    updateProButtonVisibility()
                })
            }
        })

        updateProButtonVisibility()
    }

    fun updateProButtonVisibility() {
        val isPaidVersion = MediaCleanerModule.paidVersionController?.isPaidVersion(this)
        Log.d(TAG, "isPaidVersion: "+isPaidVersion)

        // Only an explicit true shows the button; false or a missing controller hides it.
        if( isPaidVersion != null && isPaidVersion == true) {
            findViewById<ImageView>(R.id.btn_pro).visibility = View.VISIBLE
        }
        else {
            findViewById<ImageView>(R.id.btn_pro).visibility = View.GONE
        }
    }

}
