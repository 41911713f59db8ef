/*
 * Shows a page's assembly entries in a RecyclerView, one cell per entry, with an image and an
 * optional title. Callers set the entries with setItems, set the per-position keys with
 * setItemKeys, and set the page position with setPageIndex. Each cell's width is the screen width
 * minus a margin, split evenly among the entries. Clicks and exposures go to the optional
 * AssemblyClickListener, tagged with the page id and source tag given to the constructor.
 */
package app.shop.assembly;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableResourceIds;
import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;

import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import com.xiaomi.base.utils.DensityUtils;

import delegate.AssemblyClickListener;

import java.util.ArrayList;
import java.util.List;

public class AssemblyAdapter extends RecyclerView.Adapter {

    private List items = new ArrayList();
    /**
     * Must stay aligned with items by position: a click at position p reads itemKeys.get(p) as an
     * Integer.
     */
    private List itemKeys = new ArrayList();

    private AssemblyClickListener callback;

    private Context context;
    /**
     * Passed back to the listener on selection so it can tell which page row the click came from.
     */
    private int pageIndex;
    private String pageId;
    private String sourceTag;

    public AssemblyAdapter(Context context, String pageId, String sourceTag, AssemblyClickListener callback) {
        this.context = context;
        this.pageId = pageId;
        this.sourceTag = sourceTag;
        this.callback = callback;
    }

    /**
     * Null entries in the list are skipped, leaving the recycled holder with its earlier content.
     */
    public void bindAssembly(AssemblyViewHolder holder, int position) {
        final PageDataBean.AssemblyInfoBean item = (PageDataBean.AssemblyInfoBean) items.get(position);
        if (item == null) {
            return;
        }

        ImageOptions options = new ImageOptions();
        options.placeholder(DrawableResourceIds.image_placeholder);
        ImageLoader.getInstance().loadWithOptions(item.image_url, holder.icon, options);
        if (TextUtils.isEmpty(item.title)) {
            // 8 is View.GONE and 0 is View.VISIBLE, so an empty title takes up no space in the
            // cell.
            holder.title.setVisibility(8);
        } else {
            holder.title.setVisibility(0);
            holder.title.setText(item.title);
        }
        // A color string that fails to parse is only logged, and the title keeps its previous text
        // color.
        if (!TextUtils.isEmpty(item.button_color)) {
            try {
                holder.title.setTextColor(Color.parseColor(item.button_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // Splits the width evenly, e.g. a 1080 px screen, with dpToPx(30) giving 90 px, and 3
        // items: (1080 - 90) / 3 = 330 px. getItemCount is at least 1 here because a position is
        // being bound.
        params.width = (dm.widthPixels - DensityUtils.dpToPx(context, 30.0f)) / getItemCount();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(pageId, item, "");
                    // setItemKeys must have supplied a key for this position before the click, or
                    // get throws. The position is the one captured when the cell was bound.
                    callback.onItemSelected(pageIndex, (Integer) itemKeys.get(position), position, true);
                }
            }
        });
        // Runs on every bind, so the listener sees an exposure again each time a cell is rebound
        // while scrolling.
        if (callback != null) {
            callback.onItemExpose(pageId, item, sourceTag);
        }
    }

    @Override
    public AssemblyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResourceIds.assembly_item, parent, false);
        return new AssemblyViewHolder(view);
    }

    public void setItems(List list) {
        // A null list is ignored and the current items stay shown.
        if (list == null) {
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * No notify call is made here, because the keys only matter when a cell is clicked.
     */
    public void setItemKeys(ArrayList integers) {
        itemKeys.clear();
        itemKeys.addAll(integers);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAssembly((AssemblyViewHolder) holder, position);
    }

    static class AssemblyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        CustomTextView title;

        AssemblyViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(IdResourceIds.assembly_item_container);
            icon = (ImageView) view.findViewById(IdResourceIds.assembly_item_image);
            title = (CustomTextView) view.findViewById(IdResourceIds.assembly_item_title);
        }
    }
}
