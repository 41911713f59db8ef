/*
 * Pager adapter that shows goods as image pages and lets paging wrap around the list by reporting
 * a large page count and folding each page position back onto the list with a modulo. createView
 * builds and sizes each page and stores its image view and helpers in fields; bindView loads the
 * model's image into those fields and, unless hideInfo is set, binds the model's info.
 */
package com.xiaomi.shopviews.widget.homehorizontaltab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.base.imageloader.DisplayOption;
import com.xiaomi.base.imageloader.ImageLoaderHolder;
import com.xiaomi.base.utils.DensityUtils;
import com.xiaomi.base.utils.ScreenInfo;
import com.xiaomi.shopviews.adapter.adapter.BasePagerAdapter;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.model.ShopColors;
import com.xiaomi.shopviews.utils.ImageViewBinder;
import com.xiaomi.shopviews.utils.ItemViewHolder;
import com.xiaomi.shopviews.widget.LayoutIds;
import com.xiaomi.shopviews.widget.ViewIds;

public class HomeTabPagerAdapter extends BasePagerAdapter<GoodsModel> {

    /**
     * Image height is the width times ratioNumerator over ratioDenominator, which is half the
     * width.
     */
    private int ratioDenominator = 2;
    private int ratioNumerator = 1;

    private ImageView imageView;
    private ItemViewHolder itemHelper;
    private ImageViewBinder itemBinder;
    private boolean hideInfo = false;

    public HomeTabPagerAdapter(Context context, boolean hideInfo) {
        super(context);
        this.hideInfo = hideInfo;
    }

    @Override
    public void bindView(View v, int position, final GoodsModel info) {
        if (null != info) {
            ColorDrawable color = new ColorDrawable(ShopColors.placeholder);
            // The same placeholder color is shown while the image loads and if loading fails.
            ImageLoaderHolder.getLoader().setDefaultOption(info.imageUrl, imageView, new DisplayOption().setPlaceholder(color).setErrorDrawable(color));

            if (hideInfo) {
                itemHelper.getRootView().setVisibility(View.GONE);
            } else {
                itemHelper.getRootView().setVisibility(View.VISIBLE);
                itemHelper.bind(info);
                itemBinder.bind(info);
            }

        }
    }

    @Override
    public GoodsModel getItem(int position) {
        return super.getItem(getRealPosition(position));
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages and a single item gives 1, so a single item does not loop;
        // two or more items give 500 pages, and with 3 items page 250 maps to item 1.
        return dataList.size() != 1 ? dataList.size() == 0 ? 0 : 500 : 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // While pages exist, a page whose view tag is still in dataList keeps its place; otherwise
        // POSITION_NONE makes the pager drop and rebuild that page after a data change.
        if (getCount() > 0)
            return dataList.contains(((View) object).getTag()) ? POSITION_UNCHANGED : POSITION_NONE;
        else
            return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }

    public int getRealPosition(int position) {
        return position % dataList.size();
    }


    /**
     * Unlike getCount, returns the true number of items, which callers use as the loop period.
     */
    public int getRealCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public View createView(Context context, final GoodsModel info, ViewGroup parent) {
        final View root = LayoutInflater.from(context).inflate(LayoutIds.home_tab_pager_item, null);
        imageView = root.findViewById(ViewIds.item_image);

        ScreenInfo.getInstance().getScreenWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // At a density of 3, 300dp is 900px, so the image is 900px wide and 450px high.
        params.width = DensityUtils.dipToPx(context, 300.0F);
        params.height = DensityUtils.dipToPx(context, 300.0F) * ratioNumerator / ratioDenominator;

        itemHelper = new ItemViewHolder(root, context);
        itemBinder = new ImageViewBinder(root);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(info);
            }
        });

        // hide base info
        if (hideInfo) {
            itemHelper.getRootView().setVisibility(View.GONE);
        }

        return root;
    }

    private void onItemClick(GoodsModel goodsModel) {
    }
}
