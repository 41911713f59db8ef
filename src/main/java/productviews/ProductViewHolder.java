/*
 * Binds a product item's name, optional brief and prices into one of two alternate layouts. With
 * no brief, the single layout is shown and the brief text and brief layout are hidden; with a
 * brief, the brief layout is shown instead. Prices go through
 * PriceFormatter.bindPricesHidingMarket into whichever set of views is visible. In the brief
 * layout, the price views are pinned to the parent's right edge when no qi label is shown.
 */
package productviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.IdResourceIds;

import com.xiaomi.shopviews.model.HomeSectionItem;

import utils.TextStyleUtils;

public class ProductViewHolder {

    private View itemView;
    private Context context;
    private TextView nameText;
    private TextView briefText;
    private TextView singlePrice;
    private TextView singleQiText;
    private TextView singleMarketPrice;
    private RelativeLayout singleLayout;
    private TextView briefPrice;
    private TextView briefQiText;
    private TextView briefMarketPrice;
    private RelativeLayout briefLayout;

    public ProductViewHolder(View itemView, Context context) {
        this.context = context;
        bindViews(itemView);
    }

    private void bindViews(View rootView) {
        // itemView is the productItem child of the given root, not the root itself; every later
        // lookup searches inside it, and getItemView returns it.
        this.itemView = rootView.findViewById(IdResourceIds.productItem);
        this.nameText = (TextView) itemView.findViewById(IdResourceIds.productName);
        this.briefText = (TextView) itemView.findViewById(IdResourceIds.productBrief);
        this.singlePrice = (TextView) itemView.findViewById(IdResourceIds.singlePrice);
        // Stores true under this integer tag key on singlePrice only; the brief price view gets no
        // such tag.
        this.singlePrice.setTag(0x04000000, true);
        this.singleQiText = (TextView) itemView.findViewById(IdResourceIds.singleQi);
        this.singleMarketPrice = (TextView) itemView.findViewById(IdResourceIds.singleMarketPrice);
        this.singleLayout = (RelativeLayout) itemView.findViewById(IdResourceIds.singleLayout);
        this.briefPrice = (TextView) itemView.findViewById(IdResourceIds.briefPrice);
        this.briefQiText = (TextView) itemView.findViewById(IdResourceIds.briefQi);
        this.briefMarketPrice = (TextView) itemView.findViewById(IdResourceIds.briefMarketPrice);
        this.briefLayout = (RelativeLayout) itemView.findViewById(IdResourceIds.briefLayout);
        // Only the four price views get this extra styling; the name, brief and qi labels keep
        // their layout styling.
        TextStyleUtils.applyStyle(context, singlePrice);
        TextStyleUtils.applyStyle(context, singleMarketPrice);
        TextStyleUtils.applyStyle(context, briefPrice);
        TextStyleUtils.applyStyle(context, briefMarketPrice);
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(HomeSectionItem item) {
        // A null or empty name becomes "", which clears any text left over from an earlier bind of
        // a reused view.
        String name = !TextUtils.isEmpty(item.mProductName) ? item.mProductName : "";
        nameText.setText(name);
        // The brief alone picks the layout: a brief that is null or "" shows singleLayout and
        // fills the single views, while any other text shows briefLayout and fills the brief
        // views.
        if(TextUtils.isEmpty(item.mProductBrief)) {
            briefText.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
            briefLayout.setVisibility(View.GONE);
            PriceFormatter.bindPricesHidingMarket(singlePrice, singleMarketPrice, singleQiText, item);
        } else {
            briefText.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
            briefLayout.setVisibility(View.VISIBLE);
            briefText.setText(item.mProductBrief);
            PriceFormatter.bindPricesHidingMarket(briefPrice, briefMarketPrice, briefQiText, item);
            // Without the qi label the prices are aligned to the parent's right edge.
            if (!item.showPriceQi) {
                RelativeLayout.LayoutParams briefPriceParams = (RelativeLayout.LayoutParams) briefPrice.getLayoutParams();
                briefPriceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                briefPrice.setLayoutParams(briefPriceParams);
                RelativeLayout.LayoutParams briefMarketPriceParams = (RelativeLayout.LayoutParams) briefMarketPrice.getLayoutParams();
                briefMarketPriceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                briefMarketPrice.setLayoutParams(briefMarketPriceParams);
            } else {
                // The rule must be removed here because the views and their params are reused
                // across binds; without this step, a right alignment added for an earlier item
                // with no qi label would remain.
                RelativeLayout.LayoutParams briefPriceParams = (RelativeLayout.LayoutParams) briefPrice.getLayoutParams();
                briefPriceParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                briefPrice.setLayoutParams(briefPriceParams);
                RelativeLayout.LayoutParams briefMarketPriceParams = (RelativeLayout.LayoutParams) briefMarketPrice.getLayoutParams();
                briefMarketPriceParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                briefMarketPrice.setLayoutParams(briefMarketPriceParams);
            }
        }
    }
}
