package so.cleanr.ui.home.adapter

import android.content.Context
import android.view.View
import so.cleanr.R
import so.cleanr.base.adapter.OnItemClickListener
import so.cleanr.base.adapter.OnItemLongClickListener
import so.cleanr.data.model.MenuItem
import so.cleanr.utils.ui.ItemAcboxMediaButton

class HomeViewOneHolder(
    itemView: View,
    itemClickListener: OnItemClickListener?,
    itemLongClickListener: OnItemLongClickListener?,
    context: Context,
    onHomeClickListener: OnHomeClickListener
) :
    HomeViewHolder<MenuItem>(
        itemView,
        itemClickListener = itemClickListener,
        itemLongClickListener = itemLongClickListener,
        context = context,
        onHomeClickListener = onHomeClickListener
    ) {
    /**
     * item must be non-null, or the cast throws, and data needs at least one entry. count is
     * data.size, so justification applies only if data holds three entries.
     */
    override fun bind(item: MenuItem?) {
        item as MenuItem
        val acbox = itemView.findViewById<ItemAcboxMediaButton>(R.id.acboxMedia)
        initUIAcboxMedia(
            acbox,
            label = item.data[0].labelMedia,
            labelColor = item.data[0].labelColor,
            labelCache = item.data[0].labelCache, iconMedia = item.data[0].assetMedia,
            iconBackground = item.data[0].bgCahce, isLoading = item.data[0].isLoading,
            iconBackgroundItem = item.data[0].bgItem, isClear = item.data[0].isClear,
            isDisableIcon = item.data[0].isDisableIcon,
            count = item.data.size
        )
        // isLoading is read when the box is clicked, not at bind time. false goes to
        // actBoxChosen and true goes to actBoxClick. setOnClickListener replaces the previous
        // listener, so a recycled view only reports the latest bound item.
        acbox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (item.data[0].isLoading) {
                    false -> onClickAcboxChoosen(0, item)
                    else -> onClickActBox(0, item)
                }
            }
        })
    }
}
