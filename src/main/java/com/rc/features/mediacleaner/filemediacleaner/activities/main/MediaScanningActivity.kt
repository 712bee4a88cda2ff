package com.rc.features.mediacleaner.filemediacleaner.activities.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.rc.features.common.featuremanager.FeatureManager
import com.rc.features.common.featuremanager.helper.FeatureSource
import com.rc.features.mediacleaner.MediaCleanerModule
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.animations.ArcProgress
import com.rc.features.mediacleaner.base.misc.CheckboxState
import com.rc.features.mediacleaner.base.misc.UiHelper
import com.rc.features.mediacleaner.base.ui.videoplayer.VideoPlayerActivity
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import com.rc.features.mediacleaner.base.utils.TooltipUtils
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.isImages
import com.rc.features.mediacleaner.base.utils.isVideos
import com.rc.features.mediacleaner.featureitems.MediaCleanerItem
import com.rc.features.mediacleaner.filemediacleaner.activities.delete.MediaDeletingActivity
import com.rc.features.mediacleaner.filemediacleaner.adapaters.SpinnerAdapter
import com.rc.features.mediacleaner.filemediacleaner.adapaters.list.MediaCleanerListAdapter
import com.rc.features.mediacleaner.filemediacleaner.adapaters.tile.MediaCleanerTileAdapter
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFile
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFileMinimal
import com.rc.features.mediacleaner.filemediacleaner.models.enums.MediaCategory
import com.rc.features.mediacleaner.filemediacleaner.models.enums.MediaSorting
import com.skydoves.balloon.showAlignTop
import com.stfalcon.frescoimageviewer.ImageViewer
import java.io.File
import org.fentavik.ads.BannerReadyListener
import org.fentavik.ads.InterstitialClosedListener
import org.fentavik.ads.InterstitialClosedParams
import org.fentavik.ads.SmartBanner
import org.fentavik.ads.services.InterstitialService

/**
 * The media-files cleaner: scans the device's media files, then, once the interstitial closes,
 * lists them by category and sorting, lets the user select them and hands the selection to
 * MediaDeletingActivity, which reads it back from the database.
 */
class MediaScanningActivity : AppCompatActivity(), InterstitialClosedListener {

    private val TAG = "MediaFilesCleaner-Scanning"

    private val featurePlacement = "media_cleaner"
    private val scanningBannerPlacement = "MediaCleanerScanning_BannerMedium"
    private val resultBannerPlacement = "MediaCleanerScanResult_BannerSmall"
    private val interstitialPlacement = "MediaCleanerScanning_Interstitial"

    private lateinit var viewModel: MediaScanningViewModel
    private lateinit var adService: InterstitialService

    private val listAdapter = MediaCleanerListAdapter(::onItemClick) { viewModel.selectItem(it) }
    private val tileAdapter = MediaCleanerTileAdapter(::onItemClick) { viewModel.selectItem(it) }

