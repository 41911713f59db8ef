/*
 * Builds a horizontally scrolling goods strip. The view inflates its layout, finds a
 * CustRecylerView in it, and gives that list a horizontal LinearLayoutManager, a
 * GoodsItemDecoration and a GoodsAdapter. The adapter inflates each item at a fixed 152 dp width
 * and wraps it in a GoodsViewHolder, whose helper binders look up their child views once. On each
 * bind the adapter passes the GoodsModel at the resolved position to those helpers. On a full or
 * temporary detach, the adapter is swapped in for itself so the item views on screen are recycled.
 */
package com.xiaomi.shopviews.widget.hdhorizontalrecyclergoods;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.base.utils.DensityUtils;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.model.ShopColors;
import com.xiaomi.shopviews.utils.ImageViewBinder;
import com.xiaomi.shopviews.widget.ColorIds;
import com.xiaomi.shopviews.widget.DrawableIds;
import com.xiaomi.shopviews.widget.LayoutIds;
import com.xiaomi.shopviews.widget.ViewIds;

import java.util.ArrayList;

public class HDHorizontalRecyclerGoodsView2 extends LinearLayout {//一个横向滑动的recyclerview   条目之间通过代码画一条竖线

    private CustRecylerView recyclerView;
    private GoodsAdapter adapter;

    private GoodsItemDecoration itemDecoration;

    public HDHorizontalRecyclerGoodsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HDHorizontalRecyclerGoodsView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Order matters here. The layout must be inflated into this view before findViewById can
     * return the list, and the decoration loads its divider drawable from the context when it is
     * built.
     */
    private void initView() {
        inflate(getContext(), LayoutIds.horizontalRecyclerGoodsView, this);
        recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        itemDecoration = new GoodsItemDecoration(getContext());
        recyclerView.addItemDecoration(itemDecoration);
        initAdapter();
        getResources().getColor(ColorIds.primaryColor);
        getResources().getColor(ColorIds.secondaryColor);
    }

    /**
     * Calling this again replaces the adapter with a new one whose goods list starts empty.
     */
    public void initAdapter() {
        adapter = new GoodsAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearRecyclerView();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        clearRecyclerView();
    }

    /**
     * swapAdapter with removeAndRecycleExistingViews set to true removes the attached item views
     * and returns them to the recycled pool. The adapter and its data stay, so the next layout
     * binds fresh views.
     */
    private void clearRecyclerView() {
        if (recyclerView != null) {
            recyclerView.swapAdapter(adapter, true);
        }
    }

    static class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

        private Context context;
        private ArrayList<GoodsModel> goods = new ArrayList<>();
        private boolean isLoopMode;

        /**
         * Overwritten on every onCreateViewHolder, so it refers only to the most recently created
         * item's content view.
         */
        private View contentView;

        private int priceColor;
        private int textColor;

        public GoodsAdapter(Context context) {
            this.context = context;
        }


        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.goodsItem, parent, false);
            contentView = view.findViewById(ViewIds.itemContent);
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dpToPx(parent.getContext(), 152), ViewGroup.LayoutParams.WRAP_CONTENT));
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            if (isLoopMode) {
                int itemCount = goods.size();
                if (itemCount > 0) {
                    //取余 无限循环
                    position = position % itemCount;
                    if (position < 0) {
                        position += itemCount;
                    }
                }
            }
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // In loop mode the count is Integer.MAX_VALUE, so the list effectively never reaches
            // an end, and onBindViewHolder folds each position back into the goods list.
            return isLoopMode ? Integer.MAX_VALUE : goods.size();
        }


        private void bindItem(GoodsViewHolder holder, int position) {
            new ColorDrawable(ShopColors.backgroundColor);
            // position must be a valid index into goods; in loop mode onBindViewHolder has already
            // reduced it. The next call passes textColor to GoodsInfoHolder as its primary colour
            // (prices and button fill) and priceColor as its second (button text).
            final GoodsModel item = goods.get(position);
            //商品信息
            holder.infoHolder.bind(item, textColor, priceColor);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.priceHolder.bind(item);
            //商品标签
            holder.tagHolder.bindTags(item);

        }

    }

    /**
     * Created once per inflated item. Each helper runs its findViewById lookups here, so a later
     * bind only sets data on views already found.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public GoodsInfoHolder infoHolder;
        public ImageViewBinder priceHolder;
        public TagListBinder tagHolder;


        public GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ViewIds.goodsImage);
            infoHolder = new GoodsInfoHolder(itemView);
            priceHolder = new ImageViewBinder(itemView);
            tagHolder = new TagListBinder(itemView);

        }


    }

    /**
     * RecyclerView reaches this two-argument onDraw and the position-based getItemOffsets through
     * the default bodies of their newer overloads.
     */
    static class GoodsItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public GoodsItemDecoration(Context context) {
            divider = context.getResources().getDrawable(DrawableIds.divider);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            drawDivider(c, parent);
        }

        /**
         * Draws a divider just past each visible child's right edge plus its right margin, from
         * the list's top padding down to its bottom padding. Example: a child whose right edge is
         * at 300, with no margin and a 2 px divider, gets bounds 300 to 302, which is the gap
         * getItemOffsets reserved on that child's right.
         */
        public void drawDivider(Canvas canvas, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // 设置左右偏移量
            if (itemPosition == 0) {
                // Every item reserves the divider's intrinsic width on its right, including the
                // last item, and only position 0 also gets a 6 dp left inset. With a 2 px divider,
                // item 0 gets (6 dp, 0, 2, 0) and the rest get (0, 0, 2, 0).
                outRect.set(DensityUtils.dpToPx(parent.getContext(), 6), 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }

    }


}
