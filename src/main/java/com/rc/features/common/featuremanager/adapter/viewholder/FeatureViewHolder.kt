/*
 * Binds one Feature into a big feature tile. bind fills every view from the Feature's resource ids
 * and sets both the action button and the whole row to open the feature. bindPayload later updates
 * only the flag icon when the adapter sends FeatureBigTileAdapter.FLAG_PAYLOAD. Both paths decide
 * the flag with featureItem.hasFlag, using the context of the item view.
 */
package com.rc.features.common.featuremanager.adapter.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.common.databinding.CommonItemTileFeatureBinding
import com.rc.features.common.featuremanager.Feature
import com.rc.features.common.featuremanager.adapter.FeatureBigTileAdapter

@Suppress("unused")
class FeatureViewHolder(private val itemBinding: CommonItemTileFeatureBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Read once from the item view; the holder keeps the same view when it is recycled, so this
     * context does not change between rows.
     */
    private val context: Context = itemView.context

    /**
     * Full bind for a new or recycled row. Each call replaces the click listeners, so a recycled
     * holder opens only the feature it was last bound to.
     */
    fun bind(
        featureItem: Feature,
        source: String,
        callerActivity: String,
        fragmentOrActivity: Any
    ) {
        itemBinding.bgSide.setBackgroundResource(featureItem.tileColor)
        itemBinding.ivCircle.setImageResource(featureItem.tileIcon)
        itemBinding.ivFlag.setImageResource(featureItem.tileFlag)
        itemBinding.tvTitle.setText(featureItem.title)
        itemBinding.tvDescription.setText(featureItem.description)

        itemBinding.btnInnerAction.setText(featureItem.actionName)
        // The button and the root call open with the same four arguments, so tapping the tile acts
        // like tapping the button.
        itemBinding.btnInnerAction.setOnClickListener {
            featureItem.open(context, source, callerActivity, fragmentOrActivity)
        }

        itemBinding.root.setOnClickListener {
            featureItem.open(context, source, callerActivity, fragmentOrActivity)
        }

        // bindPayload repeats this visibility rule; keep the two checks the same, or a partial
        // rebind will show a different flag state than a full bind.
        if (featureItem.hasFlag(context)) {
            itemBinding.ivFlag.visibility = View.VISIBLE
        } else {
            itemBinding.ivFlag.visibility = View.GONE
        }
    }

    /**
     * Partial rebind: only FLAG_PAYLOAD entries re-check the flag, and other payloads are
     * ignored. An empty list changes nothing, and repeated entries just repeat the same check.
     */
    fun bindPayload(
        featureItem: Feature,
        payload: MutableList<Any>,
    ) {
        if (payload.isNotEmpty()) {
            for (item in payload) {
                // Matched with ==, so equals decides whether an entry counts as FLAG_PAYLOAD.
                if (item == FeatureBigTileAdapter.FLAG_PAYLOAD) {
                    if (featureItem.hasFlag(context)) {
                        itemBinding.ivFlag.visibility = View.VISIBLE
                    } else {
                        itemBinding.ivFlag.visibility = View.GONE
                    }
                }
            }
        }
    }
}
