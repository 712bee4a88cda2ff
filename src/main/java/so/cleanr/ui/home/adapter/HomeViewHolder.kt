/*
 * Shared base for the home row holders. It keeps the context and the home click listener private,
 * fills one ItemAcboxMediaButton from a set of entry fields, and forwards box clicks to the
 * listener. Subclasses look up their boxes, call initUIAcboxMedia once per box, then wire each
 * box's click to onClickActBox or onClickAcboxChoosen.
 */
package so.cleanr.ui.home.adapter

import android.content.Context
import android.view.View
import so.cleanr.R
import so.cleanr.base.adapter.BaseViewHolder
import so.cleanr.base.adapter.OnItemClickListener
import so.cleanr.base.adapter.OnItemLongClickListener
import so.cleanr.data.model.MenuItem
import so.cleanr.utils.ui.ItemAcboxMediaButton

abstract class HomeViewHolder<A>(
    itemView: View,
    itemClickListener: OnItemClickListener?,
    itemLongClickListener: OnItemLongClickListener?,
    private val context: Context,
    private val onHomeClickListener: OnHomeClickListener
) :
    BaseViewHolder<A>(itemView, itemClickListener, itemLongClickListener) {

    /**
     * The icon and background arguments are drawable resource ids, resolved through the held
     * context. isClear chooses between the fixed "Clean" label with ic_right and the cache label
     * prefixed with " ~ " with ic_trash_mini, so "120 MB" shows as " ~ 120 MB".
     */
    fun initUIAcboxMedia(
        acboxMedia: ItemAcboxMediaButton,
        label: String,
        labelColor: String,
        labelCache: String,
        iconMedia: Int,
        iconBackground: Int,
        isLoading: Boolean,
        iconBackgroundItem: Int,
        isClear: Boolean,
        isDisableIcon: Boolean,
        count: Int
    ) {
        acboxMedia.setLabel(label)
        acboxMedia.setLabelColor(labelColor)
        acboxMedia.setIconMedia(context.resources.getDrawable(iconMedia))
        acboxMedia.setBackgroundCache(context.resources.getDrawable(iconBackground))
        acboxMedia.setIsLoading(isLoading)
        acboxMedia.setBackgroundLL(context.resources.getDrawable(iconBackgroundItem))
        // The justify check below reads the raw labelCache, even when isClear is set.
        if (isClear) {
            acboxMedia.setLabelCache("Clean")
            acboxMedia.setIconMini(context.resources.getDrawable(R.drawable.ic_right))
        } else {
            acboxMedia.setLabelCache(" ~ $labelCache")
            acboxMedia.setIconMini(context.resources.getDrawable(R.drawable.ic_trash_mini))
        }
        // Justify the text only for long cache labels in a full three-box row
        if (labelCache.length >= 5 && isDisableIcon && count == 3) acboxMedia.setIsTextViewJustify(true)
        else acboxMedia.setIsTextViewJustify(false)
    }

    /**
     * Both forward to the listener given at construction. onClickAcboxChoosen maps to
     * actBoxChosen.
     */
    fun onClickActBox(pos: Int, item: MenuItem) = onHomeClickListener.actBoxClick(pos, item)
    fun onClickAcboxChoosen(pos: Int, item: MenuItem) =
        onHomeClickListener.actBoxChosen(pos, item)

    protected fun changeUpdateSycn() {}
}
