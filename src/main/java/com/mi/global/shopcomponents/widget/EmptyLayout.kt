/*
 * Shows an empty-state panel: an image and an optional hint inflated from a layout, added to fill
 * this vertical LinearLayout. XML attributes can set the hint text and colour, the image, the
 * background colour, the side padding and the top margin of the content block. Tapping the content
 * block runs clickAction through onClick.
 */
package com.mi.global.shopcomponents.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import baseres.BaseColors
import baseres.BaseDimens
import widgetres.WidgetDrawables
import widgetres.WidgetIds
import widgetres.WidgetLayouts
import widgetres.WidgetStyleables

class EmptyLayout @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null,
                  defStyleAttr: Int = 0)
    : LinearLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Holds the Context passed to the constructor.
     */
    private val context: Context

    private var inflatedView: View? = null

    private lateinit var emptyBgView: LinearLayout

    private lateinit var emptyContentView: LinearLayout

    private lateinit var emptyImgView: ImageView

    private lateinit var emptyHintView: TextView

    /** 点击空白内容区域的回调 */
    var clickAction: (() -> Unit)? = null

    init {
        context = mContext
        // inflatedView is still null at this point, so the inflate and the lookups always run,
        // which the lateinit views depend on.
        if (inflatedView == null) {
            // Inflated with no parent, so the layout's root params are not applied; the addView
            // below supplies MATCH_PARENT instead.
            inflatedView = LayoutInflater.from(mContext).inflate(WidgetLayouts.empty_layout, null)
            emptyBgView = inflatedView!!.findViewById(WidgetIds.empty_bg)
            emptyContentView = inflatedView!!.findViewById(WidgetIds.empty_content)
            emptyImgView = inflatedView!!.findViewById(WidgetIds.empty_img)
            emptyHintView = inflatedView!!.findViewById(WidgetIds.empty_hint)
        }
        // Only the content block gets this listener, and onClick also checks its id.
        emptyContentView.setOnClickListener(this)
        // With no XML attributes, the inflated layout's own hint, image, background and placement
        // stay unchanged.
        if (attrs != null) {
            val typedArray = mContext.obtainStyledAttributes(attrs, WidgetStyleables.EmptyLayout, defStyleAttr, 0)
            val hint = typedArray.getText(WidgetStyleables.EmptyLayout_hint)
            // A missing or empty hint hides the hint view completely.
            if (!hint.isNullOrEmpty()) {
                emptyHintView.visibility = View.VISIBLE
                emptyHintView.text = typedArray.getText(WidgetStyleables.EmptyLayout_hint)
            } else {
                emptyHintView.visibility = View.GONE
            }
            val hintColor = typedArray.getColor(WidgetStyleables.EmptyLayout_hintColor,
                ContextCompat.getColor(getContext(), BaseColors.empty_hint))
            emptyHintView.setTextColor(hintColor)
            // When no image attribute is set, the default empty drawable is used.
            val imgId = typedArray.getDrawable(WidgetStyleables.EmptyLayout_image)
            if (imgId == null) {
                emptyImgView.setImageDrawable(ContextCompat.getDrawable(getContext(), WidgetDrawables.empty_default))
            } else {
                emptyImgView.setImageDrawable(imgId)
            }
            val bg = typedArray.getColor(WidgetStyleables.EmptyLayout_bgColor, Color.WHITE)
            emptyBgView.setBackgroundColor(bg)
            // -1 marks "no margin given", and the check below treats a 0 margin as given.
            val margin = typedArray.getDimension(WidgetStyleables.EmptyLayout_marginTop, -1f)
            val padding = typedArray.getDimension(WidgetStyleables.EmptyLayout_padding,
                resources.getDimension(BaseDimens.empty_padding))
            // The values are all read before recycle, since a TypedArray must not be used after it
            // is recycled.
            typedArray.recycle()
            // Padding is applied only to the left and right sides.
            emptyBgView.setPadding(padding.toInt(), 0, padding.toInt(), 0)
            // The cast needs the content block's parent in the inflated layout to be a
            // LinearLayout.
            val param = emptyContentView.layoutParams as LinearLayout.LayoutParams
            // A given margin moves the block down by that amount and centres it horizontally.
            // Otherwise the block is centred on both axes.
            if (margin >= 0) {
                param.setMargins(0, margin.toInt(), 0, 0)
                param.gravity = Gravity.CENTER_HORIZONTAL
            } else {
                param.gravity = Gravity.CENTER
            }
        }
        addView(inflatedView, LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT))
        orientation = VERTICAL
    }

    /**
     * @see View.OnClickListener.onClick
     */
    override fun onClick(v: View?) {
        // Runs only when a callback is set and the click came from the content block.
        if (clickAction != null && v != null) {
            if (v.id == WidgetIds.empty_content) {
                clickAction?.invoke()
            }
        }
    }

}
