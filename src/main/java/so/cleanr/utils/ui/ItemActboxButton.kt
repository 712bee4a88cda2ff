/*
 * A LinearLayout that inflates the actbox button layout into itself and shows a label with front
 * and back icons. The label text, label colour and both drawables come from XML attributes. Every
 * constructor calls init, which inflates the layout, finds the three children and stores the
 * attribute values. onFinishInflate then applies them through the public setters, which callers
 * can also use afterwards, and each setter changes one child and then requests a redraw and a new
 * layout.
 */
package so.cleanr.utils.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import so.cleanr.R

class ItemActboxButton : LinearLayout {

    private var mIconFront: ImageView? = null
    private var mIconBack: ImageView? = null
    private var mLabel: TextView? = null
    private var strLabel: String? = null
    private var drawableIconFront: Drawable? = null
    private var drawableIconBack: Drawable? = null
    private var mLabelColor: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * defStyleRes goes to LinearLayout, but init reads its attributes with 0 for both default
     * style arguments, so the style resource adds no values to them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        initView(inflateView())
        val a: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ItemActboxButton,
            0, 0
        )

        try {
            strLabel = a.getString(R.styleable.ItemActboxButton_label)
            drawableIconBack = a.getDrawable(R.styleable.ItemActboxButton_drawable_icon_back)
            drawableIconFront = a.getDrawable(R.styleable.ItemActboxButton_drawable_icon_front)
            mLabelColor = a.getString(R.styleable.ItemActboxButton_label_color)
        } finally {
            // The TypedArray is recycled even if a read throws; the values already read stay in
            // the fields.
            a.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        displayAttrs()
    }

    private fun displayAttrs() {
        setLabel(strLabel)
        setIconFront(drawableIconFront)
        setIconBack(drawableIconBack)
        setLabelColor(mLabelColor)
    }

    fun setIconFront(icon: Drawable?) {
        mIconFront?.setImageDrawable(icon)
        invalidateAndRequestLayout()
    }

    fun setIconBack(icon: Drawable?) {
        mIconBack?.setImageDrawable(icon)
        invalidateAndRequestLayout()
    }

    fun setLabel(label: String?) {
        mLabel?.text = label
        invalidateAndRequestLayout()
    }

    fun setLabelColor(color: String?) {
        // The string must be a form Color.parseColor accepts, such as "#1E88E5".
        mLabel?.setTextColor(Color.parseColor(color))
        invalidateAndRequestLayout()
    }

    private fun invalidateAndRequestLayout() {
        invalidate()
        requestLayout()
    }

    private fun inflateView(): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this makes the inflated children direct content of this LinearLayout.
        return inflater.inflate(R.layout.button_item_actbox, this)
    }

    private fun initView(view: View) {
        mIconFront = view.findViewById(R.id.ivIconFront)
        mIconBack = view.findViewById(R.id.ivIconBack)
        mLabel = view.findViewById(R.id.tvLabel)
    }
}
