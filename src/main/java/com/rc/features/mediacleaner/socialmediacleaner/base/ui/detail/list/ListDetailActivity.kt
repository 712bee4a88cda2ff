/*
 * Shows the files found for one scan type as checkable groups and lets the user delete the checked
 * ones. onCreate reads the "type" extra, then sets up the toolbar, banner, view model, list and
 * spinner in that order. The view model's allData feeds showData, which builds headers grouped by
 * date or by size according to selectedMenu. Its checkedStateData recomputes the select-all and
 * header checkboxes and rewires the delete button. On Android R and later, deletion goes through a
 * MediaStore delete request whose approval opens ResultActivity; the items sent are kept so that
 * the final screen, opened when the interstitial closes, can report the space gained.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.list

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.buildware.widget.indeterm.IndeterminateCheckBox

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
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
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.list.ExpandableListAdapter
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

import java.io.File


import org.fentavik.ads.BannerReadyListener
import org.fentavik.ads.InterstitialClosedListener
import org.fentavik.ads.InterstitialClosedParams
import org.fentavik.ads.SmartBanner
import org.fentavik.ads.services.InterstitialService

class ListDetailActivity : AppCompatActivity(), ExpandableItemListener,
    InterstitialClosedListener {

    /**
     * Created in initViewModel; every observer and checkbox handler reaches the data through it,
     * so it must exist before initUi runs.
     */
    private lateinit var viewModel: DetailViewModel
    /**
     * Resolved from the "type" extra in onCreate; the placements, the filters and the result
     * screen all read its scanType and other fields.
     */
    private lateinit var dataType: BaseFilesType
    private lateinit var listAdapter: ExpandableListAdapter
    /**
     * Mirrors cb_select_all: showData and checkTopParentCheckboxState set it from the checked
     * counts, and a click advances it with nextState.
     */
    private var topParentCheckboxState = CheckboxState()
    /**
     * One state per FilterGroup name, filled by initHeaderState; header groups whose key is not a
     * FilterGroup name get a fresh state that is not stored.
     */
    private val listHeaderState = hashMapOf<String, CheckboxState>()
    /**
     * The selected total from the previous checkedStateData emission, kept so showTooltip can show
     * only growth.
     */
    private var tempTotalSize: Long = 0
    /**
     * The items last sent to the MediaStore delete request; openFinalScreen sums their sizes and
     * then clears the list.
     */
    private val tempDeletedItems = mutableListOf<ScannedResult>()
    /**
     * Holds a DataFilter name that decides whether lists are grouped by dateGroupType or by
     * sizeGroupType.
     */
    private lateinit var selectedMenu: String
    private lateinit var adService: InterstitialService
    private lateinit var featurePlacement:String
    private lateinit var bannerPlacement:String
    /**
     * Taken from the shared media cleaner UI when the activity is constructed, so it is ready
     * before onCreate reads it for the toolbar icon.
     */
    var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository

    // The views of media_cleaner_activity_cleaner_detail, under their ids.
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val toolbar_title by lazy { findViewById<TextView>(R.id.toolbar_title) }
    private val tv_name_media by lazy { findViewById<TextView>(R.id.tv_name_media) }
    private val layout_ads by lazy { findViewById<LinearLayout>(R.id.layout_ads) }
    private val btn_ok by lazy { findViewById<Button>(R.id.btn_ok) }
    private val sp_filter by lazy { findViewById<Spinner>(R.id.sp_filter) }
    private val cb_select_all by lazy { findViewById<IndeterminateCheckBox>(R.id.cb_select_all) }
    private val rv_data by lazy { findViewById<RecyclerView>(R.id.rv_data) }
    private val tv_total_size by lazy { findViewById<TextView>(R.id.tv_total_size) }
    private val main_layout by lazy { findViewById<ConstraintLayout>(R.id.main_layout) }
    private val empty_state_layout by lazy { findViewById<ConstraintLayout>(R.id.empty_state_layout) }
    private val btn_delete by lazy { findViewById<Button>(R.id.btn_delete) }
    private val btn_pro by lazy { findViewById<ImageView>(R.id.btn_pro) }

    /**
     * The layout must be set before any lazy view is read, because each lazy view resolves once
     * through findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_cleaner_activity_cleaner_detail)

        initToolbar()
        adService = InterstitialService(this, true)

        // A missing extra skips all setup and closes the screen with a toast.
        val typeString = intent.extras?.getString("type")
        if (typeString != null) {
            // The non-null assertion throws if getType returns null for the string, so only type
            // strings known to MediaCleanerType can open this screen.
            dataType = MediaCleanerType.getType(typeString)!!
            toolbar_title.text = resources.getString(R.string.media_cleaner_media_cleaners, dataType.applicationName)
            // Both placements must be assigned before initAdsBanner, which passes them to the
            // banner; the view model must exist before initUi subscribes to it.
            featurePlacement = dataType.featurePlacement
            bannerPlacement = dataType.listDetailPlacement
            initAdsBanner()
            initViewModel()
            initUi()
            initSubscription()
            // The media label is filled only when the repository enables it; the layout's default
            // text stays otherwise.
            if(cache.isShowTypeMedia()) {
                tv_name_media.text = checkNameMedia(typeString)
            }

        } else {
            Toast.makeText(this, "Something wrong happen!", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * setSupportActionBar runs first, so the following non-null assertions on supportActionBar
     * hold.
     */
    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeAsUpIndicator(cache.getCleanerCancelIcon())
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * The banner reports back asynchronously; a null AdView is ignored, leaving layout_ads empty.
     */
    private fun initAdsBanner() {
        SmartBanner(this,
            TAG,
            resources.getColor(R.color.mediaCleanerColorPrimary),
            AdSize.SMART_BANNER,
            featurePlacement,
            FeatureSource.get(),
            bannerPlacement,
            object: BannerReadyListener {
                override fun onBannerReady(adView: AdView?) {
                    adView?.let {
                        val params =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        layout_ads.addView(adView, params)
                        adView.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * After the interstitial closes, the final screen opens and a new ad starts loading for the
     * next time.
     */
    override fun onInterstitialClosed(params: InterstitialClosedParams) {
        Log.d(TAG, "Ads closed")
        openFinalScreen()
        adService.loadAd()
    }

    /**
     * The gained size is computed before the list is cleared, so a later deletion starts from an
     * empty list. For example, items of 3 MB and 2 MB give a description ending in
     * Utils.byteToString of 5 MB.
     */
    private fun openFinalScreen() {
        Log.d("MediaStore", "open Final Screen")
        val type = resources.getString(R.string.media_cleaner_media_cleaner)
        val size = Utils.byteToString(tempDeletedItems.sumOf { it.size })
        val message = "${getString(R.string.media_cleaner_you_have_gained)} $size"
        tempDeletedItems.clear()

        val finalScreenManager = FinalScreenManager(
            context = applicationContext,
            callerMainActivity = MediaCleanerModule.CALLER_MAIN_ACTIVITY!!,
            excludedFeatureId = MediaCleanerItem.id,
            titleBar = type,
            completeText = getString(R.string.media_cleaner_complete),
            featurePlacement = "media_cleaner",
            placement = "MediaCleaner_FinalScreen"
        )
        finalScreenManager.descriptionText(message)
        finalScreenManager.backgroundColor(R.color.mediaCleanerSocialMediaMainBackground)
        finalScreenManager.start()
    }

    /**
     * The initial filter and selectedMenu both select date grouping, so the first allData emission
     * is grouped by dateGroupType.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(DetailViewModel::class.java)
        viewModel.filterByType(dataType.scanType, "date")
        selectedMenu = DataFilter.GROUP_BY_DATE.name
    }

    private fun initUi() {
        // Header states are created before the list is built so that showData can find them by
        // group name.
        initHeaderState()
        initSpinner()
        initListView()
        if(viewModel.cache.isDetailListStatusBarWhite()) {
            updateStatusBarWhite()
        }

        btn_ok.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Checks run in order, so a type string containing both "IMAGE" and "VIDEO" yields "Images"; a
     * string with none of the three markers yields "Others".
     */
    fun checkNameMedia(type: String): String {
        return if (type.contains("IMAGE")) {
            "Images"
        } else if (type.contains("VIDEO")) {
            "Videos"
        } else if (type.contains("AUDIO")) {
            "Audio"
        } else {
            "Others"
        }
    }

    /**
     * The status bar colour is set on Lollipop and later; dark icons and the white toolbar with
     * black title need Marshmallow, so on Lollipop only the bar turns white.
     */
    fun updateStatusBarWhite() {
        // Paint the status bar white
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                resources.getColor(R.color.common_white)
        }
        // Use dark status bar icons and a white toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val uiOptions = decorView.systemUiVisibility
            decorView.systemUiVisibility = uiOptions or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            toolbar.setBackgroundColor(getColor(R.color.common_white))
            toolbar_title.setTextColor(getColor(R.color.common_black))
        }
    }

    private fun initHeaderState() {
        FilterGroup.values().forEach {
            listHeaderState[it.name] = CheckboxState()
        }
    }

    /**
     * Positions map to the list order: 0 is date grouping and 1 is size grouping. Each selection
     * stores the menu name before filtering, so the next emission groups by that choice. Android
     * usually reports the initial selection too, which repeats the date filter already requested
     * in initViewModel.
     */
    private fun initSpinner() {
        val list = mutableListOf<DataFilter>()
        list.add(DataFilter.GROUP_BY_DATE)
        list.add(DataFilter.GROUP_BY_SIZE)

        val spinnerAdapter = SpinnerAdapter(this, android.R.layout.simple_list_item_1, list)
        sp_filter.adapter = spinnerAdapter

        sp_filter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = spinnerAdapter.items[position]
                when (item) {
                    DataFilter.GROUP_BY_DATE -> {
                        selectedMenu = DataFilter.GROUP_BY_DATE.name
                        viewModel.filterByType(dataType.scanType, "date")
                    }

                    DataFilter.GROUP_BY_SIZE -> {
                        selectedMenu = DataFilter.GROUP_BY_SIZE.name
                        viewModel.filterByType(dataType.scanType, "bigFirst")
                    }

                    else -> {
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Any checked-change listener is removed, so only clicks move the state; nextState must
        // leave a non-null state for the two assertions that follow.
        cb_select_all.setOnCheckedChangeListener(null)
        cb_select_all.setOnClickListener {
            topParentCheckboxState.nextState()
            viewModel.selectAll(dataType.scanType, topParentCheckboxState.state!!)
            listAdapter.notifyItemCheckAll(topParentCheckboxState.state!!)
        }
    }

    private fun initListView() {
        val layoutManager = LinearLayoutManager(this)
        listAdapter = ExpandableListAdapter(mutableListOf(), this)
        rv_data.layoutManager = layoutManager
        rv_data.adapter = listAdapter

        // A non-empty list redraws the groups; an empty one hides the main layout and shows the
        // empty state.
        viewModel.allData.observe(this, { filteredData ->
            if(filteredData.isNotEmpty()) {
                showData(filteredData)
            }else{
                showEmptyState(true)
            }
        })

        // Runs on every change of the check marks. Empty emissions are ignored. Otherwise it
        // refreshes the data, the delete button and the select-all box. Each group is then
        // recounted: for example, a group of 4 with 4 checked is true, with 0 it is false, and
        // with 2 it is indeterminate.
        viewModel.checkedStateData.observe(this, { data ->
            if(data.isNotEmpty()) {
                viewModel.getData(dataType)
                checkSelectedItem(data)

                val byHeaderGroup =
                    if (selectedMenu == DataFilter.GROUP_BY_DATE.name) data.groupBy { it.dateGroupType } else data.groupBy { it.sizeGroupType }

                checkTopParentCheckboxState(data)

                byHeaderGroup.keys.forEach {
                    val state = listHeaderState[it] ?: CheckboxState()
                    val dataCount = byHeaderGroup.getValue(it).count { dt -> dt.isChecked }
                    when (dataCount) {
                        byHeaderGroup.getValue(it).size -> state.state = true
                        0 -> state.state = false
                        else -> state.setIndeterminate()
                    }
                    listAdapter.notifyGroupCheck(it, state)
                }

            }
        })
    }

    /**
     * The size branch of each count check is tested first, so an empty list would count as fully
     * checked. The allData observer only passes non-empty lists, and groupBy never makes empty
     * groups.
     */
    private fun showData(data: List<ScannedResultMinimal>) {
        showEmptyState(false)
        // Shows the total of all listed items, checked or not.
        val size = data.sumOf { it.size }
        tv_total_size.text = Utils.byteToString(size)

        val listHeader = mutableListOf<HeaderResult>()
        val byHeaderGroup =
            if (selectedMenu == DataFilter.GROUP_BY_DATE.name) data.groupBy { it.dateGroupType } else data.groupBy { it.sizeGroupType }

        val dataCount = data.count { it.isChecked }
        when (dataCount) {
            data.size -> {
                topParentCheckboxState.state = true
                cb_select_all.isChecked = true
            }

            0 -> {
                topParentCheckboxState.state = false
                cb_select_all.isChecked = false
            }

            else -> {
                topParentCheckboxState.setIndeterminate()
                cb_select_all.isIndeterminate = true
            }
        }
        // Redraws the select-all icon after the checked or indeterminate flag has been set above.
        setTopParentCheckboxView()

        byHeaderGroup.keys.forEach {
            val state = listHeaderState[it] ?: CheckboxState()
            val checkedCount = byHeaderGroup.getValue(it).count { dt -> dt.isChecked }
            when (checkedCount) {
                byHeaderGroup.getValue(it).size -> state.state = true
                0 -> state.state = false
                else -> state.setIndeterminate()
            }

            listHeader.add(
                HeaderResult(
                    it,
                    byHeaderGroup.getValue(it),
                    state
                )
            )
        }
        // valueOf throws for a title that is not a FilterGroup name. Sorting is skipped for a
        // single header, so that case cannot throw here. Higher order values come first.
        if (listHeader.size > 1) listHeader.sortByDescending { FilterGroup.valueOf(it.title).order }
        listAdapter.addAll(listHeader)
    }

    private fun showEmptyState(isEmpty: Boolean) {
        if(isEmpty) {
            main_layout.visibility = View.GONE
            empty_state_layout.visibility = View.VISIBLE
        }else{
            main_layout.visibility = View.VISIBLE
            empty_state_layout.visibility = View.GONE
        }
    }

    /**
     * Same three-way count as showData, applied to the full results from checkedStateData. For
     * example, 1 checked out of 3 sets the indeterminate flag.
     */
    private fun checkTopParentCheckboxState(data: List<ScannedResult>) {
        val dataCount = data.count { it.isChecked }
        when (dataCount) {
            data.size -> {
                topParentCheckboxState.state = true
                cb_select_all.isChecked = true
            }

            0 -> {
                topParentCheckboxState.state = false
                cb_select_all.isChecked = false
            }

            else -> {
                topParentCheckboxState.setIndeterminate()
                cb_select_all.isIndeterminate = true
            }
        }
        setTopParentCheckboxView()
    }

    /**
     * The indeterminate flag takes priority over the checked flag when choosing the icon.
     */
    private fun setTopParentCheckboxView() {
        if (cb_select_all.isIndeterminate) {
            cb_select_all.setButtonDrawable(R.drawable.media_cleaner_checkbox_indetermine)
        } else {
            if (cb_select_all.isChecked) {
                cb_select_all.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
            } else {
                cb_select_all.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
            }
        }
    }

    companion object {
        private const val TAG = "MediaCleaner_File"
        /**
         * Must match the request code checked in onActivityResult; other request codes are passed
         * over there.
         */
        private const val BULK_DELETE_REQUEST_CODE = 1001
    }

    /**
     * createDeleteRequest exists only from Android R, and the only caller here checks
     * isAndroidRVersion first. Each item's stored uri string becomes one entry of the request, and
     * the system asks the user to approve removing all of them together.
     */
    @TargetApi(Build.VERSION_CODES.R)
    internal fun deleteFilesWithMediaStore(items: List<ScannedResult>) {
        Log.d("MediaStore", "Clean Button Clicked")
        val urlToDel: ArrayList<Uri> = arrayListOf()
        for (item in items) {
            //getting the content uri from the item
            urlToDel.add(Uri.parse(item.uri))
        }

        // The items are stored before the request starts, so the later gained-size message covers
        // exactly this batch.
        tempDeletedItems.clear()
        tempDeletedItems.addAll(items)

        Log.d("MediaStore", "CreateDeleteRequest")
        val pi = MediaStore.createDeleteRequest(applicationContext.contentResolver, urlToDel)
        startIntentSenderForResult(pi.intentSender, BULK_DELETE_REQUEST_CODE, null, 0, 0, 0)
        //the user's answer to the delete request arrives in onActivityResult
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("MediaStore", "requestCode: $requestCode, resultCode: $resultCode")
        // Only an approved request opens ResultActivity with the scan type. A cancelled request
        // does nothing here, and tempDeletedItems keeps the batch until the next request replaces
        // it.
        if (requestCode == BULK_DELETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //The user accepted the delete request.

            val bundle = Bundle().apply {
                putString("type", dataType.scanType)
            }

            val intent = Intent(this, ResultActivity::class.java).apply {
                putExtras(bundle)
            }
            startActivity(intent)
        }
    }

    /**
     * Called on each checkedStateData emission, so the delete button's click listener is replaced
     * every time to match the current selection.
     */
    private fun checkSelectedItem(data: List<ScannedResult>) {
        val selectedData = data.filter { it.isChecked }
        val size = selectedData.sumOf { it.size }
        showTooltip(size)

        // A zero total shows the plain button, and clicking it only shows the "no item selected"
        // toast.
        if (size > 0) {
            btn_delete.text = getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(size))
            btn_delete.background = ResourcesCompat.getDrawable(resources, R.drawable.media_cleaner_rounded_rectangle_button_accent, null)
            btn_delete.setOnClickListener {

                // On Android R and later, the batch comes from the view model's filterStateData
                // rather than from this method's list.
                if (FeatureUtils.isAndroidRVersion()) {
                    // Perform deletion operation for Android R and above
                    deleteFilesWithMediaStore(viewModel.filterStateData)
                } else {
                    // Ask for confirmation on older Android versions
                    val deleteFile = getString(dataType.confirmationResource)
                    // On older versions the Yes button opens ResultActivity with the scan type,
                    // and No only closes the dialog.
                    val dialogBuilder = AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.media_cleaner_delete_files_question))
                        setMessage(deleteFile)
                        setNegativeButton(getString(R.string.media_cleaner_no)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        setPositiveButton(getString(R.string.media_cleaner_yes)) { _, _ ->
                            val bundle = Bundle().apply {
                                putString("type", dataType.scanType)
                            }
                            val intent = Intent(this@ListDetailActivity, ResultActivity::class.java).apply {
                                putExtras(bundle)
                            }
                            startActivity(intent)
                        }
                    }
                    val alertDialog: AlertDialog = dialogBuilder.create()
                    alertDialog.show()
                }
            }

        } else {
            btn_delete.text = getString(R.string.media_cleaner_delete)
            btn_delete.background = ResourcesCompat.getDrawable(resources, R.drawable.media_cleaner_rounded_rectangle_button, null)
            btn_delete.setOnClickListener {
                UiHelper.showToast(baseContext, R.string.media_cleaner_no_item_selected, Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Shows a tooltip only when the selection grows. From 10 MB to 15 MB it shows "+ 5 MB"; a drop
     * to 8 MB shows nothing. Either way the new total is stored.
     */
    private fun showTooltip(totalSize: Long) {
        val change = totalSize - tempTotalSize
        if (change > 0) {
            val message = "+ ${Utils.byteToString(change)}"
            val tooltip = TooltipUtils.init(baseContext, this, message)
            btn_delete.showAlignTop(tooltip)
        }
        tempTotalSize = totalSize
    }

    /**
     * The up arrow acts like the back button; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Opens a file by kind, checked through the File extensions isImages and isVideos, with
     * anything else sent to openGenericFile.
     */
    override fun onItemOnClick(item: ScannedResultMinimal, header: HeaderResult?, position: Int?) {
        val path = File(item.path)
        if (path.isImages()) {
            // With a header, every file in the group is put in the viewer so the user can swipe
            // through it, starting at the tapped position or 0. Without a header, only the tapped
            // file is shown.
            val startPosition = position ?: 0
            val urls: MutableList<String> = mutableListOf()
            header?.let {
                for (i in header.scannedResultItem) {
                    val uri = "file://${i.path}"
                    urls.add(uri)
                }
            } ?: run {
                val uri = "file://${item.path}"
                urls.add(uri)
            }

            ImageViewer.Builder(this, urls)
                .setStartPosition(startPosition)
                .show()
        } else if (path.isVideos()) {
            // The video player receives the raw path under "file_path".
            val newIntent = Intent(this, VideoPlayerActivity::class.java)
            newIntent.putExtra("file_path", item.path)
            startActivity(newIntent)
        } else {
            openGenericFile(item)
        }
    }

    /**
     * On R and later, the stored content uri is used as is. Earlier, the path is wrapped by the
     * FileProvider whose authority is the package name plus ".provider"; a file outside its
     * configured paths, or no app able to view the file, throws and ends in the toast.
     */
    private fun openGenericFile(item: ScannedResultMinimal) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val contentUri: Uri = if (FeatureUtils.isAndroidRVersion()) {
                Uri.parse(item.uri)
            } else {
                val file = File(item.path)
                FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
            }
            // A null type falls back to a wildcard type so a chooser can still match the intent.
            val mimeType = getMimeType(contentUri)
            intent.setDataAndType(contentUri, mimeType ?: "*/*")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "File type is unknown", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Content uris are resolved through the content resolver; otherwise the type is looked up from
     * the uri's file extension, which can give null for unknown extensions.
     */
    private fun getMimeType(uri: Uri): String? {
        return if (FeatureUtils.isAndroidRVersion()) {
            contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            if (fileExtension != null) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            } else {
                "*/*"
            }
        }
    }

    /**
     * Stores the new state only for known group names, then applies it to the group's items and
     * redraws their checkboxes. A null state changes nothing.
     */
    override fun onHeaderCheckboxChecked(header: HeaderResult) {
        if (listHeaderState.containsKey(header.name))
            listHeaderState[header.name] = header.checkboxState

        header.checkboxState.state?.let {
            viewModel.selectGroup(header.scannedResultItem, it)
            listAdapter.notifyItemCheck(header.name, header.checkboxState.state!!)
        }
    }

    /**
     * Only forwards to the view model; nothing on screen is updated here directly.
     */
    override fun onItemCheckboxChecked(item: ScannedResultMinimal) {
        viewModel.selectItem(item)
    }

    /**
     * The paywall callback refreshes the button, so its visibility follows the result of the
     * purchase flow.
     */
    private fun initSubscription() {
        Log.d(TAG, "init Subscription")
        btn_pro.setOnClickListener {
            MediaCleanerModule.paidVersionController?.showPaywall(this){
                updateProButtonVisibility()
            }
        }
        updateProButtonVisibility()
    }

    /**
     * The button shows only when the controller reports true; a missing controller gives null,
     * which hides it like false.
     */
    fun updateProButtonVisibility() {
        val isPaidVersion = MediaCleanerModule.paidVersionController?.isPaidVersion(this)
        Log.d(TAG, "isPaidVersion: $isPaidVersion")
        if (isPaidVersion == true) {
            btn_pro.visibility = View.VISIBLE
        } else {
            btn_pro.visibility = View.GONE
        }
    }
}
