/*
 * Instagram screen of the media cleaner. It plugs Instagram's layout, icons, ad placement names
 * and feature id into BaseMainActivity, creates its InstagramViewModel, and attaches the base
 * compositeAdapter to a vertical list. Scan results reach showData, which converts them through
 * the view model, submits them to the adapter and shows their total size. Trash cleaning asks for
 * confirmation in a dialog before the view model deletes it.
 */
package com.rc.features.mediacleaner.socialmediacleaner.instagram.ui

import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.InstagramItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity

class InstagramActivity : BaseMainActivity<InstagramViewModel>() {

    private var animation: Animation? = null
    override val scanSummaryPlacement: String = "InstagramCleanerScanningSummary_Banner"
    override val featurePlacement: String = "instagram"
    override val bannerPlacement: String = "InstagramCleanerScan_Banner"
    override val interstitialPlacement: String = "InstagramCleanerScan_Interstitial"
    override val mediaName: String
        get() =  InstagramItem.mediaCleaner.title

    override val iconMedia: Int?
        get() = InstagramItem.icon

    override val iconBackgroundMedia: Int
        get() = InstagramItem.backgroundIcon

    override val layout: Int
        get() = R.layout.media_cleaner_activity_cleaner_main

    override fun getFeatureId(): String = InstagramItem.id

    /**
     * The rv_data list must exist in the layout returned by layout, and it shows the
     * compositeAdapter owned by the base activity.
     */
    override fun initAdapter() {
        val layoutManager = LinearLayoutManager(this)
        val rvData = findViewById<RecyclerView>(R.id.rv_data)
        rvData.layoutManager = layoutManager
        rvData.adapter = this.compositeAdapter
    }

    /**
     * Because the ViewModelProvider is scoped to this activity, it returns the same
     * InstagramViewModel instance across configuration changes.
     */
    override fun setViewModel() {
        viewModel = ViewModelProvider(this).get(InstagramViewModel::class.java)
    }

    override fun additionalObserver() {

    }

    /**
     * convertListToComposite returns the adapter items together with their total byte size. That
     * size is split into a number view and a unit view.
     */
    override fun showData(items: List<ScannedResult>) {
        this.showEmptyState(false)
        val (adapterItems, totalSize) = viewModel.convertListToComposite(items)
        compositeAdapter.submitList(adapterItems)
        findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize)
        findViewById<TextView>(R.id.tv_total_size_type).text = Utils.byteToStringType(totalSize)
        // When the cache flag is set, the number view gets the number, a space and the unit
        // together, replacing the text set two lines above.
        if (this.cache.isShowTypeMedia()) {
            findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize) + " " + Utils.byteToStringType(totalSize)
        }
    }

    /**
     * Deletion happens only on the positive button, which passes the item's scanType to the view
     * model. The negative button just closes the dialog.
     */
    override fun doCleanTrash(item: TrashViewItem) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.media_cleaner_delete_trash_question))
        builder.setMessage(getString(R.string.media_cleaner_trash_delete_warning))
        builder.setNegativeButton(getString(R.string.media_cleaner_no)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(getString(R.string.media_cleaner_yes)) { dialog, _ ->
            viewModel.deleteTrash(item.scanType)
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Goes directly to the base class's goToDetail with the tapped item.
     */
    override fun goDetailActivity(item: DelegateAdapterItem) {
        super.goToDetail(item)
    }
}
