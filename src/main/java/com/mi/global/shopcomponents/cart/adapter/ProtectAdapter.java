/*
 * Shows a cart item's protection offers as a RecyclerView list, with one row per group taken from
 * the item's belonging.insurance.protectList map. The constructor fills protectGroups once, so
 * entries added to the map later are not picked up by this adapter. On bind, each row's
 * LinearLayout is emptied and then refilled with one inflated entry for each CartItemData that
 * carries extInsurance. Tapping an entry's icon or name opens the insurance's learn-more page in
 * WebActivity. Tapping the rest of the entry or its check mark either hands a checked insurance to
 * the hosting activity's delItemDialog or shows a ProtectDialog for it.
 */
package com.mi.global.shopcomponents.cart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.StringRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2;
import com.mi.global.shopcomponents.cart.model.CartInsuranceData;
import com.mi.global.shopcomponents.cart.model.CartInsuranceItemData;
import com.mi.global.shopcomponents.cart.model.CartItemChildData;
import com.mi.global.shopcomponents.cart.model.CartItemData;
import com.mi.global.shopcomponents.model.cart.ProtectDialogData;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.Iterator;

import app.util3.LocaleUtils;

import gif.ImageLoader;

import app.dialog2.ProtectDialog;

import app.ui.AccessibilityHelper;

import pricing.format.PriceFormatter;

public class ProtectAdapter extends RecyclerView.Adapter {
    private Context context;
    private CartItemData cartItem;
    private String productName;
    /**
     * Holds the protectList map values in key-set iteration order. Each element is a group list or
     * null, and the list's size is the row count.
     */
    private ArrayList protectGroups = new ArrayList();

    /**
     * Holder for one group row. ButterKnife.bind in the constructor fills insuranceLayout through
     * ProtectAdapter$ViewHolder_ViewBinding, so the row layout must contain that LinearLayout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout insuranceLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ProtectAdapter(CartItemData cartItemData, Context context, String productName) {
        this.context = context;
        this.cartItem = cartItemData;
        this.productName = productName;
        loadProtectGroups(this.cartItem);
    }

    /**
     * Passes the insurance's LearnMoreUrlM under the "url" extra. The dialog path uses
     * learnMoreUrl instead, which is a different field.
     */
    private void openLearnMore(CartInsuranceItemData insurance, String goodsId) {
        Intent intent = new Intent(this.context, WebActivity.class);
        intent.putExtra("url", insurance.LearnMoreUrlM);
        this.context.startActivity(intent);
    }

    private void loadProtectGroups(CartItemData cartItemData) {
        CartInsuranceData cartInsuranceData;
        CartItemChildData cartItemChildData = cartItemData.belonging;
        // A null at belonging, insurance or protectList leaves protectGroups empty, so
        // getItemCount returns 0 and no rows show.
        if (!(cartItemChildData == null || (cartInsuranceData = cartItemChildData.insurance) == null || cartInsuranceData.protectList == null)) {
            Iterator it = cartItemData.belonging.insurance.protectList.keySet().iterator();
            while (it.hasNext()) {
                // Values are added as they are, so a null map value becomes a row whose layout is
                // hidden at bind time.
                this.protectGroups.add(cartItemData.belonging.insurance.protectList.get(it.next()));
            }
        }
    }

    /**
     * Icon taps lead to the same learn-more page as name taps.
     */
    private void onImageClick(CartItemData cartItemData, CartInsuranceItemData cartInsuranceItemData, View view) {
        openLearnMore(cartInsuranceItemData, cartItemData.goodsId);
    }

    private void onNameClick(CartItemData cartItemData, CartInsuranceItemData cartInsuranceItemData, View view) {
        openLearnMore(cartInsuranceItemData, cartItemData.goodsId);
    }

