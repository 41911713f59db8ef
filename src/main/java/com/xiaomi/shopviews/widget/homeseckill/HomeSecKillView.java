/*
 * Shows a seckill strip: a header whose top image is 120/1080 of the screen width tall, above a
 * horizontal RecyclerView of square goods cards sized from the screen width. Both constructors
 * call initViews, which inflates the layout, finds the views, installs a horizontal layout manager
 * and the divider decoration, then calls bindItems to size the list and create the adapter. Full
 * or temporary detach cancels any countdown timer and recycles the item views on screen.
 */
package com.xiaomi.shopviews.widget.homeseckill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.base.imageloader.ImageLoaderHolder;
import com.xiaomi.base.utils.DensityUtils;
import com.xiaomi.base.utils.ScreenInfo;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.model.ShopColors;
import com.xiaomi.shopviews.utils.ImageViewBinder;
import com.xiaomi.shopviews.widget.DrawableIds;
import com.xiaomi.shopviews.widget.LayoutIds;
import com.xiaomi.shopviews.widget.ViewIds;
import com.xiaomi.shopviews.widget.hdhorizontalrecyclergoods.CustRecylerView;

import java.util.ArrayList;

public class HomeSecKillView extends LinearLayout {
    private View headerView;
    private TextView titleView, subtitleView, timeView, priceView;
    private ImageView topImage;
    private CustRecylerView recyclerView;
    private SeckillAdapter adapter;
    private SeckillItemDecoration decoration;
    CountDownTimer countDownTimer;

    public HomeSecKillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Swapping in the current adapter with removeAndRecycleExistingViews set to true makes the
     * list recycle every item view it holds; it does nothing if the list view was never found.
     */
    private void clearItemViews() {
        if (recyclerView != null) {
            recyclerView.swapAdapter(adapter, true);
        }
    }

    private void initViews() {
        // Screen width minus 8dp and three 6dp gaps, divided by 3.3, so 3.3 cards of this width
        // fill what is left. If dp2px gives 24px and 18px on a 1080px screen: 1080 - 24 - 54 =
        // 1002, and 1002 / 3.3 truncates to 303.
        int contentWidth = ScreenInfo.getInstance().getScreenWidth() - DensityUtils.dp2px(getContext(), 8) -
                DensityUtils.dp2px(getContext(), 6) * 3;
        int width = (int)(contentWidth / 3.3);
        // Cards are square: the image height equals the card width.
        int height = width;
        LinearLayout.inflate(getContext(), LayoutIds.home_seckill_view, this);
        headerView = findViewById(ViewIds.seckill_header);
        topImage = findViewById(ViewIds.seckill_top_image);
        titleView = findViewById(ViewIds.seckill_title);
        subtitleView = findViewById(ViewIds.seckill_subtitle);
        timeView = findViewById(ViewIds.seckill_time);
        priceView = findViewById(ViewIds.seckill_price);
        recyclerView = findViewById(ViewIds.seckill_recycler_view);
        ((RelativeLayout.LayoutParams) topImage.getLayoutParams()).height = ScreenInfo.getInstance()
                .getScreenWidth() * 120 / 1080;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        decoration = new SeckillItemDecoration(getContext());
        recyclerView.h(decoration);
        bindItems(width, height);
    }

    private long getCountDownTime() {
        return 0;
    }

    /**
     * Nulls the field after cancelling, so later detach callbacks do nothing more.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Public, so it can run again with other sizes; each call installs a new adapter whose item
     * list starts empty.
     */
    public void bindItems(int width, int height) {
        // The list is the image height plus 38dp tall; with height 303 and 38dp as 114px it is
        // 417px.
        recyclerView.getLayoutParams().height = DensityUtils.dp2px(getContext(), 38) + height;
        adapter = new SeckillAdapter(getContext(), width, height);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Binds GoodsModel items into fixed-size cards; items starts empty and loop starts false.
     */
    static class SeckillAdapter extends RecyclerView.Adapter<SeckillViewHolder> {
        private ArrayList<GoodsModel> items = new ArrayList<>();
        private boolean loop;
        private Context context;
        private int imageWidth;
        private int imageHeight;

        public SeckillAdapter(Context context, int imageWidth, int imageHeight) {
            this.context = context;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
        }

        /**
         * Expects a position already inside items: loads the image URL into the card image, fills
         * the texts through GoodsInfoHolder, replaces any click listener left from an earlier
         * bind, and passes the same model to ImageViewBinder.
         */
        private void bindItem(SeckillViewHolder holder, int position) {
            ColorDrawable drawable = new ColorDrawable(ShopColors.PLACEHOLDER_COLOR);
            GoodsModel data = items.get(position);
            ImageLoaderHolder.getInstance().loadImage(data.imageUrl, holder.image);
            holder.infoHolder.bind(items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.binder.bind(data);
        }

        @Override
        public void onBindViewHolder(SeckillViewHolder holder, int position) {
            // In loop mode adapter positions run far past the list, so each is reduced modulo the
            // item count: with 5 items, position 12 binds item 2. A count of 0 skips the modulo
            // and so never divides by zero.
            if (loop) {
                int count = items.size();
                if (count > 0) {
                    position = position % count;
                    if (position < 0) {
                        position += count;
                    }
                }
            }
            bindItem(holder, position);
        }

        @Override
        public SeckillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SeckillViewHolder(LayoutInflater.from(context).inflate(LayoutIds.home_seckill_item,
                    parent, false), imageWidth, imageHeight);
        }

        @Override
        public int getItemCount() {
            // Integer.MAX_VALUE lets the list scroll almost without end while positions wrap in
            // onBindViewHolder.
            return loop ? Integer.MAX_VALUE : items.size();
        }
    }

    static class SeckillViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public GoodsInfoHolder infoHolder;
        public ImageViewBinder binder;

        public SeckillViewHolder(View itemView, int imageWidth, int imageHeight) {
            super(itemView);
            image = itemView.findViewById(ViewIds.seckill_goods_image);
            // If either size is not positive, the sizes from the item layout stay; otherwise the
            // card and its image take the given width and the image the given height.
            if (imageHeight > 0 && imageWidth > 0) {
                itemView.getLayoutParams().width = imageWidth;
                image.getLayoutParams().height = imageHeight;
                image.getLayoutParams().width = imageWidth;
            }
            infoHolder = new GoodsInfoHolder(itemView);
            binder = new ImageViewBinder(itemView);
        }
    }

    /**
     * Leaves an 8dp lead-in before item 0 and a divider-wide gap right of every item, then paints
     * the divider into that gap.
     */
    static class SeckillItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        public SeckillItemDecoration(Context context) {
            divider = context.getResources().getDrawable(DrawableIds.seckill_divider);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            drawDividers(c, parent);
        }

        /**
         * Each divider starts just past a child's right edge and right margin, is as wide as the
         * drawable's intrinsic width, and runs from the top padding to the bottom padding.
         */
        public void drawDividers(Canvas c, RecyclerView parent) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + layoutParams.rightMargin;

                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);


            }
        }

        /**
         * The right offset reserves exactly the width drawDividers paints; with a 2px divider and
         * 8dp as 24px, item 0 gets left 24 and right 2, the others left 0 and right 2.
         */
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (itemPosition == 0) {
                outRect.set(DensityUtils.dp2px(parent.getContext(), 8), 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    public HomeSecKillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Stops any running countdown and recycles the item views once the strip leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
        clearItemViews();
    }

    /**
     * A temporary detach gets the same cleanup as a full detach.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        cancelCountDown();
        clearItemViews();
    }
}
