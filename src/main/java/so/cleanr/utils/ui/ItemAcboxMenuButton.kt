/*
 * A LinearLayout that inflates the menu-button layout into itself and shows two images, an icon
 * and a label drawable, taken from XML attributes. The constructor inflates the layout, finds both
 * image views and stores the two drawables. onFinishInflate then sets them on the views, and
 * either can be replaced later through its setter, which redraws and re-lays out the view.
 */
package so.cleanr.utils.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import so.cleanr.R

class ItemAcboxMenuButton : LinearLayout {

    private var mIcon: ImageView? = null
    /**
     * The label is an image, not text, so setLabel takes a Drawable.
     */
    private var mLabel: ImageView? = null

    private var drawableIcon: Drawable? = null
    private var drawableLabel: Drawable? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        initView(inflateView())
        val a: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ItemActboxMenuButton,
            0, 0
        )

        try {
            drawableLabel = a.getDrawable(R.styleable.ItemActboxMenuButton_drawable_label)
            drawableIcon = a.getDrawable(R.styleable.ItemActboxMenuButton_drawable_icon)
        } finally {
            a.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Drawables read in init are shown only here, once XML inflation finishes; a null drawable
        // leaves the image empty.
        displayAttrs()
    }

    private fun displayAttrs() {
        setLabel(drawableLabel)
        setIcon(drawableIcon)
    }

    fun setIcon(icon: Drawable?) {
        mIcon?.setImageDrawable(icon)
        invalidateAndRequestLayout()
    }

    fun setLabel(label: Drawable?) {
        mLabel?.setImageDrawable(label)
        invalidateAndRequestLayout()
    }

    private fun invalidateAndRequestLayout() {
        invalidate()
        requestLayout()
    }

    private fun inflateView(): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.button_item_menu_actbox, this)
    }

    private fun initView(view: View) {
        mIcon = view.findViewById(R.id.ivIcon)
        mLabel = view.findViewById(R.id.ivLabel)
    }
}
