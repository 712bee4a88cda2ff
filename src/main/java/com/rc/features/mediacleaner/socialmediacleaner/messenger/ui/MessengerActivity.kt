/*
 * Main Messenger cleaner screen, built on BaseMainActivity. It supplies the layout, title, icons,
 * view model and ad placements. Scan results arrive in showData, which asks the view model for
 * adapter items plus a total byte size and fills the header from that total. Trash cleanup is
 * confirmed in a dialog before the view model deletes anything. Opening a detail screen is handed
 * back to the base class.
 */
package com.rc.features.mediacleaner.socialmediacleaner.messenger.ui

import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity
import unnamed.MessengerItem

internal class MessengerActivity : BaseMainActivity<MessengerViewModel>() {
    private var animation: Animation? = null

    override val layout get() = R.layout.media_cleaner_activity_cleaner_main

    override val mediaName get() = MessengerItem.mediaCleaner.title

    override fun getFeatureId() = MessengerItem.id

    override val iconMedia get() = MessengerItem.icon

    override val iconBackgroundMedia get() = MessengerItem.backgroundIcon

    override fun setViewModel() {
        viewModel = ViewModelProvider(this).get(MessengerViewModel::class.java)
    }

    /**
     * Sets up a plain vertical list that uses the compositeAdapter owned by the base class.
     */
    override fun initAdapter() {
        val layoutManager = LinearLayoutManager(this)
        val rvCategoryItem = findViewById<RecyclerView>(R.id.rv_data)
        rvCategoryItem.layoutManager = layoutManager
        rvCategoryItem.adapter = compositeAdapter
    }

    /**
     * Hides the empty state first, then uses the pair returned by convertListToComposite: first
     * holds the list items and second holds the total size in bytes.
     */
    override fun showData(items: List<ScannedResult>) {
        showEmptyState(false)
        val result = viewModel.convertListToComposite(items)
        val adapterItems = result.first
        val totalSize = result.second
        compositeAdapter.submitList(adapterItems)
        findViewById<TextView>(R.id.tv_total_size_number).text =
            Utils.byteToStringNumberOnly(totalSize)
        findViewById<TextView>(R.id.tv_total_size_type).text =
            Utils.byteToStringType(totalSize)
        // When this setting is on, the number view is overwritten with the number and the unit
        // joined by a space. The separate unit view keeps its own text.
        if (cache.isShowTypeMedia()) {
            findViewById<TextView>(R.id.tv_total_size_number).text =
                Utils.byteToStringNumberOnly(totalSize) + " " +
                        Utils.byteToStringType(totalSize)
        }
    }

    override fun additionalObserver() {

    }

    /**
     * Deletion runs only from the Yes button; No just closes the dialog. The item's scanType, for
     * example "Messenger_TRASH", tells the view model which category to clear.
     */
    override fun doCleanTrash(item: TrashViewItem) {
        val builder = AlertDialog.Builder(this@MessengerActivity)
        builder.setTitle(getString(R.string.media_cleaner_delete_trash_question))
        builder.setMessage(getString(R.string.media_cleaner_trash_delete_warning))
        builder.setNegativeButton(getString(R.string.media_cleaner_no)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(getString(R.string.media_cleaner_yes)) { dialog, _ ->
            viewModel.deleteTrash(item.scanType)
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun goDetailActivity(item: DelegateAdapterItem) {
        super.goToDetail(item)
    }

    /**
     * Must equal MessengerFilesType.featurePlacement so the screen and the categories report under
     * the same placement.
     */
    override val featurePlacement get() = "facebook_messenger"

    override val bannerPlacement get() = "FacebookMessengerCleanerScan_Banner"

    override val interstitialPlacement get() = "FacebookMessengerCleanerScan_Interstitial"

    override val scanSummaryPlacement get() = "FacebookMessengerCleanerScanningSummary_Banner"
}
