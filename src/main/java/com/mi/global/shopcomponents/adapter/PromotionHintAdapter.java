/*
 * Fills rows for a list of promotion entries, each row with an icon, a text and an arrow. newView
 * inflates a row and stores its views in a holder on the row's tag, and bindView reads that tag to
 * fill the row, so a view must come from newView before bindView uses it. Rows with a link show
 * the arrow, and when tapped they open the link in a PayActivityWebDialog and record an analytics
 * event. Rows without a link show no arrow and have no click handler.
 */
package com.mi.global.shopcomponents.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.buy.ConfirmActivity;
import com.mi.global.shopcomponents.buy.model.PromotionInfo;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.image.ImageLoader;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.dialog.PayActivityWebDialog;

public class PromotionHintAdapter extends BaseListAdapter<PromotionInfo> {
    PromotionViewHolder holder;
    /**
     * Holds only the most recently created dialog; each tap builds a new one and replaces this
     * reference.
     */
    private PayActivityWebDialog promotionDialog;

    static class PromotionViewHolder {
        ImageView arrow;
        SimpleDraweeView icon;
        CustomTextView text;

        PromotionViewHolder() {
        }
    }

    public PromotionHintAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View newView(Context context, int position, final PromotionInfo item, ViewGroup parent) {
        // Inflated with no parent, so the row gets no layout params from the list.
        View view = LayoutInflater.from(this.mContext).inflate(LayoutResourceIds.buy_confirm_orderdetail_promotion_hint, null, false);
        this.holder = new PromotionViewHolder();
        this.holder.icon = (SimpleDraweeView) view.findViewById(IdRes.iv_promote_icon);
        this.holder.text = (CustomTextView) view.findViewById(IdRes.tv_promote_text);
        this.holder.arrow = (ImageView) view.findViewById(IdRes.iv_activity_arrow);
        view.setTag(this.holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final PromotionInfo item) {
        PromotionViewHolder viewHolder = (PromotionViewHolder) view.getTag();
        // Copied into a final local so the click handler can capture it.
        final String link = item.linkUrl;
        viewHolder.text.setText(item.text);
        // With an empty icon URL no image is loaded and the icon is cleared.
        if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageLoader.loadImage(item.iconUrl, viewHolder.icon);
        } else {
            viewHolder.icon.setImageURI((Uri) null);
        }
        // The arrow and the click handler follow the same empty-link test, so a row shows the
        // arrow exactly when it can be tapped.
        if (TextUtils.isEmpty(link)) {
            viewHolder.arrow.setVisibility(8);
        } else {
            viewHolder.arrow.setVisibility(0);
        }
        if (!TextUtils.isEmpty(link)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayActivityWebDialog.Builder builder = new PayActivityWebDialog.Builder(PromotionHintAdapter.this.mContext);
                    builder.setUrl(link);
                    PromotionHintAdapter.this.promotionDialog = builder.create();
                    PromotionHintAdapter.this.promotionDialog.show();
                    // The event name embeds the item text; for example, a text of "X" gives
                    // "pay_promotion(X)".
                    AnalyticsTracker.trackEvent(String.format("pay_promotion(%s)", item.text), ConfirmActivity.class.getSimpleName());
                }
            });
        } else {
            // Clears a handler left over from an earlier bind of a recycled view that had a link.
            view.setOnClickListener(null);
        }
    }
}
