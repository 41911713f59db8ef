/*
 * Shows a banner image from an inflated layout, with a fixed placeholder drawable from
 * construction until setData supplies a TopBanner. Glide loads the image with shared request
 * options that use that same drawable while loading and on failure.
 */
package com.mi.global.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.TopBanner
import com.bumptech.glide.request.RequestOptions
import usermodule.R

class MaskImageView : RelativeLayout, View.OnClickListener {
    private var banner: TopBanner? = null

    private val image by lazy { findViewById<ImageView>(R.id.image) }

    val options: RequestOptions by lazy {
        RequestOptions().error(R.drawable.wear_vip_mine_banner_bg).placeholder(R.drawable.wear_vip_mine_banner_bg)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView()
    }

    private fun showPlaceholder() {
        setImageResource(R.drawable.wear_vip_mine_banner_bg)
    }

    private fun loadBanner() {
        // A GIF URL takes priority over the static preview image; if neither is a valid string,
        // nothing loads and the current drawable stays.
        banner?.let {
            if (it.m_gif.isValidString()) {
                // Requests use the application instance rather than this view, so Glide ties them
                // to the application lifecycle.
                Glide.with(ShopApp.getInstance())
                    .asGif()
                    .load(it.m_gif)
                    .apply(options)
                    .into(image)
            } else if (it.m_preview_img.isValidString()) {
                Glide.with(ShopApp.getInstance())
                    .load(it.m_preview_img)
                    .apply(options)
                    .into(image)
            }
        }
    }

    private fun initView() {
        // The layout must be inflated before showPlaceholder, because the lazy image lookup needs
        // the inflated child.
        inflate(context, R.layout.view_mask_image, this);
        showPlaceholder()
    }

    private fun setImageResource(resId: Int) {
        image.setImageResource(resId)
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        when (id) {
            else -> {

            }
        }
    }

    fun setData(banner: TopBanner) {
        this.banner = banner
        loadBanner()
    }
}
