/*
 * Builds the Facebook screen on top of BaseMainActivity. It creates FacebookViewModel and binds
 * the base compositeAdapter to rv_data. It shows scan results by turning them into adapter items
 * plus a byte total. Tapping a trash row opens a yes/no dialog, and the view model deletes by scan
 * type only on yes. Other rows go to the base detail flow. Names, icons and placement strings come
 * from FacebookItem and string literals.
 */
package com.rc.features.mediacleaner.socialmediacleaner.facebook.ui

import android.content.DialogInterface
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.FacebookItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity

class FacebookActivity : BaseMainActivity<FacebookViewModel>() {

    private var animation: Animation? = null

    override fun additionalObserver() {}

    override fun setViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(FacebookViewModel::class.java)
    }

    override fun initAdapter() {
        val layoutManager = LinearLayoutManager(this)
        val mainRecyclerView: RecyclerView = findViewById(R.id.rv_data)
        mainRecyclerView.layoutManager = layoutManager
        mainRecyclerView.adapter = compositeAdapter
    }

    override fun showData(items: List<ScannedResult>) {
        // Hides the empty state first, then fills the list and the total.
        showEmptyState(false)
        // The pair holds the adapter items and the total size in bytes.
        val (data, totalSummary) = viewModel.convertListToComposite(items)
        compositeAdapter.submitList(data)
        findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSummary)
        findViewById<TextView>(R.id.tv_total_size_type).text = Utils.byteToStringType(totalSummary)
        // When cache.isShowTypeMedia() is true, the number view is overwritten with the number, a
        // space and the unit. The unit view still shows the unit.
        if (cache.isShowTypeMedia()) findViewById<TextView>(R.id.tv_total_size_number).text =
            Utils.byteToStringNumberOnly(totalSummary) + " " + Utils.byteToStringType(totalSummary)
    }

    override fun doCleanTrash(item: TrashViewItem) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(getString(R.string.media_cleaner_delete_trash_question))
        alertDialog.setMessage(getString(R.string.media_cleaner_trash_delete_warning))
        alertDialog.setNegativeButton(getString(R.string.media_cleaner_no)) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialog.setPositiveButton(getString(R.string.media_cleaner_yes)) { dialog, _ ->
            viewModel.deleteTrash(item.scanType)
            dialog.dismiss()
        }
        alertDialog.create().show()
    }

    override fun goDetailActivity(item: DelegateAdapterItem) {
        // Hands navigation to the base class goToDetail.
        super.goToDetail(item)
    }

    override val layout: Int
        get() = R.layout.media_cleaner_activity_cleaner_main

    override val mediaName: String
        get() = FacebookItem.mediaCleaner.title

    override fun getFeatureId(): String = FacebookItem.id

    override val iconMedia: Int?
        get() = FacebookItem.icon

    override val iconBackgroundMedia: Int
        get() = FacebookItem.backgroundIcon

    override val interstitialPlacement: String = "FacebookCleanerScan_Interstitial"
    /**
     * Same literal as FacebookFilesType.featurePlacement, which is documented to match this one.
     */
    override val featurePlacement: String = "facebook"
    override val bannerPlacement: String = "FacebookCleanerScan_Banner"
    override val scanSummaryPlacement: String = "FacebookCleanerScanningSummary_Banner"
}
