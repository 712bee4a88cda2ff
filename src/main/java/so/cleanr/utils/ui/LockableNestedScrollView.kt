/*
 * A NestedScrollView whose touch handling passes through a scroll flag. Because the flag is a
 * constant true, touch scrolling and interception behave as in NestedScrollView.
 */
package so.cleanr.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {

    /**
     * Checked first in both touch methods, so a false value would make them return false without
     * calling the parent.
     */
    private val isScrollable = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isScrollable && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isScrollable && super.onInterceptTouchEvent(ev)
    }

    // No-op: scrolling always stays enabled.
    fun setScrollingEnabled(enabled: Boolean) {
    }
}
