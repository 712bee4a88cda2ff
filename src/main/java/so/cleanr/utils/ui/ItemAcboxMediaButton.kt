/*
 * A LinearLayout that inflates the media-button layout into itself. It shows a label and an icon
 * next to either a cache button or a Lottie loading view. Construction inflates the layout, looks
 * up the child views, then reads the styled attributes into fields. onFinishInflate later pushes
 * those fields into the children, so XML values appear only after inflation completes. Each public
 * setter updates one child, then redraws and re-lays out the view, and the loading state decides
 * which of the cache button and the animation is visible.
 */
package so.cleanr.utils.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import so.cleanr.R

class ItemAcboxMediaButton : LinearLayout {

    /**
     * Child views found in initView; if the layout lacks an id, the field stays null and the
     * setters skip that child.
     */
    private var mIconMedia: ImageView? = null
    private var mLabel: TextView? = null
    /**
     * Attribute values read in init and held until displayAttrs applies them to the child views.
     */
    private var strLabel: String? = null
    private var mBtnCache: LinearLayout? = null
    private var llLabel: LinearLayout? = null
    private var mCache: TextView? = null
    private var mLoading: LottieAnimationView? = null
    private var mIconMini: ImageView? = null
    private var strLabelColor: String? = null
    private var strLabelCache: String? = null
    private var isLoading: Boolean? = null
    private var labelCacheSize: Int? = null
    private var drawableIcon: Drawable? = null
    private var drawableIconMini: Drawable? = null
    private var drawableBackgroundCache: Drawable? = null
    private var drawableBackgroundLL: Drawable? = null
    private var isTextViewJustify: Boolean = false

    /**
     * Both shorter constructors delegate to the three-argument one, so init runs once per
     * instance.
     */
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
        // Views are inflated and looked up before attributes are read, so they exist when
        // onFinishInflate applies the values.
        initView(inflateView())
        val a: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ItemActboxMediaButton,
            0, 0
        )

        try {
            strLabel = a.getString(R.styleable.ItemActboxMediaButton_label)
            strLabelColor = a.getString(R.styleable.ItemActboxMediaButton_color_label)
            strLabelCache = a.getString(R.styleable.ItemActboxMediaButton_cache)
            drawableIcon = a.getDrawable(R.styleable.ItemActboxMediaButton_icon)
            drawableBackgroundCache =
                a.getDrawable(R.styleable.ItemActboxMediaButton_background_cache)
            drawableBackgroundLL =
                a.getDrawable(R.styleable.ItemActboxMediaButton_background_ll_label)
            drawableIconMini = a.getDrawable(R.styleable.ItemActboxMediaButton_icon_mini)
            isLoading = a.getBoolean(R.styleable.ItemActboxMediaButton_is_loading, true)
            // getDimensionPixelSize returns the size already converted to pixels, or 0 when the
            // attribute is absent.
            labelCacheSize = a.getDimensionPixelSize(R.styleable.ItemActboxMediaButton_size_cache, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws; the fields
            // already hold the values read.
            a.recycle()
        }
    }

    private fun inflateView(): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as root attaches the layout's children to this LinearLayout and returns
        // this, so initView searches this view's own children.
        return inflater.inflate(R.layout.button_item_media_acbox, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Values read during construction reach the child views only here, after inflation from
        // XML finishes.
        displayAttrs()
    }

    private fun displayAttrs() {
        setLabel(strLabel)
        setLabelColor(strLabelColor)
        setIconMedia(drawableIcon)
        setIconMini(drawableIconMini)
        setLabelCache(strLabelCache)
        setBackgroundCache(drawableBackgroundCache)
        setBackgroundLL(drawableBackgroundLL)
        // Starts in the loading state, so the cache button stays hidden until a caller passes
        // false to setIsLoading.
        setIsLoading(true)
        labelCacheSize?.let { setLabelCacheSize(it.toFloat()) }
    }

    fun setLabelColor(color: String?) {
        // The string must be a form Color.parseColor accepts, such as "#FF0000", or "#80FF0000"
        // with alpha.
        mLabel?.setTextColor(Color.parseColor(color))
        invalidateAndRequestLayout()
    }

    fun setBackgroundLL(drawableBackgroundLL: Drawable?) {
        llLabel?.setBackgroundDrawable(drawableBackgroundLL)
        invalidateAndRequestLayout()
    }

    fun setLabelCacheSize(labelCacheSize: Float) {
        // COMPLEX_UNIT_PX uses the value as raw pixels, matching getDimensionPixelSize, so a 12dp
        // attribute on a 2x screen arrives as 24 and is drawn at 24px.
        mCache?.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelCacheSize);
        invalidateAndRequestLayout()
    }

    fun setIconMedia(icon: Drawable?) {
        mIconMedia?.setImageDrawable(icon)
        invalidateAndRequestLayout()
    }

    fun setIconMini(icon: Drawable?) {
        mIconMini?.setImageDrawable(icon)
        invalidateAndRequestLayout()
    }

    fun setLabel(label: String?) {
        mLabel?.text = label
        invalidateAndRequestLayout()
    }

    fun setBackgroundCache(icon: Drawable?) {
        mBtnCache?.setBackgroundDrawable(icon)
        invalidateAndRequestLayout()
    }

    fun setLabelCache(label: String?) {
        mCache?.text = label
        invalidateAndRequestLayout()
    }


    /**
     * The cache button and the loading animation are shown one at a time: true shows only the
     * animation, false only the cache button.
     */
    fun setIsLoading(bool: Boolean) {
        if (bool) {
            mBtnCache?.visibility = View.GONE
            mLoading?.visibility = View.VISIBLE
        } else {
            mBtnCache?.visibility = View.VISIBLE
            mLoading?.visibility = View.GONE
        }
    }

    fun setIsTextViewJustify(bool: Boolean) {
        isTextViewJustify = bool
        if (bool) {
            mIconMini?.visibility = View.GONE
        } else {
            mIconMini?.visibility = View.VISIBLE
        }
    }

    /**
     * Derived from the animation's visibility, so it reflects the last setIsLoading call; false
     * when the animation view is missing.
     */
    fun getIsLoading(): Boolean {
        return mLoading?.visibility == View.VISIBLE
    }

    /**
     * invalidate redraws the new content and requestLayout re-measures, since a new text or
     * drawable can change the view's size.
     */
    private fun invalidateAndRequestLayout() {
        invalidate()
        requestLayout()
    }

    private fun initView(view: View) {
        mIconMedia = view.findViewById(R.id.ivIconMedia)
        mLabel = view.findViewById(R.id.tvLabel)
        mBtnCache = view.findViewById(R.id.vBtnCache)
        mCache = view.findViewById(R.id.tvCache)
        mLoading = view.findViewById(R.id.ivLoading)
        llLabel = view.findViewById(R.id.llLabel)
        mIconMini = view.findViewById(R.id.ivMiniIcon)
    }
}
