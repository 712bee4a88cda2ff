/*
 * Runs the Viber cleaner screen on top of BaseMainActivity, which drives scanning and calls back
 * into these overrides. setViewModel assigns the ViberCleanerViewModel that showData and
 * doCleanTrash later read. initAdapter attaches the shared compositeAdapter to the rv_data list.
 * showData turns scan results into composite items through the view model, then shows the total
 * size. Trash deletion happens only after the user confirms a dialog.
 */
package com.rc.features.mediacleaner.socialmediacleaner.viber.ui

import android.content.DialogInterface
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.ViberItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity

class ViberCleanerActivity : BaseMainActivity<ViberCleanerViewModel>() {

    private var animation: Animation? = null

    override val layout: Int get() = R.layout.media_cleaner_activity_cleaner_main

    override val mediaName: String get() = ViberItem.mediaCleaner.title

    override fun getFeatureId(): String = ViberItem.id

    override val iconMedia: Int? get() = ViberItem.icon

    override val iconBackgroundMedia: Int get() = ViberItem.backgroundIcon

    override fun setViewModel() {
        // ViewModelProvider scoped to this activity hands back the same view model instance across
        // configuration changes, so scan state survives a rotation.
        viewModel = ViewModelProvider(this).get(ViberCleanerViewModel::class.java)
    }

    override fun initAdapter() {
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_data).apply {
            layoutManager = mLayoutManager
            adapter = compositeAdapter
        }
    }

    override fun showData(items: List<ScannedResult>) {
        showEmptyState(false)
        // The pair holds the adapter items and their total size in bytes.
        val (data, totalSize) = viewModel.convertListToComposite(items)
        compositeAdapter.submitList(data)

        // The size is split across two views, with the number in one and the unit in the other.
        findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize)
        findViewById<TextView>(R.id.tv_total_size_type).text = Utils.byteToStringType(totalSize)

        // When this flag is set, the number view is overwritten with the number and unit joined by
        // a space. The unit view keeps the text set just above.
        if (cache.isShowTypeMedia()) {
            findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize) + " " + Utils.byteToStringType(totalSize)
        }
    }

    override fun doCleanTrash(item: TrashViewItem) {
        // Nothing is deleted until Yes is pressed. No only closes the dialog.
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(getString(R.string.media_cleaner_delete_trash_question))
        alertDialog.setMessage(getString(R.string.media_cleaner_trash_delete_warning))
        alertDialog.setNegativeButton(getString(R.string.media_cleaner_no)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        alertDialog.setPositiveButton(getString(R.string.media_cleaner_yes)) { dialog: DialogInterface, _: Int ->
            viewModel.deleteTrash(item.scanType)
            dialog.dismiss()
        }
        val dialog: AlertDialog = alertDialog.create()
        dialog.show()
    }

    /**
     * No observers are added beyond those the base class registers.
     */
    override fun additionalObserver() {

    }

    override fun goDetailActivity(item: DelegateAdapterItem) {
        super.goToDetail(item)
    }

    /**
     * These placement getters return fixed literal strings to the base class on every read.
     */
    override val bannerPlacement: String get() = "ViberCleanerScan_Banner"

    override val featurePlacement: String get() = "viber"

    override val interstitialPlacement: String get() = "ViberCleanerScan_Interstitial"

    override val scanSummaryPlacement: String get() = "ViberCleanerScanningSummary_Banner"

}