    /**
     * cartItemData is the insurance entry's own cart item, while this.cartItem is the product the
     * protection belongs to. The delete branch needs context to be a ShoppingCartActivityV2, or
     * the cast throws ClassCastException.
     */
    private void onCheckClick(CartInsuranceItemData cartInsuranceItemData, CartItemData cartItemData, View view) {
        // a checked insurance already in the cart is removed, otherwise its dialog is shown
        if (cartInsuranceItemData.checked && !TextUtils.isEmpty(cartItemData.itemId)) {
            ((ShoppingCartActivityV2) this.context).delItemDialog(cartItemData.itemId, cartItemData.goodsId, cartInsuranceItemData.mark, this.cartItem.goodsId);
        } else {
            // The dialog gets the insurance entry's own name, goodsId and price. It also gets the
            // parent product's itemId and goodsId as the item and parent ids.
            ProtectDialogData protectDialogData = new ProtectDialogData();
            protectDialogData.setName(cartItemData.name);
            protectDialogData.setContent(cartInsuranceItemData.insuranceDesc);
            protectDialogData.setGoodsId(cartItemData.goodsId);
            protectDialogData.setItemId(this.cartItem.itemId);
            protectDialogData.setParentGoodsId(this.cartItem.goodsId);
            protectDialogData.setMark(cartInsuranceItemData.mark);
            protectDialogData.setProductName(this.productName);
            protectDialogData.setIconUrl(cartInsuranceItemData.imgInsurance);
            // salePrice becomes text by appending an empty string, and LocaleUtils then formats
            // it. The row's price text uses the same conversion.
            StringBuilder sb = new StringBuilder();
            sb.append(cartItemData.salePrice);
            sb.append("");
            protectDialogData.setPrice(LocaleUtils.formatPriceString(sb.toString()));
            protectDialogData.setLearnMoreUrl(cartInsuranceItemData.learnMoreUrl);
            protectDialogData.setTipUrl(cartInsuranceItemData.TCUrlM);
            protectDialogData.setType(cartInsuranceItemData.insuranceType);
            protectDialogData.setInsurancePopup(cartInsuranceItemData.insurancePopup);
            protectDialogData.setValidPeriod(cartInsuranceItemData.validPeriod);
            new ProtectDialog(this.context, protectDialogData).show();
        }
    }

