/*
 * Feeds a RecyclerView with flash sale groups, optionally preceded by one header view at position
 * 0 that shifts every data row down by one. getItemViewType, getItemCount and onBindViewHolder all
 * apply that same offset. setHeaderView announces the insertion at position 0, and setData and
 * addData replace or extend the list and refresh everything. Tapping a row or its image adds a
 * FlashSaleFragment to the hosting activity's container. The fragment receives the group's data
 * index and the guideline text stored by setData.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import colorres.DrawableRes;

import imageloading.ImageOptions;

import display.DimenUtils;

import gif.ImageLoader;

public class FlashSaleAdapter extends RecyclerView.Adapter {
    /**
     * View type values returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_HEADER as a normal row.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Adapter-owned list: setData and addData copy the given groups into it rather than keeping
     * the caller's list.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.Group> data = new ArrayList();
    /**
     * Passed to the fragment as guide_link. It is set only by setData, so addData keeps the
     * previous value.
     */
    private String mGuideLine;
    private View mHeaderView;
    private Activity mActivity;

    /**
     * Fields are filled by the row binding class when ButterKnife.bind runs in the constructor.
     */
    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        CamphorTextView itemDesc;
        SimpleDraweeView itemImage;
        CamphorTextView itemPrice;
        CamphorTextView itemPriceOrigin;
        CamphorTextView itemTitle;
        LinearLayout layoutRoot;
        CamphorTextView learnBtn;

        FlashSaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps the single header view; every header holder created wraps that same view instance.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called by both row click listeners with the data index, not the adapter position.
     */
    static void dispatchItemClick(FlashSaleAdapter adapter, int groupPosition) {
        adapter.onItemClick(groupPosition);
    }

    public FlashSaleAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder is used only when a header view exists and the type is TYPE_HEADER;
        // everything else gets a freshly inflated item row.
        if (this.mHeaderView == null || viewType != TYPE_HEADER) {
            View itemView = LayoutInflater.from(this.mActivity)
                    .inflate(LayoutIds.flash_sale_item, parent, false);
            return new FlashSaleViewHolder(itemView);
        } else {
            return new HeaderViewHolder(this.mHeaderView);
        }
    }

    /**
     * The activity passed to the constructor must be a FlashSaleActivity, because the cast runs
     * before the liveness check. The transaction adds rather than replaces, so each tap puts
     * another fragment instance, tagged with FlashSaleFragment's simple name, into
     * fragment_container. Nothing is added once the activity is not alive.
     */
    private void onItemClick(int groupPosition) {
        FlashSaleActivity flashSaleActivity = (FlashSaleActivity) this.mActivity;
        if (BaseActivity.isActivityAlive(this.mActivity)) {
            Fragment flashSaleFragment = new FlashSaleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("group_position", groupPosition);
            bundle.putString("guide_link", this.mGuideLine);
            flashSaleFragment.setArguments(bundle);
            flashSaleActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(ShopComponentIds.fragment_container, flashSaleFragment,
                            FlashSaleFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Header holders fall through with nothing to bind; only item rows are filled.
        if (!(viewHolder instanceof HeaderViewHolder) && (viewHolder instanceof FlashSaleViewHolder)) {
            int topMargin;
            FlashSaleViewHolder flashSaleViewHolder = (FlashSaleViewHolder) viewHolder;
            // With a header, position 0 is the header, so position 3 reads data index 2.
            final int index = this.mHeaderView == null ? position : position - 1;
            FlashSaleOpenBuyInfoResult.Group group = this.data.get(index);
            int spacing = DimenUtils.dpToPx(this.mActivity, 10.0f);
            // Only adapter position 0 gets the spacing as top margin. When a header occupies
            // position 0, every item row gets 0.
            if (position == 0) {
                topMargin = spacing;
            } else {
                topMargin = 0;
            }
            // The cast throws unless the row root's layout params are RecyclerView.LayoutParams,
            // that is, layoutRoot must be the view attached directly to the RecyclerView.
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (RecyclerView.LayoutParams) flashSaleViewHolder.layoutRoot.getLayoutParams();
            marginLayoutParams.topMargin = topMargin;
            // The margin is written on every bind, so a recycled row that once sat at position 0
            // is reset to 0 at other positions.
            flashSaleViewHolder.layoutRoot.setLayoutParams(marginLayoutParams);
            // these options are built but never handed to the image loader
            ImageOptions options = new ImageOptions().drawableRes(DrawableRes.DEFAULT);
            options.size(spacing);
            options.enabled = true;
            options.applied = true;
            // The image and its click listener come from the first entry of vercatData. A null or
            // empty list clears both, so a recycled row neither shows nor opens a previous group's
            // image.
            if (!(group.vercatData == null || group.vercatData.size() <= 0)) {
                ImageLoader.loadImage(group.vercatData.get(0).goodsImage, flashSaleViewHolder.itemImage);
                flashSaleViewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlashSaleAdapter.dispatchItemClick(FlashSaleAdapter.this, index);
                    }
                });
            } else {
                flashSaleViewHolder.itemImage.setImageURI((String) null);
                flashSaleViewHolder.itemImage.setOnClickListener(null);
            }
            flashSaleViewHolder.itemTitle.setText(group.productName);
            FlashSaleOpenBuyInfoResult.Extend extend = group.extend;
            // Without extend, description and price are cleared.
            if (extend != null) {
                flashSaleViewHolder.itemDesc.setText(extend.moCmDesc);
                flashSaleViewHolder.itemPrice.setText(extend.price);
            } else {
                flashSaleViewHolder.itemDesc.setText("");
                flashSaleViewHolder.itemPrice.setText("");
            }
            // The whole row opens the same fragment as the image, using the captured data index.
            flashSaleViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlashSaleAdapter.dispatchItemClick(FlashSaleAdapter.this, index);
                }
            });
        }
    }

    /**
     * Reports one insertion at position 0; from then on getItemCount returns the data size plus
     * one and every data row shifts down by one.
     */
    public void setHeaderView(View view) {
        this.mHeaderView = view;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (this.mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (this.mHeaderView != null) {
            return this.data.size() + 1;
        }
        return this.data.size();
    }

    /**
     * A null list is ignored entirely, including the guideline. An empty list clears all rows.
     */
    public void setData(ArrayList<FlashSaleOpenBuyInfoResult.Group> groups, String guideLine) {
        if (groups != null) {
            this.mGuideLine = guideLine;
            this.data.clear();
            this.data.addAll(groups);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without touching mGuideLine, and null is ignored. The full refresh rebinds every
     * visible row rather than announcing only the appended range.
     */
    public void addData(ArrayList<FlashSaleOpenBuyInfoResult.Group> groups) {
        if (groups != null) {
            this.data.addAll(groups);
            notifyDataSetChanged();
        }
    }
}
