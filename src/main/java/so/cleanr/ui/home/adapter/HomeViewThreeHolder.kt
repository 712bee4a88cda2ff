/*
 * Shows a menu row of three boxes, each filled from the entry of item.data at the same index. A
 * click on a box reaches the home listener with that box's index (0 to 2) and the whole row item,
 * so the listener tells rows apart by item, not by pos.
 */
package so.cleanr.ui.home.adapter

import android.content.Context
import android.view.View
import so.cleanr.R
import so.cleanr.base.adapter.OnItemClickListener
import so.cleanr.base.adapter.OnItemLongClickListener
import so.cleanr.data.model.MenuItem
import so.cleanr.utils.ui.ItemAcboxMediaButton

class HomeViewThreeHolder(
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
    override fun bind(item: MenuItem?) {
        // A null item throws at this cast, and after it item is non-null for the rest of bind.
        // item.data must hold at least three entries, or the indexing below throws.
        item as MenuItem
        // These ids come from item_menu_three, which HomeAdapter inflates for TYPE_THREE. The
        // lookups run again on every bind.
        val acboxLeft = itemView.findViewById<ItemAcboxMediaButton>(R.id.acboxMediaLeft)
        val acboxMid = itemView.findViewById<ItemAcboxMediaButton>(R.id.acboxMediaMid)
        val acboxRight = itemView.findViewById<ItemAcboxMediaButton>(R.id.acboxMediaRight)

        // count is the full data size, so the justify rule can apply only with exactly three
        // entries. With four entries count is 4, no box justifies, and the fourth entry is never
        // shown.
        initUIAcboxMedia(
            acboxLeft,
            label = item.data[0].labelMedia,
            labelColor = item.data[0].labelColor,
            labelCache = item.data[0].labelCache, iconMedia = item.data[0].assetMedia,
            iconBackground = item.data[0].bgCahce, isLoading = item.data[0].isLoading,
            iconBackgroundItem = item.data[0].bgItem, isClear = item.data[0].isClear,
            isDisableIcon = item.data[0].isDisableIcon,
            count = item.data.size
        )
        initUIAcboxMedia(
            acboxMid,
            label = item.data[1].labelMedia,
            labelColor = item.data[1].labelColor,
            labelCache = item.data[1].labelCache, iconMedia = item.data[1].assetMedia,
            iconBackground = item.data[1].bgCahce, isLoading = item.data[1].isLoading,
            iconBackgroundItem = item.data[1].bgItem, isClear = item.data[1].isClear,
            isDisableIcon = item.data[1].isDisableIcon,
            count = item.data.size
        )
        initUIAcboxMedia(
            acboxRight,
            label = item.data[2].labelMedia,
            labelColor = item.data[2].labelColor,
            labelCache = item.data[2].labelCache, iconMedia = item.data[2].assetMedia,
            iconBackground = item.data[2].bgCahce, isLoading = item.data[2].isLoading,
            iconBackgroundItem = item.data[2].bgItem, isClear = item.data[2].isClear,
            isDisableIcon = item.data[2].isDisableIcon,
            count = item.data.size
        )
        // Each listener checks its own entry's isLoading when clicked. false calls actBoxChosen
        // and true calls actBoxClick, with index 0.
        acboxLeft.setOnClickListener(object : View.OnClickListener {
            // The closure captures item, so changing its isLoading after bind changes where the
            // click goes, while the box still shows the state from the last bind.
            override fun onClick(v: View?) {
                when (item.data[0].isLoading) {
                    false -> onClickAcboxChoosen(0, item)
                    else -> onClickActBox(0, item)
                }
            }
        })
        // Middle box: the same rule on data[1], reported with index 1.
        acboxMid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (item.data[1].isLoading) {
                    false -> onClickAcboxChoosen(1, item)
                    else -> onClickActBox(1, item)
                }
            }
        })
        // Right box: the same rule on data[2], reported with index 2.
        acboxRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (item.data[2].isLoading) {
                    false -> onClickAcboxChoosen(2, item)
                    else -> onClickActBox(2, item)
                }
            }
        })
    }
}
