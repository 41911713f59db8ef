/*
 * Shows one heart: setHeart decodes the drawable resource into a new bitmap on every call and sets
 * it as the image, so a pooled view can show a different heart each time it is reused.
 */
package com.mi.global.shopcomponents.zalbelor.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

class GivingLikeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs,  defStyleAttr) {


   fun setHeart(heartRes: Int) {
        val src: Drawable?
        val bitmap = BitmapFactory.decodeResource(resources, heartRes)
        src = BitmapDrawable(resources, bitmap)
        setImageDrawable(src)
    }
}
