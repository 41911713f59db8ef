/*
 * Shows checkout cart items as rows with a product image, name and quantity, plus a spacing
 * decoration for the list. The adapter keeps its own item list, and `setData` replaces that list
 * before a full refresh. `onCreateViewHolder` inflates a row whose holder looks up its three views
 * once, and `onBindViewHolder` fills them from the item at that position. `SpacingItemDecoration`
 * works only from the item count it was built with, so that count must match the adapter's size.
 */
package com.mi.global.shopcomponents.adapter.checkout;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.newmodel.checkout.NewCheckoutCartItem;
import com.mi.global.shopcomponents.util.image.ImageLoader;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils;

import java.util.ArrayList;

public final class OutOfStockAdapter extends RecyclerView.Adapter<OutOfStockAdapter.OutOfStockViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: `setData` copies the caller's entries into it, so later changes to the
     * caller's list are not shown until `setData` is called again.
     */
    private ArrayList<NewCheckoutCartItem> items;

    public OutOfStockAdapter(Context mContext) {
        context = mContext;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull OutOfStockViewHolder holder, int position) {
        NewCheckoutCartItem item = items.get(position);
        ImageLoader.load(item.imageUrl, holder.getImageView());
        holder.getNameTextView().setText(item.name);
        // The quantity is shown with an "x" prefix, so a `num` of 2 displays as "x2".
        holder.getNumTextView().setText("x" + item.num);
    }

    @NonNull
    @Override
    public OutOfStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it, but it is not
        // attached, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(LayoutResourceIds.item_out_of_stock_list, parent, false);
        return new OutOfStockViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Set the data List; an empty list is ignored.
     */
    public final void setData(@NonNull ArrayList<NewCheckoutCartItem> dataList) {
        // Because of this check, the adapter cannot be emptied through `setData`, and the previous
        // rows stay on screen.
        if (!dataList.isEmpty()) {
            items.clear();
            items.addAll(dataList);
            // Every row is rebound, since the old and new lists are not compared.
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a larger gap above the first item and below the last one.
     */
    public final static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Fixed at construction: if the adapter's size later changes, the larger bottom gap lands
         * on the wrong row.
         */
        private final int itemCount;

        public SpacingItemDecoration(int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // With `itemCount` 3, position 0 gets 10dp top and 4dp bottom, position 1 gets 4dp and
            // 4dp, and position 2 gets 4dp top and 10dp bottom; a single item gets 10dp on both
            // sides.
            if (childAdapterPosition == 0) {
                rect.top = DensityUtils.dp2px(10.0f);
            } else {
                rect.top = DensityUtils.dp2px(4.0f);
            }
            if (childAdapterPosition == this.itemCount - 1) {
                rect.bottom = DensityUtils.dp2px(10.0f);
            } else {
                rect.bottom = DensityUtils.dp2px(4.0f);
            }
        }
    }

    public final static class OutOfStockViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView imageView;
        private final CustomTextView nameTextView;
        private final CustomTextView numTextView;

        public OutOfStockViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found once per holder, so binding a recycled row does not search the
            // layout again.
            this.imageView = (SimpleDraweeView) itemView.findViewById(IdRes.iv_out_of_stock_item);
            this.nameTextView = (CustomTextView) itemView.findViewById(IdRes.tv_out_of_stock_item_name);
            this.numTextView = (CustomTextView) itemView.findViewById(IdRes.tv_out_of_stock_item_num);
        }

        public final SimpleDraweeView getImageView() {
            return this.imageView;
        }

        public final CustomTextView getNameTextView() {
            return this.nameTextView;
        }

        public final CustomTextView getNumTextView() {
            return this.numTextView;
        }
    }
}
