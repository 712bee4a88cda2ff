/*
 * Shows a menu row of two boxes filled from the first two entries of item.data. Clicks on them
 * reach the home listener with index 0 or 1 and the row item.
 */
package so.cleanr.ui.home.adapter

import android.content.Context
import android.view.View
import so.cleanr.R
import so.cleanr.base.adapter.OnItemClickListener
import so.cleanr.base.adapter.OnItemLongClickListener
import so.cleanr.data.model.MenuItem
import so.cleanr.utils.ui.ItemAcboxMediaButton

class HomeViewTwoHolder(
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
        // A null item throws at this cast. data needs at least two entries, or the indexing below
        // throws.
        item as MenuItem
        // These ids come from item_menu_two, which HomeAdapter inflates for TYPE_TWO.
        val acboxLeft = itemView.findViewById<ItemAcboxMediaButton>(R.id.acboxMediaLeft)
        val acboxRight = itemView.findViewById<ItemAcboxMediaButton>(R.id.acboxMediaRight)
        // With exactly two entries count is 2, so the count == 3 justify rule in initUIAcboxMedia
        // never applies in this row. Labels here are never justified, whatever their length.
        initUIAcboxMedia(
            acboxLeft,
            label = item.data[0].labelMedia,
            labelColor = item.data[0].labelColor,
            labelCache = item.data[0].labelCache, iconMedia = item.data[0].assetMedia,
            iconBackground = item.data[0].bgCahce, isLoading = item.data[0].isLoading,
            iconBackgroundItem = item.data[0].bgItem, isClear = item.data[0].isClear,
            isDisableIcon = item.data[0].isDisableIcon, count = item.data.size
        )
        initUIAcboxMedia(
            acboxRight, label = item.data[1].labelMedia,
            labelColor = item.data[1].labelColor,
            labelCache = item.data[1].labelCache, iconMedia = item.data[1].assetMedia,
            iconBackground = item.data[1].bgCahce, isLoading = item.data[1].isLoading,
            iconBackgroundItem = item.data[1].bgItem, isClear = item.data[1].isClear,
            isDisableIcon = item.data[1].isDisableIcon, count = item.data.size
        )

        // isLoading is read at click time. false calls actBoxChosen and true calls actBoxClick,
        // with index 0.
        acboxLeft.setOnClickListener(object : View.OnClickListener {
            // item is captured, so the data[0] state at click time decides the route, not the
            // state drawn at bind.
            override fun onClick(v: View?) {
                when (item.data[0].isLoading) {
                    false -> onClickAcboxChoosen(0, item)
                    else -> onClickActBox(0, item)
                }
            }
        })
        // Right box: the isLoading of data[1] picks the call, reported with index 1.
        acboxRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (item.data[1].isLoading) {
                    false -> onClickAcboxChoosen(1, item)
                    else -> onClickActBox(1, item)
                }
            }
        })

    }
}
