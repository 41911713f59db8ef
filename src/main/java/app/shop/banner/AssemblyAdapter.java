/*
 * Turns a list of assembly items into a horizontal strip of product cards, each one a third of the
 * usable screen width. The delegate creates it with the items, an assembly key and a click
 * listener. It then calls setPosition with the block's row and setPositions with each item's index
 * in the source list. Each bind of a non-null item reports an exposure. A click reports the item,
 * then maps the adapter position back through positions to report a page change.
 */
package app.shop.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;

import imageloading.ImageLoader;

import assembly.AssemblyClickListener;

import com.xiaomi.base.utils.DensityUtils;

import metrics.ScreenMetrics;

public class AssemblyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private String assemblyKey;
    private AssemblyClickListener listener;
    /**
     * positions[i] is the source-list index of items[i]. Blank padding items are added after this
     * list is filled, so it can be shorter than items, and clicks on those blanks report no page
     * change.
     */
    private List positions = new ArrayList<>();
    /**
     * Row of the whole block in its parent list, passed as the first argument of onPageChanged.
     */
    private int position;

    AssemblyAdapter(Context context, List items, String key, AssemblyClickListener listener) {
        this.context = context;
        this.items = items;
        this.assemblyKey = key;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutResourceIds.item_assembly_product, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 while the holder has no bound position, and such
                // clicks are dropped.
                if (listener != null && holder.getAdapterPosition() != -1) {
                    listener.onItemClick(assemblyKey, (PageDataBean.AssemblyInfoBean) items.get(holder.getAdapterPosition()), "");
                    if (holder.getAdapterPosition() < positions.size()) {
                        // This local holds the source-list index, while the adapter field of the
                        // same name is read through AssemblyAdapter.this. The third argument is
                        // 1-based, so the first card reports 1, and the banner click in the
                        // delegate reports 0.
                        int position = (int) positions.get(holder.getAdapterPosition());
                        listener.onPageChanged(AssemblyAdapter.this.position, position, holder.getAdapterPosition() + 1, true);
                    }
                }
            }
        });
        return holder;
    }

    /**
     * Each card is a third of the screen width less 61dp: on a 1080px screen at density 3, (1080 -
     * 183) / 3 = 299px. Every card has an 8dp left margin, and only the last card adds an 8dp
     * right margin.
     */
    public void bindItem(final ItemViewHolder view, int position) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.itemView.getLayoutParams();
        int mWidth = (ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(context, 61));
        int spaceWidth = mWidth / 3;
        params.width = spaceWidth;
        if (position == (items.size() - 1)) {
            params.rightMargin = DensityUtils.dpToPx(context, 8);
            params.leftMargin = DensityUtils.dpToPx(context, 8);
        } else {
            params.rightMargin = DensityUtils.dpToPx(context, 0);
            params.leftMargin = DensityUtils.dpToPx(context, 8);
        }
        view.itemView.setLayoutParams(params);
        PageDataBean.AssemblyInfoBean item = (PageDataBean.AssemblyInfoBean) items.get(position);
        if (item != null) {
            // An item with an empty image_url is made INVISIBLE rather than GONE, so the blank
            // padding items still take a slot and each page stays three cards wide.
            if (TextUtils.isEmpty(item.image_url)) {
                view.itemView.setVisibility(View.INVISIBLE);
            } else {
                view.itemView.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(item.image_url, view.image);
            view.title.setText(item.title);
            try {
                // Only a discount is shown, as price minus origin_price. For example, 799 - 999 =
                // -200 is shown as "-", then the currency symbol, then 200. A zero or positive
                // difference, an empty field, or a value that makes parseInt throw all hide the
                // label.
                if (!TextUtils.isEmpty(item.price) && !TextUtils.isEmpty(item.origin_price)) {
                    int price = Integer.parseInt(item.price) - Integer.parseInt(item.origin_price);
                    if (price < 0) {
                        view.price.setVisibility(View.VISIBLE);
                        String priceStr = "-" + HomeRvAdapter.getCurrencySymbol() + Math.abs(price);
                        view.price.setText(priceStr);
                    } else {
                        view.price.setVisibility(View.GONE);
                    }
                } else {
                    view.price.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                view.price.setVisibility(View.GONE);
            }
            // Exposure is reported on every bind, so a card that is rebound after scrolling is
            // reported again.
            if (listener != null) {
                listener.onItemExposed(assemblyKey, item);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private CustomTextView price;
        private CustomTextView title;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(IdResourceIds.iv_image);
            price = itemView.findViewById(IdResourceIds.tv_price);
            title = itemView.findViewById(IdResourceIds.tv_title);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach it.
     */
    public void setPositions(List list) {
        positions.clear();
        positions.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }
}
