/*
 * Lists the scanned files of one social media cleaner type in a three-column grid grouped by date
 * or by size, where the user checks files and deletes them. onCreate reads the "type" extra,
 * resolves it to a BaseFilesType, and then sets up the banner, view model, UI and paywall button
 * in a fixed order, because the UI observers need the view model. The view model's allData
 * LiveData feeds showData, which builds the header groups. Its checkedStateData LiveData refreshes
 * the select-all box, the header boxes and the delete button after each selection change. On
 * Android R and later, deletion runs through a MediaStore delete request whose result opens
 * ResultActivity; on older versions a confirmation dialog opens ResultActivity directly.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.tile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.Button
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
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.google.android.gms.ads.AdSize
import com.rc.features.common.featuremanager.helper.FeatureSource
import com.rc.features.common.finalscreen.FinalScreenManager
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.MediaCleanerModule
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.database.MediaRepositoryImpl
import com.rc.features.mediacleaner.base.misc.CheckboxState
import com.rc.features.mediacleaner.base.misc.UiHelper
import com.rc.features.mediacleaner.base.ui.videoplayer.VideoPlayerActivity
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import com.rc.features.mediacleaner.base.utils.TooltipUtils
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.isImages
import com.rc.features.mediacleaner.base.utils.isVideos
import com.rc.features.mediacleaner.featureitems.MediaCleanerItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.SpinnerAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableItemListener
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.tile.ExpandableTileAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.models.MediaCleanerType
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.DataFilter
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.FilterGroup
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.DetailViewModel
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.result.ResultActivity
import com.skydoves.balloon.showAlignTop
import com.stfalcon.frescoimageviewer.ImageViewer
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition

import java.io.File

import org.fentavik.ads.InterstitialClosedListener
import org.fentavik.ads.InterstitialClosedParams
import org.fentavik.ads.SmartBanner
import org.fentavik.ads.services.InterstitialService

/**
 * Serves as the adapter's ExpandableItemListener for item taps and item or header checkbox
 * changes, and as the listener that opens the final screen when an interstitial closes.
 */
class TileDetailActivity : AppCompatActivity(), ExpandableItemListener ,InterstitialClosedListener {

    /**
     * Assigned in onCreate from the "type" extra; reading it before then, or after the
     * missing-extra branch finishes the activity, throws UninitializedPropertyAccessException.
     */
    private lateinit var dataType: BaseFilesType
    private lateinit var viewModel: DetailViewModel
    private lateinit var tileAdapter: ExpandableTileAdapter
    /**
     * Holds the DataFilter name of the current grouping; showData and the checkedStateData
     * observer group by dateGroupType only when it equals GROUP_BY_DATE.name, and by sizeGroupType
     * for any other value.
     */
    private lateinit var selectedMenu: String

    private lateinit var featurePlacement: String
    private lateinit var bannerPlacement: String

    /**
     * Tri-state model of the select-all box; a click advances it with nextState, and every data
     * update recomputes it from the checked counts.
     */
    private var topParentCheckboxState = CheckboxState()
    /**
     * Header checkbox states keyed by FilterGroup constant name; initHeaderState fills one entry
     * per constant, and showData reuses these objects so a header keeps its state across reloads.
     */
    private val listHeaderState = hashMapOf<String, CheckboxState>()

    /**
     * Last selected total seen by showTooltip, used as the baseline for the "+ size" tooltip.
     */
    private var tempTotalSize = 0L
    /**
     * Items sent to the MediaStore delete request, kept until openFinalScreen sums their sizes for
     * the gained-space text.
     */
    private val tempDeletedItems = mutableListOf<ScannedResult>()
    private lateinit var adService: InterstitialService

