/*
 * Shows a rating as a row of five star images. setRating clears the group and, for ratings up to
 * 5, calls addStars. addStars picks full, half and empty stars from the integer part and the
 * fraction. Each star comes from a create helper that shares applyStarLayoutParams for size and
 * margin.
 */
package com.mi.global.shopcomponents.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import baseres.BaseDimens
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds

class ProductCommentRatingView(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    lateinit var itemViewGroup: ViewGroup

    private var rating: Float? = null

    init {
        // Because this view is passed as the root, the returned group is this view itself, so
        // stars are appended directly to it.
        itemViewGroup = inflate(context, LayoutIds.product_comment_rating, this) as ViewGroup
    }

    /**
     * 星级评分区域.
     */
    private fun addStars(rating: Float) {
        // For example, 3.5 gives fullStar 3, fraction 0.5 and vacant 1: three full stars, one half
        // star and one empty star.
        val fullStar = rating.toInt()
        val fraction = rating % 1
        val vacant = 4 - fullStar
        for (i in 0 until fullStar) {
            itemViewGroup.addView(createFullStar())
        }
        // When fullStar is below 5, one partial slot plus vacant empty stars makes five stars in
        // all. A rating of 5 gives five full stars.
        if (fullStar != 5) {
            when {
                // A whole number such as 3.0 fills the partial slot with an empty star.
                fullStar.toFloat() == rating -> itemViewGroup.addView(createEmptyStar())
                fraction in 0.0..0.11 -> itemViewGroup.addView(createEmptyStar())
                fraction in 0.19..0.81 -> itemViewGroup.addView(createHalfStar())
                else -> itemViewGroup.addView(createFullStar())
            }
            for (i in 0 until vacant) {
                itemViewGroup.addView(createEmptyStar())
            }
        }
    }

    /**
     * 设置星级符号属性.
     */
    private fun applyStarLayoutParams(imageView: ImageView?) {
        // A null view is left alone.
        imageView?.apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(BaseDimens.star_size).toInt(),
                resources.getDimension(BaseDimens.star_size).toInt()
            ).apply {
                // Every star gets the left margin, including the first.
                leftMargin = resources.getDimension(BaseDimens.star_margin).toInt()
            }
        }
    }

    /**
     * 创建空星.
     */
    private fun createEmptyStar(): ImageView {
        return ImageView(context).apply {
            setImageResource(DrawableIds.star_empty)
            applyStarLayoutParams(this)
        }
    }

    /**
     * 创建实心星.
     */
    private fun createFullStar(): ImageView {
        return ImageView(context).apply {
            setImageResource(DrawableIds.star_full)
            applyStarLayoutParams(this)
        }
    }

    /**
     * 创建半星.
     */
    private fun createHalfStar(): ImageView {
        return ImageView(context).apply {
            setImageResource(DrawableIds.star_half)
            applyStarLayoutParams(this)
        }
    }

    /**
     * 设置评分.
     */
    public fun setRating(rating: Float?) {
        this.rating = rating
        // Clearing first keeps repeated calls from stacking stars. A null rating leaves the row
        // empty.
        itemViewGroup.removeAllViews()
        rating?.apply {
            // Ratings above 5 leave the row empty.
            if (this <= 5) {
                addStars(this)
            }
        }
    }
}