    private var category = MediaCategory.ALL
    private var sorting = MediaSorting.LATEST
    private val selectAllState = CheckboxState()
    private var selectedItems: List<MediaFile> = emptyList()
    private var lastTotalSize = 0L
    private var resultsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_cleaner_activity_media_scanning)

        initToolbar()
        initAds()
        initSpinners()
        initSelectAll()
        findViewById<Button>(R.id.btn_delete).setOnClickListener { deleteSelected() }
        initViewModel(savedInstanceState == null)
        initSubscription()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.media_cleaner_ic_back_navigation)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun initAds() {
        adService = InterstitialService(this, true)
        SmartBanner(
            this, TAG, resources.getColor(R.color.mediaCleanerColorPrimary), AdSize.MEDIUM_RECTANGLE,
            featurePlacement, FeatureSource.get(), scanningBannerPlacement,
            BannerReadyListener {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                findViewById<FrameLayout>(R.id.layout_ads).addView(it, params)
                it.visibility = View.VISIBLE
            }
        )
        SmartBanner(
            this, TAG, resources.getColor(R.color.mediaCleanerColorPrimary), AdSize.SMART_BANNER,
            featurePlacement, FeatureSource.get(), resultBannerPlacement,
            BannerReadyListener {
                it?.let {
                    findViewById<LinearLayout>(R.id.ads_banner).addView(
                        it, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    it.visibility = View.VISIBLE
                }
            }
        )
    }

    private fun initSpinners() {
        val categorySpinner = findViewById<Spinner>(R.id.sp_category)
        categorySpinner.adapter = SpinnerAdapter(this, android.R.layout.simple_list_item_1, MediaCategory.values().toList())
        categorySpinner.setSelection(category.ordinal)
        categorySpinner.onItemSelectedListener = onSelected { category = MediaCategory.values()[it] }

        val sortingSpinner = findViewById<Spinner>(R.id.sp_sorting)
        sortingSpinner.adapter = SpinnerAdapter(this, android.R.layout.simple_list_item_1, MediaSorting.values().toList())
        sortingSpinner.setSelection(sorting.ordinal)
        sortingSpinner.onItemSelectedListener = onSelected { sorting = MediaSorting.values()[it] }
    }

    private fun onSelected(set: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            set(position)
            if (resultsShown) applyFilter()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /** A new filter clears the selection (the view model does it), so select-all starts over. */
    private fun applyFilter() {
        selectAllState.setState(false)
        val tiles = category == MediaCategory.IMAGES || category == MediaCategory.VIDEOS
        findViewById<RecyclerView>(R.id.rv_data).apply {
            if (tiles && adapter != tileAdapter) {
                layoutManager = GridLayoutManager(this@MediaScanningActivity, TILE_COLUMNS)
                adapter = tileAdapter
            } else if (!tiles && adapter != listAdapter) {
                layoutManager = LinearLayoutManager(this@MediaScanningActivity)
                adapter = listAdapter
            }
        }
        viewModel.setFilter(category.toString(), sorting.toString())
    }

    private fun initSelectAll() {
        findViewById<CheckBox>(R.id.cb_select_all).setOnClickListener {
            val checked = selectAllState.nextState()
            viewModel.selectAll(category.toString(), checked)
            listAdapter.selectAll(checked)
            tileAdapter.selectAll(checked)
            showSelectAllState()
        }
    }

    private fun showSelectAllState() {
        val checkBox = findViewById<CheckBox>(R.id.cb_select_all)
        checkBox.isChecked = selectAllState.state == true
        checkBox.setButtonDrawable(
            when (selectAllState.state) {
                null -> R.drawable.media_cleaner_checkbox_indetermine
                true -> R.drawable.media_cleaner_checkbox_selected
                false -> R.drawable.media_cleaner_checkbox_unchecked
            }
        )
    }

    private fun initViewModel(firstStart: Boolean) {
        viewModel = ViewModelProvider(this)[MediaScanningViewModel::class.java]

        if (firstStart) {
            viewModel.scanningProgressPercentage.observe(this) {
                it?.let { findViewById<ArcProgress>(R.id.scan_progress).setProgress(minOf(it, 100)) }
            }
            // The count grows only on the file walk below Android R; nothing is shown until it does.
            viewModel.filesCounter.observe(this) {
                if (it != null && it > 0) {
                    findViewById<TextView>(R.id.tv_files_count).text = getString(R.string.media_cleaner_files_found, it)
                }
            }
            viewModel.scanFiles()
        }
        viewModel.isScanned.observe(this) {
            if (it == true) {
                adService.showAd(featurePlacement, FeatureSource.get(), interstitialPlacement, 500, 0)
            }
        }
    }

    override fun onInterstitialClosed(params: InterstitialClosedParams) {
        if (resultsShown) return
        resultsShown = true
        FeatureManager.useFeature(MediaCleanerItem.id)

        findViewById<ConstraintLayout>(R.id.progress_layout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.VISIBLE

        viewModel.allData.observe(this) { items ->
            val list = items ?: emptyList()
            listAdapter.itemList = list
            tileAdapter.itemList = list
            findViewById<TextView>(R.id.tv_empty_state).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        // Every row of the current filter, so the select-all box shows all, none or some.
        viewModel.checkedData.observe(this) { items ->
            val list = items ?: emptyList()
            selectedItems = list.filter { it.isChecked }
            when {
                selectedItems.isEmpty() -> selectAllState.setState(false)
                selectedItems.size == list.size -> selectAllState.setState(true)
                else -> selectAllState.setIndeterminate()
            }
            showSelectAllState()
            showSelectedSize(selectedItems.sumOf { it.size })
        }
        applyFilter()
    }

    private fun showSelectedSize(totalSize: Long) {
        val button = findViewById<Button>(R.id.btn_delete)
        button.text = if (totalSize > 0L) {
            getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(totalSize))
        } else {
            getString(R.string.media_cleaner_delete)
        }
        // The tooltip shows only when the selected size grows.
        if (totalSize > lastTotalSize) {
            TooltipUtils.init(this, this, "+ ${Utils.byteToString(totalSize - lastTotalSize)}").also {
                button.showAlignTop(it)
            }
        }
        lastTotalSize = totalSize
    }

    private fun deleteSelected() {
        if (selectedItems.isEmpty()) {
            UiHelper.showToast(this, R.string.media_cleaner_no_item_selected, Toast.LENGTH_LONG)
            return
        }
        // From Android R the system asks the user; below it the app does.
        if (FeatureUtils.isAndroidRVersion()) {
            deleteWithMediaStore(selectedItems)
        } else {
            AlertDialog.Builder(this)
                .setTitle(R.string.media_cleaner_delete_files_question)
                .setMessage(R.string.media_cleaner_media_files_delete_warning)
                .setNegativeButton(R.string.media_cleaner_no) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.media_cleaner_yes) { _, _ -> openDeleting() }
                .show()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun deleteWithMediaStore(items: List<MediaFile>) {
        val deleteRequest = MediaStore.createDeleteRequest(contentResolver, items.map { Uri.parse(it.uri) })
        startIntentSenderForResult(deleteRequest.intentSender, DELETE_REQUEST_CODE, null, 0, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DELETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            openDeleting()
        }
    }

    /** MediaDeletingActivity reads the selected rows from the database itself. */
    private fun openDeleting() {
        startActivity(Intent(this, MediaDeletingActivity::class.java))
    }

    private fun onItemClick(item: MediaFileMinimal, itemList: List<MediaFileMinimal>, position: Int) {
        val file = File(item.path)
        when {
            file.isImages() -> {
                val images = itemList.filter { File(it.path).isImages() }
                ImageViewer.Builder(this, images.map { "file://" + it.path })
                    .setStartPosition(images.indexOf(item).coerceAtLeast(0))
                    .show()
            }
            file.isVideos() -> {
                val intent = Intent(this, VideoPlayerActivity::class.java)
                intent.putExtra("file_path", item.path)
                startActivity(intent)
            }
            else -> openGenericFile(item)
        }
    }

    private fun openGenericFile(item: MediaFileMinimal) {
        try {
            // From R the stored content uri is used; below R a uri of the app's FileProvider.
            val uri: Uri = if (FeatureUtils.isAndroidRVersion()) {
                Uri.parse(item.uri)
            } else {
                FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", File(item.path))
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, contentResolver.getType(uri) ?: "*/*")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "File type is unknown", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back relaunches the caller's main screen in a fresh task when one was registered.
        val caller = MediaCleanerModule.CALLER_MAIN_ACTIVITY
        if (caller != null) {
            try {
                val intent = Intent()
                intent.setClassName(applicationContext, caller)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        adService.destroy()
    }

    private fun initSubscription() {
        findViewById<ImageView>(R.id.btn_pro).setOnClickListener {
            MediaCleanerModule.paidVersionController?.showPaywall(this) { updateProButtonVisibility() }
        }
        updateProButtonVisibility()
    }

    private fun updateProButtonVisibility() {
        val isPaidVersion = MediaCleanerModule.paidVersionController?.isPaidVersion(this)
        Log.d(TAG, "isPaidVersion: $isPaidVersion")
        findViewById<ImageView>(R.id.btn_pro).visibility = if (isPaidVersion == true) View.VISIBLE else View.GONE
    }

    companion object {
        private const val DELETE_REQUEST_CODE = 1001
        private const val TILE_COLUMNS = 3
    }
}
