/*
 * Shows a RecyclerView list made of one header row followed by product cards. Position 0 always
 * gets the header layout and is not bound. Every later position is bound from items at that same
 * index, so the list's first element sits under the header and is never shown as a product.
 * Binding a product card sets margins, name, image, review snippet, prices, selling point and a
 * medal for the first three cards, and it resets each field because holders are recycled. Tapping
 * a card opens WebActivity with the item's link, and both binds and taps are reported through
 * TrackUtils under "topselection".
 */
package com.mi.global.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.newmodel.recommend.FeatureRecommendItem;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.UrlHelper;
import com.mi.global.shop.util.image.DraweeImageLoader;
import com.mi.global.shop.widget.CustomTextView;
import com.scwang.smartrefresh.layout.d.b_2;
import com.xiaomi.base.image.ImageLoader2;
import com.xiaomi.base.image.ImageOptions;

import java.util.List;

public class FeatureRecommendAdapter extends RecyclerView.Adapter {

    /**
     * Used only to start WebActivity when a card is tapped.
     */
    private Context context;
    /**
     * Indexed by adapter position, header slot included; getItemCount reports 0 when the list is
     * null.
     */
    private List<FeatureRecommendItem> items;

    public FeatureRecommendAdapter(Context context, List<FeatureRecommendItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, where only position 0 yields 0.
        if (viewType == 0) {
            View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.head_feature_recommend_layout,parent,false);
            return new HeadViewHolder(layout);
        }else {
            View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feature_recommend_layout,parent,false);
            return new ProductViewHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header holders fall through with nothing bound.
        if (holder instanceof ProductViewHolder) {
            // Margins are written for every card, not just the edge ones, because a recycled
            // holder keeps whatever an earlier position set. Cards get b_2.a(15.0F) on both sides,
            // the first card (position 1) gets b_2.a(20.0F) on top, and only the last position
            // gets a bottom margin.
            ViewGroup.LayoutParams layoutParams=holder.itemView.getLayoutParams();
            ((RecyclerView.LayoutParams) layoutParams).rightMargin= b_2.a(15.0F);
            ((RecyclerView.LayoutParams) layoutParams).leftMargin= b_2.a(15.0F);
            if (position == 1) {
                ((RecyclerView.LayoutParams) layoutParams).topMargin= b_2.a(20.0F);
            }else{
                ((RecyclerView.LayoutParams) layoutParams).topMargin= b_2.a(15.0F);
            }

            // With a header and three products, size is 4, so position 3 gets b_2.a(20.0F) at the
            // bottom and the other cards get 0.
            if (position == items.size()-1) {
                ((RecyclerView.LayoutParams) layoutParams).bottomMargin= b_2.a(20.0F);
            }else{
                ((RecyclerView.LayoutParams) layoutParams).bottomMargin= 0;
            }
            // Setting the params again makes the view pick up the changed margins.
            holder.itemView.setLayoutParams(layoutParams);

            ImageOptions options = new ImageOptions()
                    .placeholder(R.drawable.default_pic_small_inverse)
                    .error(R.drawable.default_pic_small_inverse);

            // Each optional field below hides its view when its data is missing, so stale text
            // from a recycled card never shows.
            if (!TextUtils.isEmpty(items.get(position).productName)) {
                ((ProductViewHolder)holder).productName.setVisibility(View.VISIBLE);
                ((ProductViewHolder)holder).productName.setText(items.get(position).productName);
            }else{
                ((ProductViewHolder)holder).productName.setVisibility(View.GONE);
            }

            // Only null falls back to the placeholder drawable here; an empty string still goes to
            // the loader, where options supplies the same drawable on error.
            if (items.get(position).productImgUrl != null) {
                ImageLoader2.getInstance().load(UrlHelper.ensureHttpPrefix(items.get(position).productImgUrl) , ((ProductViewHolder)holder).productImage, options);
            }else{
                ((ProductViewHolder)holder).productImage.setImageResource(R.drawable.default_pic_small_inverse);
            }

            // The review block needs both a text and an avatar link; if either is empty the whole
            // block is hidden.
            if (!TextUtils.isEmpty(items.get(position).commentContent) && !TextUtils.isEmpty(items.get(position).commentUserHeadUrl)) {
                ((ProductViewHolder)holder).commentContainer.setVisibility(View.VISIBLE);
                DraweeImageLoader.load(items.get(position).commentUserHeadUrl, ((ProductViewHolder)holder).commentUserHead,-1,1);
                ((ProductViewHolder)holder).commentValue.setText(items.get(position).commentContent);
            }else{
                ((ProductViewHolder)holder).commentContainer.setVisibility(View.GONE);
            }

            // A discount label switches to two-price mode, where nowPrice shows productNowPrice
            // and originPrice shows the old price struck through. Without a label, originPrice is
            // hidden and nowPrice shows productOriginPrice instead. The strike flag is ORed in and
            // never cleared, which does not show because originPrice is hidden whenever no
            // discount applies.
            if (!TextUtils.isEmpty(items.get(position).productCutOff)) {
                ((ProductViewHolder)holder).priceOff.setVisibility(View.VISIBLE);
                ((ProductViewHolder)holder).priceOff.setText(items.get(position).productCutOff);
                ((ProductViewHolder)holder).nowPrice.setText(items.get(position).productNowPrice);
                ((ProductViewHolder)holder).originPrice.setVisibility(View.VISIBLE);
                ((ProductViewHolder)holder).originPrice.setText(items.get(position).productOriginPrice);
                ((ProductViewHolder)holder).originPrice.getPaint().setAntiAlias(true);
                ((ProductViewHolder)holder).originPrice.getPaint().setFlags(((ProductViewHolder)holder).originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                ((ProductViewHolder)holder).priceOff.setVisibility(View.GONE);
                ((ProductViewHolder)holder).originPrice.setVisibility(View.GONE);
                ((ProductViewHolder)holder).nowPrice.setText(items.get(position).productOriginPrice);
            }

            if (!TextUtils.isEmpty(items.get(position).productSellingPoint)) {
                ((ProductViewHolder)holder).sellingPoint.setVisibility(View.VISIBLE);
                ((ProductViewHolder)holder).sellingPoint.setText(items.get(position).productSellingPoint);
            }else{
                ((ProductViewHolder)holder).sellingPoint.setVisibility(View.GONE);
            }

            // Position 0 is the header, so the first three products get medals
            if (position == 1) {
                ((ProductViewHolder)holder).medalIcon.setVisibility(View.VISIBLE);
                ((ProductViewHolder)holder).medalIcon.setImageResource(R.drawable.feature_recommend_gold);
                ((ProductViewHolder)holder).productItemContainer.setBackgroundResource(R.drawable.feature_recommend_product_bg);
            }else if (position == 2) {
                ((ProductViewHolder)holder).medalIcon.setVisibility(View.VISIBLE);
                ((ProductViewHolder)holder).medalIcon.setImageResource(R.drawable.feature_recommend_silver);
                ((ProductViewHolder)holder).productItemContainer.setBackgroundResource(R.drawable.feature_recommend_product_bg);
            }else if (position == 3) {
                ((ProductViewHolder)holder).medalIcon.setVisibility(View.VISIBLE);
                ((ProductViewHolder)holder).medalIcon.setImageResource(R.drawable.feature_recommend_copper);
                ((ProductViewHolder)holder).productItemContainer.setBackgroundResource(R.drawable.feature_recommend_product_bg);
            }else{
                ((ProductViewHolder)holder).medalIcon.setVisibility(View.GONE);
                ((ProductViewHolder)holder).productItemContainer.setBackgroundResource(0);
            }

            ((ProductViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position used here is the one captured at bind time. Without a link, the
                    // tap is still tracked below but opens nothing.
                    if (items.get(position).productGotoUrl != null) {
                        Intent intent = new Intent(context, WebActivity.class);
                        // The link goes through UrlHelper.ensureHttpPrefix before WebActivity
                        // receives it under the "url" extra.
                        intent.putExtra("url", UrlHelper.ensureHttpPrefix(items.get(position).productGotoUrl));
                        context.startActivity(intent);
                    }

                    TrackUtils.trackClick(items.get(position).viewId, "topselection");
                }
            });

            // Runs on every bind, so a card scrolled back into view is reported again.
            TrackUtils.trackView(items.get(position).viewId, "topselection");
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header slot, since the header takes index 0 of items.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and every other position is a product card.
        if (position == 0) {
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Looks up topImage only; onBindViewHolder never touches it, so the header shows what its
     * layout supplies.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder {

        ImageView topImage;

        HeadViewHolder(View itemView) {
            super(itemView);

            topImage = itemView.findViewById(R.id.iv_feature_recommmend_top_pic);
        }
    }

    /**
     * Holds the views of one product card, looked up once per inflation so onBindViewHolder only
     * has to fill them.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        ConstraintLayout productItemContainer;
        ImageView medalIcon;
        CustomTextView productName;
        CustomTextView sellingPoint;
        CustomTextView nowPrice;
        CustomTextView originPrice;
        CustomTextView priceOff;
        ConstraintLayout commentContainer;
        SimpleDraweeView commentUserHead;
        CustomTextView commentValue;

        ProductViewHolder(View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.product_big_image);
            // Gets the medal background for the top three cards and background 0 for all others.
            productItemContainer = itemView.findViewById(R.id.cl_feature_recommend_item1);
            medalIcon = itemView.findViewById(R.id.iv_icon_medal);
            productName = itemView.findViewById(R.id.tv_product_name);
            sellingPoint = itemView.findViewById(R.id.tv_product_selling_point);
            nowPrice = itemView.findViewById(R.id.tv_product_now_price);
            originPrice = itemView.findViewById(R.id.tv_product_origin_price);
            priceOff = itemView.findViewById(R.id.tv_product_price_off);
            // Wraps the avatar and the review text, which are shown or hidden together.
            commentContainer = itemView.findViewById(R.id.cl_feature_recommend_item3);
            commentUserHead = itemView.findViewById(R.id.comment_user_head);
            commentValue = itemView.findViewById(R.id.tv_value_comment);
        }
    }
}
