/*
 * Binds a page's assembly entries as cards for a two-column grid. Each card gets a background
 * color, an icon or a text badge, an image, a title, and a price with an optional struck-through
 * original price. The PageDataBean given to the constructor supplies the assembly key used when
 * clicks and exposures are reported to the optional AssemblyClickListener. setItems replaces the
 * entries and redraws them, and setPageIndex records which page row the grid sits in, for
 * navigation.
 */
package app.shop.assembly;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import app.resources2.ColorResourceIds;
import app.resources2.DrawableResourceIds;
import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import productviews.UrlHelper;

import delegate.AssemblyClickListener;

import java.util.ArrayList;
import java.util.List;

public class AssemblyGridAdapter extends RecyclerView.Adapter {

    private List items = new ArrayList();
    /**
     * Only its assembly_key is read here, as the key for click and exposure reports.
     */
    private PageDataBean pageData;
    private AssemblyClickListener callback;
    private Context context;
    private int pageIndex;

    public AssemblyGridAdapter(Context context, PageDataBean pageData, AssemblyClickListener callback) {
        this.context = context;
        this.pageData = pageData;
        this.callback = callback;
    }

    /**
     * The three report helpers do nothing when no callback was given.
     */
    private void reportItemClick(final String key, final PageDataBean.AssemblyInfoBean item) {
        if (null != callback) {
            callback.onItemClick(key, item, "");
        }
    }

    private void reportEvent(final String eventId, final String attrValue) {
        if (null != callback) {
            callback.trackEvent(eventId, attrValue);
        }
    }

    private void reportExposure(final String key, final PageDataBean.AssemblyInfoBean item) {
        if (null != callback) {
            callback.onItemShow(key, item);
        }
    }

    public void bindItem(GridItemViewHolder holder, int position) {
        final PageDataBean.AssemblyInfoBean item = (PageDataBean.AssemblyInfoBean) items.get(position);
        // The card's background must be a GradientDrawable, because its fill color is changed in
        // place rather than replaced.
        GradientDrawable gd = (GradientDrawable) holder.root.getBackground();
        if (!TextUtils.isEmpty(item.background_color)) {
            try {
                // If the color string cannot be parsed, the error is logged and the drawable keeps
                // its current color.
                gd.setColor(Color.parseColor(item.background_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            gd.setColor(context.getResources().getColor(ColorResourceIds.grid_item_default_background));
        }

        // Icon and badge text share one slot. The text check runs second, so it wins: with both
        // set, the icon is loaded but hidden and the text is shown. With neither set, both stay
        // invisible.
        if (!TextUtils.isEmpty(item.icon)) {
            holder.leftIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(item.icon, holder.leftIcon);
            holder.iconText.setVisibility(View.INVISIBLE);
        } else {
            holder.leftIcon.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.icon_text)) {
            holder.iconText.setVisibility(View.VISIBLE);
            holder.iconText.setText(item.icon_text);
            holder.leftIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.iconText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.image_url)) {
            ImageOptions options = new ImageOptions().placeholder(DrawableResourceIds.image_placeholder);
            // The URL is passed through UrlHelper.formatImageUrl first, and a placeholder shows
            // while the image loads.
            ImageLoader.getInstance().loadWithOptions(UrlHelper.formatImageUrl(item.image_url), holder.image, options);
        }
        holder.titleView.setText(item.title);

        if (!TextUtils.isEmpty(item.price)) {
            // TextUtils.isEmpty(null) is always true, so the prefix is the currency label, or ""
            // when hide_currency_label is set. For example, price "99" with label L gives L
            // followed by "99".
            holder.priceView.setText(((TextUtils.isEmpty(null) ? !item.hide_currency_label ? HomeRvAdapter.getCurrencyLabel() : "" : null) + item.price));
        }

        // The original price shows only when it is present and differs from the price. Flag 16 is
        // Paint.STRIKE_THRU_TEXT_FLAG, which strikes the text through.
        if (!TextUtils.isEmpty(item.origin_prince) && !item.origin_prince.equals(item.price)) {
            holder.originPriceView.setText(((TextUtils.isEmpty(null) ? !item.hide_currency_label ? HomeRvAdapter.getCurrencyLabel() : "" : null) + item.origin_prince));
            holder.originPriceView.getPaint().setAntiAlias(true);
            holder.originPriceView.getPaint().setFlags(holder.originPriceView.getPaint().getFlags() | 16);
        } else {
            // An equal or missing original price clears the text, so a recycled card shows no
            // stale value.
            holder.originPriceView.setText("");
        }
        // Reports the click, asks the callback to navigate to go_to_url, then tracks a 1-based
        // slot event; position 2 gives "place3_click". The callback is used directly for
        // navigation, so it must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reportItemClick(pageData.assembly_key, item);
                callback.onNavigate(pageIndex, position, item.go_to_url, "", true);
                reportEvent(String.format("place%s_click", new Object[]{Integer.valueOf(position + 1)}), "audio");
            }
        });

        // Sent on every bind, so rebinding while scrolling reports the same card again.
        reportExposure(pageData.assembly_key, item);
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResourceIds.assembly_grid_item, parent, false);
        return new GridItemViewHolder(view);
    }

    public void setItems(List data) {
        // A null list is ignored and the current cards stay shown.
        if (data == null) {
            return;
        }
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridItemViewHolder) holder, position);
    }

    /**
     * Holds the card's views, looked up once per inflated layout so that binding can reuse them.
     */
    static class GridItemViewHolder extends RecyclerView.ViewHolder {
        CustomTextView iconText;
        CustomTextView priceView;
        CustomTextView originPriceView;
        ImageView leftIcon;
        CustomTextView titleView;
        ImageView image;
        RelativeLayout root;


        GridItemViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(IdResourceIds.grid_item_root);
            leftIcon = (ImageView) itemView.findViewById(IdResourceIds.grid_item_icon);
            iconText = (CustomTextView) itemView.findViewById(IdResourceIds.grid_item_icon_text);
            image = (ImageView) itemView.findViewById(IdResourceIds.grid_item_image);
            titleView = (CustomTextView) itemView.findViewById(IdResourceIds.grid_item_title);
            priceView = (CustomTextView) itemView.findViewById(IdResourceIds.grid_item_price);
            originPriceView = (CustomTextView) itemView.findViewById(IdResourceIds.grid_item_origin_price);
        }
    }
}
