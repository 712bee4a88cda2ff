/*
 * Telegram variant of the shared main cleaner screen. It supplies the layout, the ad placement
 * names and the media title and icons taken from TelegramItem, and it builds its
 * TelegramViewModel. Scan results arrive in showData, where the view model turns them into
 * composite list items plus a byte total. The items go to compositeAdapter, which initAdapter has
 * attached to the rv_data RecyclerView, and the total fills the size labels.
 */
package com.rc.features.mediacleaner.socialmediacleaner.telegram.ui

import android.annotation.SuppressLint
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.TelegramItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity

class TelegramActivity : BaseMainActivity<TelegramViewModel>() {

    private lateinit var animation: Animation

    override val layout: Int get() = R.layout.media_cleaner_activity_cleaner_main
    override val featurePlacement: String get() = "telegram"
    override val bannerPlacement: String get() = "TelegramCleanerScan_Banner"
    override val interstitialPlacement: String get() = "TelegramCleanerScan_Interstitial"
    override val scanSummaryPlacement: String get() = "TelegramCleanerScanningSummary_Banner"

    override val mediaName: String get() {
        return TelegramItem.mediaCleaner.title
    }

    override fun getFeatureId(): String {
        return TelegramItem.id
    }

    override val iconMedia: Int? get() {
        return TelegramItem.icon
    }

    override val iconBackgroundMedia: Int get() {
        return TelegramItem.backgroundIcon
    }

    override fun setViewModel() {
        // A ViewModelProvider scoped to this activity returns the same TelegramViewModel across
        // configuration changes instead of creating a new instance.
        viewModel = ViewModelProvider(this)[TelegramViewModel::class.java]
    }

    override fun initAdapter() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_data)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = compositeAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun showData(items: List<ScannedResult>) {
        showEmptyState(false)
        // The pair holds the composite items first and the total size in bytes second.
        val dataPair = viewModel.convertListToComposite(items)
        val listComposite = dataPair.first
        val totalSize = dataPair.second
        compositeAdapter.submitList(listComposite)
        findViewById<TextView>(R.id.tv_total_size_number).text = Utils.byteToStringNumberOnly(totalSize)
        findViewById<TextView>(R.id.tv_total_size_type).text = Utils.byteToStringType(totalSize)
        // When this cache flag is set, the number label is overwritten with the number and unit
        // together, while the unit label keeps the unit written just above.
        if (cache.isShowTypeMedia()) {
            findViewById<TextView>(R.id.tv_total_size_number).text =
                Utils.byteToStringNumberOnly(totalSize) + " " + Utils.byteToStringType(totalSize)
        }
    }

    /**
     * Opening the detail screen is left entirely to the base class's goToDetail.
     */
    override fun goDetailActivity(item: DelegateAdapterItem) {
        super.goToDetail(item)
    }

    override fun additionalObserver() {

    }

    override fun doCleanTrash(item: TrashViewItem) {

    }

}
