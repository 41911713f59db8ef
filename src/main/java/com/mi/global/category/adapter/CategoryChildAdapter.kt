/*
 * Binds one child category cell. It stamps each item with the parent category name held by the
 * adapter, loads the icon, and shows the title either as an SVG image or as plain text.
 * setParentCatName should be called before items are bound, because convert copies the stored name
 * into every item it binds.
 */
package com.mi.global.category.adapter

import android.graphics.drawable.PictureDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import ap.ImageLoader
import c4.RequestOptions
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import gp.UrlUtils
import hp.SvgDecoderTransform
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class CategoryChildAdapter(layoutResId: Int, data: MutableList<CategoryItemV4>) :
    BaseQuickAdapter<CategoryItemV4, BaseViewHolder>(layoutResId, data) {
    private var parentCatName: String? = null;
    override fun convert(helper: BaseViewHolder, item: CategoryItemV4) {
        // The name is written onto the data object rather than the view, so it stays with the item
        // after binding. It is null if setParentCatName was never called.
        item.parentCatName = parentCatName;

        ImageLoader.getInstance()
            .load(UrlUtils.toFullUrl(item.icon), helper.getView<ImageView>(R.id.sb_child_icon))

        // An SVG title is rendered as an image instead of text
        if (!TextUtils.isEmpty(item.title) && item.title.endsWith(".svg")) {
            // The title is decoded into a PictureDrawable with SvgDecoderTransform as the
            // listener. Its URL is made absolute the same way as the icon URL.
            Glide.with(helper.itemView.context)
                .`as`(PictureDrawable::class.java)
                .apply(RequestOptions().error(vb.c_2.a))
                .transition(DrawableTransitionOptions().crossFade())
                .listener(SvgDecoderTransform())
                .load(UrlUtils.toFullUrl(item.title))
                .into(helper.getView<ImageView>(R.id.sb_child_title_image))
        } else {
            helper.getView<TextView>(R.id.sb_child_title).text = item.title;
        }
    }

    fun setParentCatName(parentCatName: String?) {
        this.parentCatName = parentCatName
    }

}
