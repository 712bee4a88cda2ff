/*
 * Provides the Snapchat screen of the media cleaner on top of BaseMainActivity, which calls these
 * overrides. Labels and icons come from SnapchatItem, and the placement names are fixed strings.
 * Scan results reach showData, where the view model turns them into composite rows plus a byte
 * total for the header. A trash row's clean action asks the user to confirm before the view model
 * deletes that scan type.
 */
package com.rc.features.mediacleaner.socialmediacleaner.snapchat.ui

import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.SnapchatItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity

class SnapchatCleanerActivity : BaseMainActivity<SnapchatCleanerViewModel>() {

    private lateinit var animation: Animation

    override val layout: Int
        get() = R.layout.media_cleaner_activity_cleaner_main

    override val mediaName: String
        get() = SnapchatItem.mediaCleaner.title

    override fun getFeatureId(): String = SnapchatItem.id

    override val iconMedia: Int?
        get() = SnapchatItem.icon

    override val iconBackgroundMedia: Int
        get() = SnapchatItem.backgroundIcon

    override val bannerPlacement: String
        get() = "SnapchatCleanerScan_Banner"

    override val interstitialPlacement: String
        get() = "SnapchatCleanerScan_Interstitial"

    /**
     * The view model is scoped to this activity through ViewModelProvider, so the same
     * SnapchatCleanerViewModel survives configuration changes.
     */
    override fun setViewModel() {
        viewModel = ViewModelProvider(this).get(SnapchatCleanerViewModel::class.java)
    }

    /**
     * Connects the shared compositeAdapter from the base class to the rv_data list with a vertical
     * linear layout; showData later submits rows to this same adapter.
     */
    override fun initAdapter() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_data).apply {
            this.layoutManager = layoutManager
            this.adapter = compositeAdapter
        }
    }

    override fun showData(items: List<ScannedResult>) {
        // The empty state is hidden whatever the size of items, including an empty list.
        this@SnapchatCleanerActivity.showEmptyState(false)
        // convertListToComposite returns a pair, which is split here into the rows to display and
        // their total size in bytes.
        val (compositeList, totalSize) = viewModel.convertListToComposite(items)
        compositeAdapter.submitList(compositeList)

        // By default the byte total is shown in two views, with the number part in one and the
        // unit part in the other.
        findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize)
        findViewById<TextView>(R.id.tv_total_size_type).text = Utils.byteToStringType(totalSize)
        // When the cache flag is set, the number view is overwritten with number and unit joined
        // by a space, while the unit view keeps the text set just above.
        if (cache.isShowTypeMedia()){
            findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize) + " " + Utils.byteToStringType(totalSize)
        }
    }

    /**
     * Nothing is deleted unless the user picks the positive button; the negative button only
     * dismisses the dialog.
     */
    override fun doCleanTrash(item: TrashViewItem) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.media_cleaner_delete_trash_question))
        builder.setMessage(getString(R.string.media_cleaner_trash_delete_warning))
        builder.setNegativeButton(getString(R.string.media_cleaner_no)) { dialog, _ ->
            dialog.dismiss()
        }
        // Deletion is keyed by the trash item's scanType, and the dialog is closed only after the
        // request is handed to the view model.
        builder.setPositiveButton(getString(R.string.media_cleaner_yes)) { dialog, _ ->
            viewModel.deleteTrash(item.scanType)
            dialog.dismiss()
        }

        val alert = builder.create()
        alert.show()
    }

    override fun goDetailActivity(item: DelegateAdapterItem) {
        // Navigation to the detail screen is handled entirely by the base class.
        super.goToDetail(item)
    }

    /**
     * This screen adds no observers of its own.
     */
    override fun additionalObserver() {
        //do nothing
    }

    /**
     * Matches the featurePlacement string returned by SnapchatFilesType.
     */
    override val featurePlacement: String
        get() = "snapchat"
    override val scanSummaryPlacement: String
        get() = "SnapchatCleanerScanningSummary_Banner"
}