    @Override
    public int getItemCount() {
        ArrayList groups = this.protectGroups;
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    /**
     * A non-null element at that position must be a list of CartItemData, or the cast fails here at
     * bind time. A null element hides the row's layout instead of adding entries.
     */
    public void bindInsuranceViews(ViewHolder viewHolder, int position) {
        // Holders are reused across positions, so the old entries must be removed first. Otherwise
        // a recycled row would show the previous group's entries plus the new ones.
        viewHolder.insuranceLayout.removeAllViews();
        if (this.protectGroups.get(position) != null) {
            viewHolder.insuranceLayout.setVisibility(View.VISIBLE);
            for (CartItemData cartItemData : (ArrayList<CartItemData>) this.protectGroups.get(position)) {
                String periodText = "";
                CartInsuranceItemData cartInsuranceItemData = cartItemData.extInsurance;
                // Items without extInsurance are skipped. A group whose items all lack it
                // therefore shows a visible but empty layout.
                if (cartInsuranceItemData == null) {
                    continue;
                }
                View entryView = LayoutInflater.from(this.context).inflate(LayoutIds.protect_insurance_item, null, false);
                SimpleDraweeView iconView = entryView.findViewById(ShopComponentIds.insurance_icon);
                ImageView checkView = entryView.findViewById(ShopComponentIds.insurance_check);
                CamphorTextView nameView = entryView.findViewById(ShopComponentIds.insurance_name);
                CamphorTextView priceView = entryView.findViewById(ShopComponentIds.insurance_price);
                CamphorTextView marketPriceView = entryView.findViewById(ShopComponentIds.insurance_market_price);
                CamphorTextView periodView = entryView.findViewById(ShopComponentIds.insurance_period);
                // Because the icon and name have their own click listeners, taps on them open the
                // learn-more page and do not reach the entry's check listener.
                iconView.setOnClickListener(view -> onImageClick(cartItemData, cartInsuranceItemData, view));
                nameView.setOnClickListener(view -> onNameClick(cartItemData, cartInsuranceItemData, view));
                // One listener is shared by the whole entry and its check mark, so tapping
                // anywhere else on the entry acts like tapping the check.
                View.OnClickListener checkClickListener = view -> onCheckClick(cartInsuranceItemData, cartItemData, view);
                entryView.setOnClickListener(checkClickListener);
                checkView.setOnClickListener(checkClickListener);
                checkView.setSelected(cartInsuranceItemData.checked);
                AccessibilityHelper.Companion.setCheckableRole(checkView, true);
                // The check drawable follows checked, matching the selected state and checkable
                // role set just above.
                if (!cartInsuranceItemData.checked) {
                    checkView.setImageResource(DrawableIds.check_unselected);
                } else {
                    checkView.setImageResource(DrawableIds.check_selected);
                }
                ImageLoader.load(cartInsuranceItemData.imgInsurance, iconView);
                nameView.setText(cartItemData.name);
                StringBuilder sb = new StringBuilder();
                sb.append(cartItemData.salePrice);
                sb.append("");
                priceView.setText(LocaleUtils.formatPriceString(sb.toString()));
                // Worked example: validPeriod "1 year" with num 2 gives "(1 year) x2". An empty
                // validPeriod with num 2 gives " x2", with a leading space. A num of 0 or less
                // adds no count.
                if (!TextUtils.isEmpty(cartInsuranceItemData.validPeriod)) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("(");
                    sb2.append(cartInsuranceItemData.validPeriod);
                    sb2.append(")");
                    periodText = sb2.toString();
                }
                if (cartItemData.num > 0) {
                    periodText = periodText + " x" + cartItemData.num;
                }
                periodView.setText(periodText);
                // The struck-through market price shows only when it differs from salePrice.
                if (cartItemData.marketPrice != cartItemData.salePrice) {
                    marketPriceView.setVisibility(View.VISIBLE);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(" ");
                    // The market price is formatted by LocaleUtils, localized by PriceFormatter
                    // with the row's context, and prefixed with a space.
                    sb3.append(PriceFormatter.INSTANCE.localize(viewHolder.itemView.getContext(), LocaleUtils.formatPriceString(cartItemData.marketPrice + "")));
                    marketPriceView.setText(sb3.toString());
                    // anti-aliased strike-through for the original price
                    marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // Screen readers hear the originalPrice label, a comma, and then the shown
                    // price text, including its leading space.
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(this.context.getString(StringRes.originalPrice));
                    sb5.append(", ");
                    sb5.append(marketPriceView.getText());
                    marketPriceView.setContentDescription(sb5.toString());
                } else {
                    marketPriceView.setVisibility(View.GONE);
                }
                viewHolder.insuranceLayout.addView(entryView);
                iconView.setContentDescription(cartItemData.name);
                entryView.setSelected(cartInsuranceItemData.checked);
                // The delegate gives the entry's accessibility node the cart item's name, so the
                // whole entry is announced by that name.
                ViewCompat.setAccessibilityDelegate(entryView, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessNodeInfo) {
                        super.onInitializeAccessibilityNodeInfo(view, accessNodeInfo);
                        accessNodeInfo.setContentDescription(cartItemData.name);
                    }
                });
            }
            return;
        }
        // A null group hides the row. Because the layout was emptied above, nothing from a
        // recycled holder stays behind.
        viewHolder.insuranceLayout.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates protect_group_item into one holder type. The parent is passed only
        // for layout params, not for attaching.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.protect_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindInsuranceViews((ViewHolder) viewHolder, position);
    }

    @Override
    public long getItemId(int position) {
        // Each id is the position itself, so ids move whenever groups shift.
        return position;
    }
}
