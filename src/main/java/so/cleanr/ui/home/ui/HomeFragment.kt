/*
 * Shows the media-cleaning features available on the device as rows of one, two or three items,
 * each with its cached size, under a header that shows either the total size or the selected item.
 * setupUI creates the manager and adapter that every later step uses. Data is then loaded by
 * initData, either from a posted runnable when the permission flag is already set or from the
 * first sticky MessageEvent. Tapping an item goes through updateAdapterClick, which stores the
 * choice in exMenuItem and exPos. openMediaActivity reads that pair, and initData restores it from
 * the cached label after a reload.
 */
package so.cleanr.ui.home.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.rc.features.common.permissions.PermissionManager
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.BaseMediaCleanerItem

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import so.cleanr.R
import so.cleanr.base.BaseFragment
import so.cleanr.base.adapter.OnItemClickListener
import so.cleanr.base.adapter.OnItemLongClickListener
import so.cleanr.data.asset.MediaAsset
import so.cleanr.data.model.MediaItem
import so.cleanr.data.model.MenuInfo
import so.cleanr.data.model.MenuItem
import so.cleanr.databinding.FragmentHomeBinding
import so.cleanr.misc.CleanerEvents
import so.cleanr.misc.MediaCleanerModule
import so.cleanr.misc.MessageEvent
import so.cleanr.misc.UserFlow
import so.cleanr.ui.home.MenuActivity
import so.cleanr.ui.home.adapter.HomeAdapter
import so.cleanr.ui.home.adapter.OnHomeClickListener

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding =
        FragmentHomeBinding::inflate
    /**
     * Set by casting the host activity in setupUI, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    private lateinit var callbackActivity: MenuActivity
    private var homeViewModel: HomeViewModel? = null
    /**
     * Created in setupUI; every size lookup falls back to 0L while it is null.
     */
    var mediaCleanerManager: MediaCleanerManager? = null

    private lateinit var adapterMenu: HomeAdapter
    /**
     * The selected row and the index of the selected entry in its data list; every assignment sets
     * both or clears both together.
     */
    private var exMenuItem: MenuItem? = null
    private var exPos: Int? = null

    override fun setupUI(binding: FragmentHomeBinding) {
        // The manager must exist before initData runs, because getListMediaAvailableSize and
        // switchUIexMenuItemSuccess take sizes from it.
        callbackActivity = lifecycleActivity as MenuActivity
        mediaCleanerManager = MediaCleanerManager(callbackActivity)
        initScrollListener()
        initAdapter()
        initUI()
    }

    /**
     * Sticky delivery hands the last posted MessageEvent to the fragment on each register in
     * onStart, so the body guards itself with the permission flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // A null flag does not equal false, so only an explicit false starts the first scan;
        // setting both flags before scanning stops later sticky deliveries from rescanning.
        if (getCache().getIsPermission() == false) {
            getCache().setIsPermission()
            getCache().setIsOnBoarding()

            binding.tvScanning.visibility = View.VISIBLE
            initData(getListMediaAvailableSize())
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach the fragment only while it is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @SuppressLint("ResourceAsColor")
    private fun initUI() {
        binding.itemActboxButtonMediaScroll.setOnClickListener { openMediaActivity() }
        binding.btnScanNow.setOnClickListener { openMediaActivity() }
        if (getCache().getIsPermission() == true) {
            // The no-argument Handler posts to the current thread's looper; with a zero delay the
            // load runs after setupUI returns rather than inside it.
            val handler = Handler()
            handler.postDelayed(Runnable {
                // Both conditions are checked again because the sticky event may have filled the
                // adapter before the runnable ran; an empty adapter is the sign that no load has
                // happened yet.
                if (getCache().getIsPermission() == true && adapterMenu.getItemCount() == 0) {
                    initData(getListMediaAvailableSize())
                }
            }, 0)
            binding.tvScanning.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing unless an item is selected. The label is stored in the cache first so that
     * initData can find and reselect the same item after a reload.
     */
    fun openMediaActivity() {
        if (exPos != null && exMenuItem != null) {
            if (exMenuItem?.data?.get(exPos!!) != null) {
                getCache().setExSocialMedia(exMenuItem?.data?.get(exPos!!)?.labelMedia!!)
            }
        }
        if (exPos != null && exMenuItem != null) {
            if (exMenuItem?.data?.get(exPos!!) != null) {
                UserFlow.logEventAll(
                    requireContext(),
                    CleanerEvents.FeatureOpen,
                    CleanerEvents.FeatureName,
                    exMenuItem?.data?.get(exPos!!)?.labelMedia!!,
                    CleanerEvents.OpenTrigger,
                    "HomeFragment"
                )
                // The feature is looked up by the selected label, which is the mediaCleaner title
                // that getListMediaAvailableSize put into each MediaItem.
                MediaCleanerModule.getFeature(exMenuItem?.data?.get(exPos!!)?.labelMedia!!)
                    .backgroundIcon = R.drawable.ic_background_media
                MediaCleanerModule.getFeature(exMenuItem?.data?.get(exPos!!)?.labelMedia!!).open(
                    callbackActivity, "Home",
                    MenuActivity::class.java.name, this
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to PermissionManager together with the activity class name and this
        // fragment, so the feature whose permission was requested can open once it is granted.
        PermissionManager.openFeatureAfterGranted(
            context,
            "trigger",
            callbackActivity::class.java.name,
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    private fun initAdapter() {
        // Throws if the fragment has no context, so this must run while the fragment is attached.
        adapterMenu = context?.let { HomeAdapter(it) }!!
        adapterMenu.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
            }
        })
        adapterMenu.setOnLongItemClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(view: View, position: Int) {

            }
        })
        adapterMenu.onHomeClickListener = object : OnHomeClickListener {
            override fun actBoxClick(pos: Int, item: MenuItem) {

            }

            // Only this callback changes the selection; it toggles the tapped entry inside its
            // row.
            override fun actBoxChosen(pos: Int, item: MenuItem) {
                updateAdapterClick(pos, item)
            }
        }
        binding.rvList.apply {
            adapter = adapterMenu
            layoutManager = LinearLayoutManager(lifecycleActivity)
            // The list does not send nested scroll events to its parents; scrolling is driven by
            // scrollLayout.
            isNestedScrollingEnabled = false
        }
    }


    /**
     * Acts as a toggle keyed on the entry's background. If the entry has neither clicked
     * background, it becomes the new selection. If it already has one, the selection is cleared
     * and the header goes back to showing the total size.
     */
    private fun updateAdapterClick(pos: Int, item: MenuItem) {
        if (item.data.get(pos).bgItem != R.drawable.button_blue_clicked
            && item.data.get(pos).bgItem != R.drawable.button_grey_clicked
        ) {
            // This must run before exMenuItem and exPos are overwritten, because it reads them to
            // un-highlight the previous entry. Otherwise the old entry would keep its clicked
            // look.
            switchUIexMenuItem()
            exMenuItem = item
            exPos = pos
            // An entry already cleaned (isClear) gets the grey clicked background and keeps its
            // normal icon. Any other entry gets the blue background and the clicked icon.
            if (item.data[pos].isClear) {
                item.data[pos].bgItem = R.drawable.button_grey_clicked
            } else {
                item.data[pos].bgItem = R.drawable.button_blue_clicked
                item.data.get(pos).labelColor = "#FFFFFF"
                item.data[pos].assetMedia =
                    MediaAsset.drawableMediaClicked(item.data[pos].labelMedia)
            }

            // Fills the header with the selected entry's icon, title and cache label, and hides
            // the total-size views.
            binding.itemActboxButtonMediaScroll.setIconFront(
                context?.getResources()?.getDrawable(
                    MediaAsset.drawableMediaClicked(item.data[pos].labelMedia)
                )
            )

            binding.ivTitleIconMedia.setImageDrawable(
                context?.getResources()?.getDrawable(
                    MediaAsset.drawableMediaTitle(item.data[pos].labelMedia)
                )
            )
            binding.tvTitleTextMedia.text = item.data[pos].labelMedia
            binding.tvSizeMini.text = item.data[pos].labelCache
            binding.itemActboxButtonMediaScroll.setLabel(item.data[pos].labelCache)
            binding.tvScanning.visibility = View.INVISIBLE
            binding.itemActboxButtonMediaScroll.visibility = View.VISIBLE
            binding.rlStatus.visibility = View.VISIBLE
            binding.rlTitle.visibility = View.VISIBLE
            binding.btnScanNow.visibility = View.VISIBLE
            binding.tvSize.visibility = View.INVISIBLE
            binding.tvSizeSign.visibility = View.INVISIBLE
            binding.tvMb.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.INVISIBLE
        } else {
            // Deselecting also resets a cleaned entry to the white background, but isClear stays
            // true. Tapping it again therefore picks the grey clicked style.
            exMenuItem = null
            exPos = null
            item.data[pos].bgItem = R.drawable.button_white
            item.data[pos].labelColor = "#FF000000"
            item.data[pos].assetMedia = MediaAsset.drawableMedia(item.data[pos].labelMedia)
            binding.tvScanning.visibility = View.VISIBLE
            binding.itemActboxButtonMediaScroll.visibility = View.INVISIBLE
            binding.rlStatus.visibility = View.INVISIBLE
            binding.rlTitle.visibility = View.INVISIBLE
            binding.btnScanNow.visibility = View.INVISIBLE
            binding.tvSize.visibility = View.VISIBLE
            binding.tvSizeSign.visibility = View.VISIBLE
            binding.tvMb.visibility = View.VISIBLE
            binding.progressBar.visibility = View.INVISIBLE
        }
        // Pushes the changed row back so the adapter redraws it.
        adapterMenu.addOrUpdate(item)
    }

    /**
     * Resets the clean button to its scan state and the previous entry to its unselected look. It
     * leaves exMenuItem and exPos as they are, so callers decide whether to replace them.
     */
    fun switchUIexMenuItem() {
        if (exMenuItem != null) {//chuyen trang thai exMenuItem ve trang thai khong click
            binding.ivClean.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_broom))
            binding.tvClean.text = context?.getResources()?.getString(R.string.scan_now)
            exMenuItem!!.data.get(exPos!!).bgItem = R.drawable.button_white
            exMenuItem!!.data.get(exPos!!).labelColor = "#FF000000"
            exMenuItem!!.data.get(exPos!!).assetMedia =
                MediaAsset.drawableMedia(exMenuItem!!.data.get(exPos!!).labelMedia)
            adapterMenu.addOrUpdate(exMenuItem)
        }
    }

    /**
     * Measures the selected feature again and restyles it from the new size. Called from initData
     * after the list is rebuilt and the selection is restored.
     */
    fun switchUIexMenuItemSuccess() {
        if (exMenuItem != null) {
            var size = mediaCleanerManager?.getTotalMediaSize(MediaCleanerModule.getFeature(exMenuItem!!.data.get(exPos!!).labelMedia).mediaCleaner, callbackActivity) ?: 0L
            // A size of 0L marks the entry as cleared: green cache background, grey clicked
            // background and the re-scan button. labelCache is not rewritten in this branch, so
            // the header below shows the earlier label.
            if (size == 0L) {
                binding.ivClean.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.ic_re_scan))
                binding.tvClean.text = context?.getResources()?.getString(R.string.text_re_scan)
                exMenuItem!!.data.get(exPos!!).isClear = true
                exMenuItem!!.data.get(exPos!!).bgCahce = R.drawable.button_green
                exMenuItem!!.data.get(exPos!!).bgItem = R.drawable.button_grey_clicked
                exMenuItem!!.data.get(exPos!!).labelColor = "#FF000000"
                exMenuItem!!.data.get(exPos!!).assetMedia =
                    MediaAsset.drawableMedia(exMenuItem!!.data.get(exPos!!).labelMedia)
                adapterMenu.addOrUpdate(exMenuItem)
            } else {
                // For a nonzero size the entry is first reset through switchUIexMenuItem, then
                // highlighted in blue again. Its labelCache is rebuilt as the number, a space, and
                // the unit from Utils.
                switchUIexMenuItem()
                val byteToString = Utils.byteToStringNumberOnly(size)
                binding.tvSizeMini.text = byteToString
                binding.itemActboxButtonMediaScroll.setLabel(byteToString)
                exMenuItem!!.data.get(exPos!!).bgItem = R.drawable.button_blue_clicked
                exMenuItem!!.data.get(exPos!!).labelColor = "#FFFFFF"
                exMenuItem!!.data.get(exPos!!).assetMedia =
                    MediaAsset.drawableMediaClicked(exMenuItem!!.data.get(exPos!!).labelMedia)
                exMenuItem!!.data.get(exPos!!).labelCache = byteToString + " " + Utils.byteToStringType(size)
                adapterMenu.addOrUpdate(exMenuItem)
            }

            // Both branches end by showing the selection panel, filled from the entry's current
            // labelCache.
            binding.tvTitleTextMedia.text = exMenuItem!!.data.get(exPos!!).labelMedia
            binding.tvSizeMini.text = exMenuItem!!.data.get(exPos!!).labelCache
            binding.itemActboxButtonMediaScroll.setLabel(exMenuItem!!.data.get(exPos!!).labelCache)

            binding.tvScanning.visibility = View.INVISIBLE
            binding.itemActboxButtonMediaScroll.visibility = View.VISIBLE
            binding.rlStatus.visibility = View.VISIBLE
            binding.rlTitle.visibility = View.VISIBLE
            binding.btnScanNow.visibility = View.VISIBLE
            binding.tvSize.visibility = View.INVISIBLE
            binding.tvSizeSign.visibility = View.INVISIBLE
            binding.tvMb.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Flips the entry's loading flag and pushes the row so the adapter redraws it.
     */
    private fun updateAdapter(pos: Int, item: MenuItem) {
        item.data[pos].isLoading = !item.data[pos].isLoading
        adapterMenu.addOrUpdate(item)
    }

    /**
     * Status 1 gives the scanning text and 2 gives the success text. Any other value, such as 0 or
     * 3, gives the done text.
     */
    fun getStatusTvMedia(status: Int): String {
        return when (status) {
            1 -> getString(R.string.scanning)
            2 -> getString(R.string.scanning_success)
            else -> getString(R.string.scanning_done)
        }
    }

    /**
     * Ties scrolling to the MotionLayout state. The scroll view can scroll only while the layout
     * rests at R.id.end, and reaching the top of the scroll sends the layout back to that state.
     */
    private fun initScrollListener() {
        binding.rootLayout.setTransitionListener(object: MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                // Leaving the end state disables scrolling straight away, so the content does not
                // scroll during the transition.
                if (startId == R.id.end) {
                    binding.scrollLayout.setScrollingEnabled(false)
                }
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                binding.scrollLayout.setScrollingEnabled(currentId == R.id.end)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {

            }

        })
        binding.scrollLayout.setOnScrollChangeListener {
                _: NestedScrollView, _, scrollY: Int, _, _ ->
            if (scrollY == 0) binding.rootLayout.transitionToState(R.id.end)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData(listMediaAvailable: List<MediaItem>) {
        adapterMenu.clear()
        adapterMenu.notifyDataSetChanged()

        var listData: MutableList<MenuInfo> = ArrayList()
        // An empty list shows the no-installed view. The loop below then does not run, and the
        // total stays 0.
        if (listMediaAvailable.size == 0) {
            binding.rlNoInstalledApp.visibility = View.VISIBLE
            binding.tvScanning.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.INVISIBLE
        }
        var sumSize = 0L
        var isMissing: Boolean
        for (i in 0 until listMediaAvailable.size) {
            // Entries without a size are marked missing and left out of sumSize. Any entry with a
            // size hides the progress bar and switches the status to success.
            if (listMediaAvailable[i].sizeMedia == null) {
                isMissing = true
            } else {
                binding.progressBar.visibility = View.INVISIBLE
                binding.tvScanning.text = getStatusTvMedia(2)
                sumSize = sumSize.plus(listMediaAvailable[i].sizeMedia!!)
                isMissing = false
            }

            val labelMedia = listMediaAvailable[i].labelMedia
            val labelCache = listMediaAvailable[i].sizeMedia?.let { Utils.byteToStringNumberOnly(it) } +" "+listMediaAvailable[i].sizeMedia?.let { Utils.byteToStringType(it) }
            var asset = MediaAsset.drawableMedia(listMediaAvailable[i].labelMedia)
            // The flag is true for a null size as well as a nonzero one; only an exact 0L gives
            // false.
            var bgCache = MediaAsset.drawableBackgroundItem(listMediaAvailable[i].sizeMedia != 0L )
            val isEmptyData = listMediaAvailable[i].sizeMedia == 0L
            // Compares the digit count of the size in bytes. For example, 12345 is "12345", 5
            // characters, so the tag shows, while 9999 or a null size ("null", 4 characters) does
            // not.
            val isShowTagMenu = "${listMediaAvailable[i].sizeMedia}".length >= 5

            listData.add(
                MenuInfo(
                    labelMedia,
                    "#FF000000",
                    labelCache,
                    asset,
                    bgCache,
                    isMissing,
                    R.drawable.button_white,
                    isEmptyData,
                    isShowTagMenu
                )
            )

            // Rows are grouped by the total count of available features, taken from
            // getListMediaAvailable. listData collects entries until a branch emits it. Traced: 3
            // gives one+two, 4 gives two+two, 5 gives two+three, 6 gives three+three, 7 gives
            // two+two+three and 8 gives two+three+three. Counts 1 to 8 each have a branch.
            if (getListMediaAvailable().size == 1 || getListMediaAvailable().size == 2) {// có 1 or 2 app
                adapterMenu.add(MenuItem(MenuItem.TYPE_ONE, listData))
                listData = ArrayList<MenuInfo>()
            } else if (getListMediaAvailable().size == 3) {// có 3 app
                if (listData.size == 1 && adapterMenu.getItemCount() == 0) {// app1
                    adapterMenu.add(MenuItem(MenuItem.TYPE_ONE, listData))
                    listData = ArrayList<MenuInfo>()
                } else if (listData.size % 2 == 0) {// app2
                    // Here listData is not reset; the row holds the same list, and the loop ends
                    // right after with the third entry.
                    adapterMenu.add(MenuItem(MenuItem.TYPE_TWO, listData))
                }
            } else if (getListMediaAvailable().size == 4) {// có 4 app
                if (listData.size % 2 == 0) {// app2+app3
                    adapterMenu.add(MenuItem(MenuItem.TYPE_TWO, listData))
                    listData = ArrayList<MenuInfo>()
                }
            } else if (getListMediaAvailable().size == 5) {// có 5 app
                if (listData.size % 2 == 0 && adapterMenu.getItemCount() == 0) {// app2
                    adapterMenu.add(MenuItem(MenuItem.TYPE_TWO, listData))
                    listData = ArrayList<MenuInfo>()
                } else if (listData.size % 3 == 0) {// app3
                    adapterMenu.add(MenuItem(MenuItem.TYPE_THREE, listData))
                }
            } else if (getListMediaAvailable().size == 6) {//có 6 app
                if (listData.size % 3 == 0) {// app3+app4
                    adapterMenu.add(MenuItem(MenuItem.TYPE_THREE, listData))
                    listData = ArrayList<MenuInfo>()
                }
            } else if (getListMediaAvailable().size == 7) {// có 7 app
                // The item-count check lets exactly two pairs be emitted before the last three
                // entries fill a TYPE_THREE row.
                if (listData.size % 2 == 0 && adapterMenu.getItemCount() < 2) {// app2
                    adapterMenu.add(MenuItem(MenuItem.TYPE_TWO, listData))
                    listData = ArrayList<MenuInfo>()
                } else if (listData.size % 3 == 0) {// app3
                    adapterMenu.add(MenuItem(MenuItem.TYPE_THREE, listData))
                }
            } else if (getListMediaAvailable().size == 8) {//có 8 app
                if (listData.size % 2 == 0 && adapterMenu.getItemCount() == 0) {// app2+app3
                    adapterMenu.add(MenuItem(MenuItem.TYPE_TWO, listData))
                    listData = ArrayList<MenuInfo>()
                } else if (listData.size % 3 == 0) {// app3+app4+app5
                    adapterMenu.add(MenuItem(MenuItem.TYPE_THREE, listData))
                    listData = ArrayList<MenuInfo>()
                }
            }
        }

        // restore the previously selected media item
        val size = adapterMenu.getItemCount()
        // Scans every row and entry for the label saved by openMediaActivity. The comparison is
        // case-sensitive, and the last match wins.
        for (pos in 0 until size) {
            for (i in 0 until (adapterMenu.get(pos)?.data?.size ?: 0)) {
                val labelMedia = adapterMenu.get(pos)?.data?.get(i)?.labelMedia
                if (labelMedia.equals(getCache().getExSocialMedia(),false)){
                    exMenuItem = adapterMenu.get(pos)
                    exPos = i
                }
            }
        }
        if (adapterMenu.getItemCount()>3){
             binding.btnSpacebelow.visibility =View.VISIBLE
        }

        // This runs after the selection is restored, so the header reflects the entry chosen
        // before the reload.
        switchUIexMenuItemSuccess()
        binding.tvSize.text = Utils.byteToStringNumberOnly(sumSize)
        binding.tvMb.text = Utils.byteToStringType(sumSize)

        // A single full refresh after all add calls redraws every rebuilt row.
        adapterMenu.notifyDataSetChanged()
    }

    /**
     * Returns the available features with null sizes and takes no measurements; initData uses only
     * the length of this list.
     */
    fun getListMediaAvailable(): List<MediaItem> {
        val mediaItemsAvailable = ArrayList<MediaItem>()
        for (i in 0..MediaCleanerModule.getFeatureList().size - 1) {
            // The cast below throws if an available feature is not a BaseMediaCleanerItem.
            if (MediaCleanerModule.getFeatureList()[i].isAvailable(callbackActivity)) {
                val mediaCleaner = MediaCleanerModule.getFeatureList()[i] as BaseMediaCleanerItem
                mediaItemsAvailable.add(
                    MediaItem(
                        mediaCleaner.mediaCleaner.title,
                        null,
                    )
                )
            }
        }
        return mediaItemsAvailable
    }

    /**
     * Same walk as getListMediaAvailable, but measures each available feature. The title becomes
     * the label that later steps use to look up the feature and its drawables.
     */
    fun getListMediaAvailableSize(): List<MediaItem> {
        val mediaItemsAvailable = ArrayList<MediaItem>()
        for (i in 0..MediaCleanerModule.getFeatureList().size - 1) {
            if (MediaCleanerModule.getFeatureList()[i].isAvailable(callbackActivity)) {
                val mediaCleaner = MediaCleanerModule.getFeatureList()[i] as BaseMediaCleanerItem
                // A null manager gives 0L, which initData treats as empty, not as missing.
                var size = mediaCleanerManager?.getTotalMediaSize(mediaCleaner.mediaCleaner, callbackActivity) ?: 0L
                mediaItemsAvailable.add(
                    MediaItem(
                        mediaCleaner.mediaCleaner.title,
                        size,
                    )
                )
            }
        }
        return mediaItemsAvailable
    }

    /**
     * Returns the layout resource id; the binding itself comes from bindingInflater.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_home
    }
}
