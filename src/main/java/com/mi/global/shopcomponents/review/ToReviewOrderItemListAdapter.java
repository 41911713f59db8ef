/*
 * Lists an order's items awaiting review, showing each item's image and name, with a review button
 * on the last row only. getCount caches the item total that bindView compares positions against.
 * newView inflates a row and stores a ViewHolder in its tag, and bindView fills that holder.
 * Tapping the button gathers every commentable item and opens the review submission screen.
 */
package com.mi.global.shopcomponents.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.R2;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.model.orderreview.OrderReviewModel;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.ImageUrlUtil;
import com.mi.global.shopcomponents.util.image.ImageLoader;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils;
import com.mi.global.shopcomponents.review.model.ReviewSubmitProductInfo;

import java.util.ArrayList;

public class ToReviewOrderItemListAdapter extends BaseListAdapter<OrderReviewModel.OrderReviewItemModel> {

    /**
     * Filled by ButterKnife from the row view, which must contain all four ids.
     */
    static class ViewHolder {

        @BindView(R2.id.toreview_item_image)
        SimpleDraweeView image;

        @BindView(R2.id.toreview_item_name)
        CustomTextView name;

        @BindView(R2.id.tv_to_review)
        CustomTextView toReview;

        @BindView(R2.id.rl_toreview_item)
        RelativeLayout rlToreviewItem;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    private Context context;
    /**
     * Read when the button is tapped and passed to the review screen as an extra.
     */
    private boolean isShowCoinCenter = false;

    public void setCoinCenter(boolean isShowCoinCenter) {
        this.isShowCoinCenter = isShowCoinCenter;
    }
    /**
     * Written by getCount and read by bindView to find the last position.
     */
    private int itemCount = 0;

    public ToReviewOrderItemListAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public int getCount() {
        // bindView sees the current size only if getCount runs after the data last changed and
        // before rows are bound.
        itemCount = super.getCount();
        return itemCount;
    }

    @Override
    public void bindView(View view, int position,final OrderReviewModel.OrderReviewItemModel entity) {

        ViewHolder holder = (ViewHolder) view.getTag();
        // 50 dp in pixels, passed with the URL to ImageUrlUtil.resize for the thumbnail.
        int width = DensityUtils.dp2px(50.0F);
        int height = DensityUtils.dp2px(50.0F);
        String imgUrl = entity.goods_img;

        // Set first so a reused row with an empty URL drops the previous item's picture; the name
        // is cleared below for the same reason.
        holder.image.setImageResource(DrawableRes.default_pic_small_inverse);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.display(ImageUrlUtil.resize(width, height, imgUrl), holder.image);
        }

        String name = entity.goods_name;

        if (!TextUtils.isEmpty(name)) {
            holder.name.setText(name);
        } else {
            holder.name.setText("");
        }

        // Only the last item of the order shows the review button
        if (position == itemCount - 1) {
            // With 3 items itemCount is 3, so only position 2 is VISIBLE. Every other row sets
            // GONE to undo an earlier visible state on a reused row.
            holder.toReview.setVisibility(View.VISIBLE);
        }else {
            holder.toReview.setVisibility(View.GONE);
        }

        holder.toReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.track("click_to be reviewed-review",
                        "user_reviews");

                ArrayList<ReviewSubmitProductInfo> products = new ArrayList<>();
                // Scans the whole adapter list, not just this row, so one tap submits every item
                // whose can_comment is true. An empty result still opens the screen.
                for (int i = 0; i < getItems().size(); i++) {
                    if (getItems().get(i).can_comment) {
                        ReviewSubmitProductInfo info = new ReviewSubmitProductInfo();
                        info.goodsName = getItems().get(i).goods_name;
                        info.title = getItems().get(i).goods_name;
                        info.type = getItems().get(i).spec_value;
                        info.goodsImg = getItems().get(i).goods_img;
                        info.orderId = getItems().get(i).order_id;
                        info.orderItemId = getItems().get(i).order_item_id;
                        info.goodsSku = getItems().get(i).goods_sku;
                        products.add(info);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("product", products);
                // The constructor's context must be an Activity, since it is cast to start the
                // screen with request code 100 for onActivityResult to match.
                Intent intent = new Intent(context,ReviewSubmitAcitvity.class);
                intent.putExtra("review_type",0);
                intent.putExtra(ReviewSubmitAcitvity.getShowCoinCenter(), isShowCoinCenter);
                intent.putExtras(bundle);
                ((Activity)context).startActivityForResult(intent,100);
            }
        });

    }

    @Override
    public View newView(Context context, int position, OrderReviewModel.OrderReviewItemModel entity, ViewGroup parent) {
        // Inflated with attachToRoot false so the list attaches the row itself. bindView casts the
        // tag back, so it works only on rows made here.
        final View view = LayoutInflater.from(context).inflate(LayoutResourceIds.toreview_order_item, parent, false);
        view.setTag(new ToReviewOrderItemListAdapter.ViewHolder(view));
        return view;
    }
}
