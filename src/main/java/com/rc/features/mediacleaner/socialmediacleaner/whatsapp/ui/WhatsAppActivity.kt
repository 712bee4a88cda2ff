package com.rc.features.mediacleaner.socialmediacleaner.whatsapp.ui

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.misc.AdPlacement
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.WhatsAppItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity

class WhatsAppActivity : BaseMainActivity<WhatsAppViewModel>() {

    override val scanSummaryPlacement: String = AdPlacement.WhatsAppCleanerScanningSummaryBanner
    override val featurePlacement: String = "whatsapp"
    override val bannerPlacement: String = AdPlacement.WhatsAppCleanerScanningBanner
    override val interstitialPlacement: String = AdPlacement.WhatsAppCleanerScanningInterstitial

    override val mediaName: String
        get() = WhatsAppItem.mediaCleaner.title

    override val iconMedia: Int?
        get() = WhatsAppItem.icon

    override val iconBackgroundMedia: Int
        get() = WhatsAppItem.backgroundIcon

    override val layout: Int
        get() = R.layout.media_cleaner_activity_cleaner_main

    override fun getFeatureId(): String = WhatsAppItem.id

    override fun initAdapter() {
        val rvData = findViewById<RecyclerView>(R.id.rv_data)
        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = compositeAdapter
    }

    override fun setViewModel() {
        viewModel = ViewModelProvider(this).get(WhatsAppViewModel::class.java)
    }

    override fun additionalObserver() {}

    override fun showData(items: List<ScannedResult>) {
        showEmptyState(false)
        val (data, totalSize) = viewModel.convertListToComposite(items)
        compositeAdapter.submitList(data)
        findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize)
        findViewById<TextView>(R.id.tv_total_size_type).text = Utils.byteToStringType(totalSize)
        if (cache.isShowTypeMedia()) {
            findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize) + " " + Utils.byteToStringType(totalSize)
        }
    }

    /**
     * WhatsApp has a trash folder: it is deleted only after Yes.
     */
    override fun doCleanTrash(item: TrashViewItem) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.media_cleaner_delete_trash_question))
        builder.setMessage(getString(R.string.media_cleaner_trash_delete_warning))
        builder.setNegativeButton(getString(R.string.media_cleaner_no)) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(getString(R.string.media_cleaner_yes)) { dialog, _ ->
            viewModel.deleteTrash(item.scanType)
            dialog.dismiss()
        }
        builder.create().show()
    }

    override fun goDetailActivity(item: DelegateAdapterItem) {
        super.goToDetail(item)
    }
}