    /**
     * Repository taken from MediaCleanerManager.mediaCleanerUI when the activity is constructed;
     * it supplies the toolbar icon and the show-type-media flag.
     */
    var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_cleaner_activity_cleaner_detail)

        initToolbar()

        adService = InterstitialService(this, true)

        // Without a "type" extra the else branch shows a toast and finishes before any lateinit
        // field is set.
        val type = intent.extras?.getString("type")
        if (type != null) {
            // getType returns a nullable type, so an unrecognised type string throws a
            // NullPointerException here; the null check above only covers a missing extra.
            dataType = MediaCleanerType.getType(type)!!
            findViewById<TextView>(R.id.toolbar_title).text = resources.getString(
                R.string.media_cleaner_media_cleaners,
                dataType.applicationName
            )
            // Both placements must be set before initAdsBanner reads them.
            featurePlacement = dataType.featurePlacement
            bannerPlacement = dataType.tileDetailPlacement

            initAdsBanner()
            // initViewModel must run before initUi, because the spinner listener and the grid
            // observers use viewModel and selectedMenu.
            initViewModel()
            initUi()
            initSubscription()
            if (cache.isShowTypeMedia()) {
                // checkNameMedia receives the raw extra string, not the resolved type.
                findViewById<TextView>(R.id.tv_name_media).text = checkNameMedia(type)
            }
        } else {
            Toast.makeText(this, "Something wrong happen!", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onInterstitialClosed(params: InterstitialClosedParams) {
        Log.d(TAG, "Ads closed")
        // The final screen opens first, then a new interstitial is loaded for the next time one is
        // shown.
        openFinalScreen()
        adService.loadAd()
    }

    private fun openFinalScreen() {
        Log.d("MediaStore", "open Final Screen")
        val title = resources.getString(R.string.media_cleaner_media_cleaner)
        val registerName = MediaCleanerItem.id
        val buttonText = getString(R.string.media_cleaner_complete)
        val screenType = "media_cleaner"
        val screenId = "MediaCleaner_FinalScreen"

        // Sums sizes from the list recorded by deleteFilesWithMediaStore; items of 1000 and 2000
        // bytes give 3000, which Utils.byteToString formats.
        val size = tempDeletedItems.sumOf { it.size }
        val description = getString(R.string.media_cleaner_you_have_gained) + " " + Utils.byteToString(size)
        // Clearing the list here means a later close does not count the same files again.
        tempDeletedItems.clear()

        // CALLER_MAIN_ACTIVITY is force-unwrapped, so this throws if the module has not set it.
        val finalScreen = FinalScreenManager(
            applicationContext,
            MediaCleanerModule.CALLER_MAIN_ACTIVITY!!,
            registerName,
            title,
            buttonText,
            screenType,
            screenId,
        )
        finalScreen.descriptionText(description)
        finalScreen.backgroundColor(R.color.mediaCleanerSocialMediaMainBackground)
        finalScreen.start()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // setSupportActionBar must come first, or supportActionBar is null and each !! throws; the
        // home button is handled in onOptionsItemSelected.
        supportActionBar!!.setHomeAsUpIndicator(cache.getCleanerCancelIcon())
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun initAdsBanner() {
        // The callback may receive a null ad, which is ignored; otherwise the banner is added to
        // layout_ads with wrap-content size and made visible.
        SmartBanner(
            this,
            TAG,
            resources.getColor(R.color.mediaCleanerColorPrimary),
            AdSize.SMART_BANNER,
            featurePlacement,
            FeatureSource.get(),
            bannerPlacement
        ) { ad ->
            if (ad == null) return@SmartBanner
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            findViewById<LinearLayout>(R.id.layout_ads).addView(ad, layoutParams)
            ad.visibility = View.VISIBLE
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[DetailViewModel::class.java]
        // The default "date" filter matches selectedMenu below and the first spinner entry, so the
        // initial grouping agrees with the query.
        viewModel.filterByType(dataType.scanType, "date")
        selectedMenu = DataFilter.GROUP_BY_DATE.name
    }

    private fun initUi() {
        initHeaderState()
        initSpinner()
        initGridView()
        if(viewModel.cache.isDetailListStatusBarWhite()){
            updateStatusBarWhite()
        }
        // The OK button behaves exactly like back.
        findViewById<Button>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

 /**
  * Matches substrings in the order IMAGE, VIDEO, AUDIO, with case sensitivity; a type containing
  * both IMAGE and VIDEO gives "Images", and a type containing none of the three gives "Others".
  */
 fun checkNameMedia(type: String): String {
        return if (type.contains("IMAGE")) {
            "Images"
        } else if (type.contains("VIDEO")) {
            "Videos"
        } else if (type.contains("AUDIO")) {
            "Audio"
        } else{
            "Others"
        }

    }

    fun updateStatusBarWhite() {
        // A custom status bar colour only takes effect when the window draws system bar
        // backgrounds and the status bar is not translucent, so both flags are set before the
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(R.color.common_white)

        }

        // From Marshmallow on, the light status bar flag gives dark icons on the white bar; the
        // toolbar turns white with a black title to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(getColor(R.color.common_white))
            findViewById<TextView>(R.id.toolbar_title).setTextColor(getColor(R.color.common_black))
        }
    }


    private fun initHeaderState() {
        // Creates a fresh CheckboxState for every FilterGroup, so header lookups in the observers
        // find an entry for each known group name.
        FilterGroup.values().forEach {
            listHeaderState[it.name] = CheckboxState()
        }
    }

    private fun initSpinner() {
        // The list order fixes the spinner positions: 0 groups by date and 1 by size.
        val spinnerList = listOf(
            DataFilter.GROUP_BY_DATE,
            DataFilter.GROUP_BY_SIZE,
        )
        val adapter = SpinnerAdapter(this, android.R.layout.simple_list_item_1, spinnerList)
        findViewById<Spinner>(R.id.sp_filter).adapter = adapter
        findViewById<Spinner>(R.id.sp_filter).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Maps the spinner position back to its DataFilter through the adapter's own
                    // list.
                    val selectedItem: DataFilter = adapter.items[position]
                    when (selectedItem) {
                        DataFilter.GROUP_BY_DATE -> {
                            selectedMenu = DataFilter.GROUP_BY_DATE.name
                            // Android also calls onItemSelected for the initial selection at
                            // layout time, so this "date" query runs once more after
                            // initViewModel.
                            viewModel.filterByType(dataType.scanType, "date")
                        }
                        DataFilter.GROUP_BY_SIZE -> {
                            selectedMenu = DataFilter.GROUP_BY_SIZE.name
                            // Size grouping queries with "bigFirst", while selectedMenu switches
                            // the grouping key in showData.
                            viewModel.filterByType(dataType.scanType, "bigFirst")
                        }
                        else -> {
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

        // Removes any check-change listener so that only clicks, handled below, drive select-all.
        findViewById<IndeterminateCheckBox>(R.id.cb_select_all).setOnCheckedChangeListener(null)
        findViewById<IndeterminateCheckBox>(R.id.cb_select_all).setOnClickListener {
            // Advances the tri-state, then sends the new value to both the view model and the
            // adapter; the !! throws if nextState leaves the state null.
            topParentCheckboxState.nextState()
            viewModel.selectAll(dataType.scanType, topParentCheckboxState.state!!)
            tileAdapter.notifyItemCheckAll(topParentCheckboxState.state!!)
        }
    }

    private fun initGridView() {
        // Three vertical columns; the adapter is created inside apply so the span lookup below can
        // reach it.
        val gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false).apply {
            tileAdapter = ExpandableTileAdapter(mutableListOf(), this@TileDetailActivity)

            // group rows take the whole row, all others one of three columns
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (tileAdapter.getItemViewType(position) != ExpandableListPosition.GROUP) {
                        1
                    } else {
                        3
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_data).apply {
            layoutManager = gridLayoutManager
            adapter = tileAdapter
        }

        // Non-empty data rebuilds the grid through showData; an empty list hides the main layout
        // in favour of the empty state.
        viewModel.allData.observe(this, Observer { data ->
            if (data.isNotEmpty()) {
                showData(data)
            } else {
                showEmptyState(true)
            }
        })

        // Fires after selection changes; recomputes the delete button, the tooltip, the select-all
        // box and each group header without rebuilding the grid.
        viewModel.checkedStateData.observe(this, Observer { data ->
            if (data.isNotEmpty()) {
                viewModel.getData(dataType)
                checkSelectedItem(data)

                // Must group by the same key as showData, or the keys passed to notifyGroupCheck
                // would not match the adapter's headers.
                val groupedData = if (selectedMenu == DataFilter.GROUP_BY_DATE.name) {
                    data.groupBy { it.dateGroupType }
                } else {
                    data.groupBy { it.sizeGroupType }
                }

                checkTopParentCheckboxState(data)

                groupedData.keys.forEach { key ->
                    val checkboxState = listHeaderState[key] ?: CheckboxState()
                    // Example: a group of 5 with 2 checked falls to the indeterminate branch, 5 of
                    // 5 gives true, and 0 of 5 gives false.
                    val checkedItemCount = groupedData.getValue(key).count {
                        it.isChecked
                    }

                    if (checkedItemCount == groupedData.getValue(key).size) {
                        checkboxState.state = true
                    } else if (checkedItemCount == 0) {
                        checkboxState.state = false
                    } else {
                        checkboxState.setIndeterminate()
                    }

                    // Pushes the recomputed state to that group's header in the adapter.
                    tileAdapter.notifyGroupCheck(key, checkboxState)
                }
            }
        })


    }

    private fun showData(data: List<ScannedResultMinimal>) {
        showEmptyState(false)
        // The total shown covers every listed file, not only the checked ones.
        val totalsize = data.sumOf { it.size }
        findViewById<TextView>(R.id.tv_total_size).text = Utils.byteToString(totalsize)

        val headerList = mutableListOf<HeaderResult>()
        val groupedData = if (selectedMenu == DataFilter.GROUP_BY_DATE.name) {
            data.groupBy { it.dateGroupType }
        } else {
            data.groupBy { it.sizeGroupType }
        }


        // Same all, none or some rule as checkTopParentCheckboxState, applied to the minimal list.
        val checkedItemCount = data.count { it.isChecked }
        if (checkedItemCount == data.size) {
            topParentCheckboxState.state = true
            // The view is set through isChecked for the two definite states and through
            // isIndeterminate for the mixed state; setTopParentCheckboxView then picks the
            // drawable from those flags.
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all).isChecked = true
        } else if (checkedItemCount == 0) {
            topParentCheckboxState.state = false
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all).isChecked = false
        } else {
            topParentCheckboxState.setIndeterminate()
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all).isIndeterminate =
                true
        }

        setTopParentCheckboxView()

        groupedData.keys.forEach { title ->
            val checkboxState = listHeaderState.getOrElse(title) { CheckboxState() }
            val checkedItemCount = groupedData.getValue(title).count { it.isChecked }

            if (checkedItemCount == groupedData.getValue(title).size) {
                checkboxState.state = true
            } else if (checkedItemCount == 0) {
                checkboxState.state = false
            } else {
                checkboxState.setIndeterminate()
            }

            headerList.add(
                HeaderResult(
                    title,
                    groupedData.getValue(title),
                    checkboxState
                )
            )
        }

        // Sorts groups by FilterGroup order, highest first; orders 1 and 3 put the group with
        // order 3 on top. valueOf throws IllegalArgumentException for a title that is not a
        // FilterGroup constant name.
        if (headerList.size > 1) {
            headerList.sortByDescending { FilterGroup.valueOf(it.title).order }
        }

        // Hands the sorted headers, each with its items and checkbox state, to the adapter.
        tileAdapter.addAll(headerList)
    }

    /**
     * main_layout and empty_state_layout are always given opposite visibilities.
     */
    private fun showEmptyState(isShow: Boolean) {
        if (isShow) {
            findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.empty_state_layout).visibility =
                View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.empty_state_layout).visibility =
                View.GONE
        }
    }

    /**
     * Recomputes the select-all state from the full checked-state list: all checked gives true,
     * none gives false, and any mix gives indeterminate.
     */
    private fun checkTopParentCheckboxState(data: List<ScannedResult>) {
        val checkedItemCount = data.count { it.isChecked }
        if (checkedItemCount == data.size) {
            topParentCheckboxState.state = true
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all).isChecked = true
        } else if (checkedItemCount == 0) {
            topParentCheckboxState.state = false
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all).isChecked = false
        } else {
            topParentCheckboxState.setIndeterminate()
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all).isIndeterminate =
                true
        }

        setTopParentCheckboxView()
    }

    /**
     * Reads the view's own flags, with indeterminate checked first, so the drawable follows what
     * was just set on the checkbox.
     */
    private fun setTopParentCheckboxView() {
        val checkbox = findViewById<IndeterminateCheckBox>(R.id.cb_select_all)
        if (checkbox.isIndeterminate) {
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all)
                .setButtonDrawable(R.drawable.media_cleaner_checkbox_indetermine)
        } else if (findViewById<IndeterminateCheckBox>(R.id.cb_select_all).isChecked) {
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all)
                .setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
        } else {
            findViewById<IndeterminateCheckBox>(R.id.cb_select_all)
                .setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
        }
    }

    private fun checkSelectedItem(data: List<ScannedResult>) {
        // Only checked files count; checked files of 2 MB and 3 MB give 5 MB for the button label
        // and the tooltip.
        val totalSelectedSize = data.filter { it.isChecked }.sumOf { it.size }

        showTooltip(totalSelectedSize)

        // A positive total gives the accent button labelled with the size and a delete action;
        // zero gives the plain button, which only shows a "no item selected" toast.
        if (totalSelectedSize > 0L) {
            findViewById<Button>(R.id.btn_delete).apply {
                text = getString(
                    R.string.media_cleaner_delete_with_size,
                    Utils.byteToString(totalSelectedSize)
                )
                background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.media_cleaner_rounded_rectangle_button_accent,
                    null
                )
                setOnClickListener {
                    // On Android R and later, the files in viewModel.filterStateData go to the
                    // system delete request; below R this activity only asks for confirmation and
                    // then starts ResultActivity with the scan type.
                    if (FeatureUtils.isAndroidRVersion()) {
                        deleteFilesWithMediaStore(viewModel.filterStateData)
                    } else {
                        val confirmationMsg = getString(dataType.confirmationResource)
                        val alertDialog =
                            AlertDialog.Builder(this@TileDetailActivity).also {
                                it.setTitle(
                                    getString(R.string.media_cleaner_delete_files_question)
                                )
                                it.setMessage(confirmationMsg)
                                it.setNegativeButton(
                                    getString(R.string.media_cleaner_no),
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface, which: Int) {
                                            // "No" only dismisses the dialog and leaves the
                                            // selection as it is.
                                            dialog.dismiss()
                                        }
                                    })
                                it.setPositiveButton(
                                    getString(R.string.media_cleaner_yes),
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface, which: Int) {
                                            val bundle: Bundle =
                                                Bundle().apply {
                                                    putString(
                                                        "type",
                                                        dataType.scanType
                                                    )
                                                }
                                            Intent(
                                                this@TileDetailActivity,
                                                ResultActivity::class.java
                                            ).apply {
                                                putExtras(bundle)
                                                startActivity(this)
                                            }
                                        }
                                    })
                            }
                        val alert = alertDialog.create()
                        alert.show()
                    }

                }
            }
        } else {
            findViewById<Button>(R.id.btn_delete).apply {
                text = getString(
                    R.string.media_cleaner_delete
                )
                background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.media_cleaner_rounded_rectangle_button,
                    null
                )
                setOnClickListener {
                    UiHelper.showToast(baseContext, R.string.media_cleaner_no_item_selected, Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * Converts each stored uri string with Uri.parse and records the items before launching, so
     * openFinalScreen can later sum them. The system consent dialog reports back to
     * onActivityResult under BULK_DELETE_REQUEST_CODE.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    internal fun deleteFilesWithMediaStore(items: List<ScannedResult>) {
        Log.d("MediaStore", "Clean Button Clicked")
        val uris: MutableList<Uri> = mutableListOf()
        for (selectedItem in items) {
            uris.add(Uri.parse(selectedItem.uri))
        }
        tempDeletedItems.clear()
        tempDeletedItems.addAll(items)
        Log.d("MediaStore", "CreateDeleteRequest")
        val deleteRequest = MediaStore.createDeleteRequest(applicationContext.contentResolver, uris)
        startIntentSenderForResult(deleteRequest.intentSender, BULK_DELETE_REQUEST_CODE, null, 0, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("MediaStore", "requestCode: $requestCode, resultCode: $resultCode")
        // ResultActivity opens only when the user confirms the system delete dialog; a cancelled
        // request leaves the user on this screen.
        if (requestCode == BULK_DELETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val bundle = Bundle().apply {
                putString("type", dataType.scanType)
            }
            Intent(this, ResultActivity::class.java).also {
                it.putExtras(bundle)
                startActivity(it)
            }
        }
    }
 
    /**
     * Shows a tooltip only when the selected total grows; going from 3 MB to 5 MB shows the 2 MB
     * difference, and a decrease shows nothing but still moves the baseline.
     */
    private fun showTooltip(totalSize: Long) {
        val sizeDiff = totalSize - tempTotalSize

        if (sizeDiff > 0) {
            val sizeText = "+ ${Utils.byteToString(sizeDiff)}"
            TooltipUtils.init(baseContext, this, sizeText).also { balloon ->
                findViewById<Button>(R.id.btn_delete).showAlignTop(balloon)
            }
        }

        tempTotalSize = totalSize
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up button behaves like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Chooses a viewer from the file's own type checks: images open in the image viewer, videos in
     * VideoPlayerActivity, and anything else through openGenericFile.
     */
    override fun onItemOnClick(item: ScannedResultMinimal, header: HeaderResult?, position: Int?) {
        val file = File(item.path)

        when {
            file.isImages() -> {
                val startPosition = position ?: 0
                val imageList: MutableList<String?> = mutableListOf()
                header?.let { header ->
                    header.scannedResultItem.forEach {
                        imageList.add("file://" + it.path)
                    }
                } ?: kotlin.run {
                    imageList.add("file://" + item.path)
                }

                ImageViewer.Builder(this, imageList)
                    .setStartPosition(startPosition)
                    .show()
            }
            file.isVideos() -> {
                val intent = Intent(this, VideoPlayerActivity::class.java)
                // VideoPlayerActivity receives the plain path under "file_path".
                intent.putExtra("file_path", item.path)
                startActivity(intent)
            }
            else -> {
                openGenericFile(item)
            }
        }
    }

    /**
     * On Android R and later, uses the stored content uri; below R, wraps the path in a
     * FileProvider uri with authority packageName + ".provider". Any exception, such as no app to
     * open the file or a path the provider does not cover, ends in the "unknown type" toast.
     */
    private fun openGenericFile(item: ScannedResultMinimal) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri: Uri =
                if (FeatureUtils.isAndroidRVersion()) {
                    Uri.parse(item.uri)
                } else {
                    val file = File(item.path)

                    FileProvider.getUriForFile(
                        this@TileDetailActivity,
                        applicationContext.packageName + ".provider",
                        file
                    )
                }
            val mimeType = getMimeType(uri)

            intent.setDataAndType(uri, mimeType ?: "*/*")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant lets the receiving app open the content or FileProvider uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "File type is unknown", Toast.LENGTH_SHORT).show()
        }
    }

    private fun getMimeType(uri: Uri): String? {
        return if (FeatureUtils.isAndroidRVersion()) {
            contentResolver.getType(uri)
        } else {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            if (extension != null) {
                return MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension)
            }
            "*/*"
        }
    }

    override fun onHeaderCheckboxChecked(header: HeaderResult) {
        // Only known group names are stored, so the map keeps one entry per FilterGroup.
        if (listHeaderState.containsKey(header.name)) {
            listHeaderState[header.name] = header.checkboxState
        }

        // A null state, which is indeterminate, changes no selection; true or false selects or
        // clears the whole group in the view model and the adapter.
        header.checkboxState.state?.let { isChecked ->
            viewModel.selectGroup(
                header.scannedResultItem,
                isChecked
            )
            tileAdapter.notifyItemCheck(header.name, isChecked)
        }
    }

    override fun onItemCheckboxChecked(item: ScannedResultMinimal) {
        // Only the view model is told here; the checkedStateData observer then updates the
        // headers, the select-all box and the button.
        viewModel.selectItem(item)
    }

    private fun initSubscription() {
        Log.d(TAG, "init Subscription")
        findViewById<ImageView>(R.id.btn_pro).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the paywall if a controller is set; its callback refreshes the pro button
                // once the paywall is done.
                MediaCleanerModule.paidVersionController?.showPaywall(
                    this@TileDetailActivity,
                    Runnable {
                        updateProButtonVisibility()
                    }
                )
            }
        })

        updateProButtonVisibility()
    }

    fun updateProButtonVisibility() {
        // The button is visible only when isPaidVersion returns true; a missing controller gives
        // null and hides it.
        val isPaid = MediaCleanerModule.paidVersionController?.isPaidVersion(this)
        Log.d(TAG, "isPaidVersion: $isPaid")
        findViewById<ImageView>(R.id.btn_pro).visibility =
            if (isPaid == true) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "MediaCleaner_File"
        /**
         * Passed to startIntentSenderForResult and matched in onActivityResult to recognise the
         * delete request's result.
         */
        private val BULK_DELETE_REQUEST_CODE = 1001
    }
}
