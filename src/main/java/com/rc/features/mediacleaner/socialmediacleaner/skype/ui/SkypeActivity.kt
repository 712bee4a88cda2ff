/*
 * Skype screen of the media cleaner, built on BaseMainActivity with the shared cleaner layout plus
 * Skype icons, title and ad placement strings. setViewModel and initAdapter wire SkypeViewModel
 * and the inherited compositeAdapter into the list. showData receives scan results, which the view
 * model turns into adapter items and a byte total shown in the header. Trash rows go through a
 * yes/no dialog before deleteTrash runs, and other rows are passed to the base detail navigation.
 */
package com.rc.features.mediacleaner.socialmediacleaner.skype.ui

import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.SkypeItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity

class SkypeActivity : BaseMainActivity<SkypeViewModel>() {

    private lateinit var animation: Animation

    override val layout: Int
        get() = R.layout.media_cleaner_activity_cleaner_main
    override val mediaName: String
        get() = SkypeItem.mediaCleaner.title
    override fun getFeatureId(): String = FeatureResource.SKYPE.id
    override val featurePlacement: String
        get() = "skype"
    override val scanSummaryPlacement: String
        get() = "SkypeCleanerScanningSummary_Banner"
    override val bannerPlacement: String
        get() = "SkypeCleanerScan_Banner"
    override val interstitialPlacement: String
        get() = "SkypeCleanerScan_Interstitial"
    override val iconMedia: Int?
        get() = SkypeItem.icon
    override val iconBackgroundMedia: Int
        get() = SkypeItem.backgroundIcon

    override fun setViewModel() {
        // A ViewModelProvider scoped to this activity returns the same SkypeViewModel instance
        // across configuration changes.
        viewModel = ViewModelProvider(this)[SkypeViewModel::class.java]
    }

    override fun initAdapter() {
        val layoutManager = LinearLayoutManager(this)

        // rv_data shows the compositeAdapter, which showData fills later.
        findViewById<RecyclerView>(R.id.rv_data).run {
            this.layoutManager = layoutManager
            adapter = compositeAdapter
        }
    }

    override fun showData(items: List<ScannedResult>) {
        showEmptyState(false)
        // The view model returns both the adapter items and their combined size, so the list and
        // the total always come from the same scan results.
        val (adapterItems, totalSize) = viewModel.convertListToComposite(items)
        compositeAdapter.submitList(adapterItems)
        findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize)
        findViewById<TextView>(R.id.tv_total_size_type).text = Utils.byteToStringType(totalSize)
        // When the cache flag is set, the number view is overwritten with number and unit
        // together, while the type view keeps the unit set just above.
        if (cache.isShowTypeMedia()) findViewById<TextView>(R.id.tv_total_size_number).text = "${Utils.byteToStringNumberOnly(totalSize)} ${Utils.byteToStringType(totalSize)}"
    }

    override fun doCleanTrash(item: TrashViewItem) {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.media_cleaner_delete_trash_question))
            setMessage(getString(R.string.media_cleaner_trash_delete_warning))
            setNegativeButton(getString(R.string.media_cleaner_no)) { dialog, _ ->
                dialog.dismiss()
            }
            // Deletion runs only on Yes, for the scan type of the tapped trash row; No just closes
            // the dialog.
            setPositiveButton(getString(R.string.media_cleaner_yes)) { dialog, _ ->
                viewModel.deleteTrash(item.scanType)
                dialog.dismiss()
            }
        }.create().show()
    }

    override fun goDetailActivity(item: DelegateAdapterItem) {
        // Hands every item unchanged to the base class's goToDetail.
        super.goToDetail(item)
    }

    override fun additionalObserver() {

    }
}
