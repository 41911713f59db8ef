/*
 * Lists the insurance add-ons of one cart item, taken from item.belonging.insurance.items, in a
 * RecyclerView. An unchecked entry shows a buy offer, and tapping it opens ProtectDialog. A
 * checked entry shows as added, with price, dealer, quantity and a delete icon; its image or title
 * opens the learn-more page, and delete asks ShoppingCartActivityV2 to show a delete dialog. The
 * checkedSeen flag carries state across binds: once a checked entry is bound, the margin and
 * separator chosen for unchecked rows at positions 0 and 1 change.
 */
package com.mi.global.shop.cart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.cart.ShoppingCartActivityV2;
import com.mi.global.shop.cart.dialog.ProtectDialog;
import com.mi.global.shop.cart.model.CartInsuranceItemData;
import com.mi.global.shop.cart.model.CartItemData;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.model.cart.ProtectDialogData;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shop.widget.CustomTextView;

import java.util.ArrayList;

public class ProtectAdapter extends RecyclerView.Adapter {
    private ArrayList<CartItemData> insuranceItems;
    /**
     * Set to true when a checked entry is bound and never reset, so results depend on bind order.
     * For example, a checked entry at 0 bound first gives the unchecked row at 1 a separator. An
     * unchecked row at 0 bound first gets the 10f margin and a separator.
     */
    private boolean checkedSeen = false;
    private Context context;
    private CartItemData parentItem;
    private String productName;

    /**
     * item, item.belonging and item.belonging.insurance must be non-null; the items list itself
     * may be null, and then getItemCount is 0. The parent item's goodsId and itemId feed tracking
     * keys and the dialogs.
     */
    public ProtectAdapter(CartItemData item, Context context, String productName1) {
        this.insuranceItems = item.belonging.insurance.items;
        this.context = context;
        this.parentItem = item;
        this.productName = productName1;
    }

    /**
     * viewType is ignored; every row uses insurance_layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.insurance_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * A null list entry hides the whole row. An entry without extInsurance hides the row too and
     * returns before any other view or listener is set.
     */
    public void bindItem(ViewHolder holder, int position) {
        // The cast requires bottomLine's parent in insurance_layout to be a LinearLayout.
        final LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
        // The list is non-null here, because a null list gives getItemCount 0 and no binds happen.
        if (insuranceItems.get(position) != null) {
            CartItemData cartItemData = insuranceItems.get(position);
            CartInsuranceItemData insuranceItem = cartItemData.extInsurance;
            if (null == insuranceItem) {
                holder.insurance_layout.setVisibility(View.GONE);
                return;
            }


            // Listeners are replaced on every bind and capture this entry, so a recycled row acts
            // on the entry it now shows.
            holder.insurance_item_image.setOnClickListener(v -> onItemImageClick(cartItemData, insuranceItem, v));
            holder.insurance_item_title.setOnClickListener(v -> onItemTitleClick(cartItemData, insuranceItem, v));
            holder.insurance_item_del.setOnClickListener(v -> onDeleteClick(cartItemData, insuranceItem, v));
            holder.insurance_buy_layout.setOnClickListener(v -> onBuyClick(insuranceItem, cartItemData, v));

            // A recycled holder may have been hidden by a null or incomplete entry, so the row is
            // made visible again here.
            holder.insurance_layout.setVisibility(View.VISIBLE);
            //已选插件隐藏购买栏
            if (!insuranceItem.checked) {
                // Of the unchecked rows, only a row at position 0 bound before any checked entry
                // gets the margin from 10f and a separator. A row at position 1 bound after a
                // checked entry gets margin 0 and a separator. All others get margin 0 and no
                // separator.
                if (position == 0 && !checkedSeen) {
                    layoutparams.topMargin = com.scwang.smartrefresh.layout.d.b_2.a(10f);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                } else if (position == 1 && checkedSeen) {
                    layoutparams.topMargin = com.scwang.smartrefresh.layout.d.b_2.a(0f);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    layoutparams.topMargin = com.scwang.smartrefresh.layout.d.b_2.a(0f);
                    holder.bottomLine.setVisibility(View.GONE);
                }
                // The params object was changed in place; setting it again applies the new margin
                // to the layout.
                holder.bottomLine.setLayoutParams(layoutparams);
                holder.insurance_buy_layout.setVisibility(View.VISIBLE);
                holder.insurance_item_layout.setVisibility(View.GONE);

                ImageLoader2.load(insuranceItem.imgInsurance, holder.insurance_image);


                // For example, validPeriod "1 year" gives the formatted salePrice followed by "(1
                // year)". The result is wrapped in an orange font tag, which Html.fromHtml turns
                // into colored text.
                String suffix = LocaleUtil.formatPrice(cartItemData.salePrice + "") + "(" + insuranceItem.validPeriod + ")";
                String formatString = String.format("<font color=\"#FF6700\">%s</font>", suffix);

                holder.insurance_price.setText(Html.fromHtml(formatString));

                String title;
                // For example, name "Screen" and insuranceDesc "Cover" give "Screen: Cover"; with
                // an empty desc only the name is shown.
                if (!TextUtils.isEmpty(insuranceItem.insuranceDesc)) {
                    title = cartItemData.name + ": " + insuranceItem.insuranceDesc;
                } else {
                    title = cartItemData.name;
                }

                holder.insurance_info.setText(title);

                holder.tv_discount_percent1.setVisibility(View.GONE);
                // In the two discount-alias locales, a positive discountAlias wins. Otherwise a
                // non-empty discount other than "0%" is shown, e.g. "10%" through the
                // cart_product_discount format. Anything else hides the label.
                if ((LocaleUtil.isDiscountAliasLocale() || LocaleUtil.isSecondDiscountAliasLocale()) && cartItemData.discountAlias > 0) {
                    holder.tv_discount_percent1.setVisibility(View.VISIBLE);
                    String discountalias = String.format(ShopApp.getInstance().getString(R.string.cart_product_discount), String.valueOf(cartItemData.discountAlias));
                    holder.tv_discount_percent1.setText(discountalias);

                } else {
                    if (!TextUtils.isEmpty(cartItemData.discount)&& !TextUtils.equals("0%",cartItemData.discount)) {
                        holder.tv_discount_percent1.setVisibility(View.VISIBLE);
                        String discount = String.format(ShopApp.getInstance().getString(R.string.cart_product_discount), cartItemData.discount);
                        holder.tv_discount_percent1.setText(discount);
                    } else {
                        holder.tv_discount_percent1.setVisibility(View.GONE);
                    }
                }
                // A struck-through market price appears only when it differs from salePrice.
                if (cartItemData.marketPrice != cartItemData.salePrice) {
                    holder.insurance_market_price.setVisibility(View.VISIBLE);
                    String market_price = " " + LocaleUtil.formatPrice(cartItemData.marketPrice + "");

                    holder.insurance_market_price.setText(market_price);
                    // setFlags keeps the existing paint flags and adds strike-through.
                    holder.insurance_market_price.getPaint().setFlags(holder.insurance_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.insurance_market_price.setVisibility(View.GONE);
                }
            } else {
                // Marked before anything else is set, so unchecked rows bound later use the
                // position-1 rule.
                checkedSeen = true;
                layoutparams.topMargin = com.scwang.smartrefresh.layout.d.b_2.a(0f);
                holder.bottomLine.setVisibility(View.GONE);
                holder.bottomLine.setLayoutParams(layoutparams);

                holder.insurance_buy_layout.setVisibility(View.GONE);
                holder.insurance_item_layout.setVisibility(View.VISIBLE);

                ImageLoader2.load(insuranceItem.imgInsurance, holder.insurance_item_image);

                holder.insurance_item_title.setText(cartItemData.name);
                // The dealer line appears only when dealer is non-empty.
                if (!TextUtils.isEmpty(cartItemData.dealer)) {
                    holder.insurance_item_dealer.setVisibility(View.VISIBLE);
                    String dealer = String.format(ShopApp.getInstance().getString(R.string.goods_dealer), cartItemData.dealer);
                    holder.insurance_item_dealer.setText(dealer);
                } else {
                    holder.insurance_item_dealer.setVisibility(View.GONE);
                }
                String salePrice = LocaleUtil.formatPrice(cartItemData.salePrice + "");

                holder.insurance_item_price.setText(salePrice);
                String num = "x" + cartItemData.num;
                holder.insurance_item_num.setText(num);

                if ((LocaleUtil.isDiscountAliasLocale() || LocaleUtil.isSecondDiscountAliasLocale()) && cartItemData.discountAlias > 0) {
                    holder.tv_discount_percent2.setVisibility(View.VISIBLE);
                    String discountalias = String.format(ShopApp.getInstance().getString(R.string.cart_product_discount), String.valueOf(cartItemData.discountAlias));
                    holder.tv_discount_percent2.setText(discountalias);
                } else {
                    if (!TextUtils.isEmpty(cartItemData.discount) && !TextUtils.equals("0%",cartItemData.discount)) {
                        holder.tv_discount_percent2.setVisibility(View.VISIBLE);
                        String discount = String.format(ShopApp.getInstance().getString(R.string.cart_product_discount), cartItemData.discount);
                        holder.tv_discount_percent2.setText(discount);
                    } else {
                        holder.tv_discount_percent2.setVisibility(View.GONE);
                    }
                }

                if (cartItemData.marketPrice != cartItemData.salePrice) {
                    holder.insurance_market_price1.setVisibility(View.VISIBLE);
                    String market_price = " " + LocaleUtil.formatPrice(cartItemData.marketPrice + "");

                    holder.insurance_market_price1.setText(market_price);
                    holder.insurance_market_price1.getPaint().setFlags(holder.insurance_market_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.insurance_market_price1.setVisibility(View.GONE);
                }

            }

        } else {
            // A null entry hides the whole row, leaving its old listeners in place.
            holder.insurance_layout.setVisibility(View.GONE);
        }

    }

    /**
     * The added entry's image and title do the same thing: open the learn-more page and track with
     * this entry's goodsId.
     */
    private void onItemImageClick(CartItemData item, CartInsuranceItemData buyItem, View view) {
        openLearnMore(buyItem, item.goodsId);
    }

    private void onItemTitleClick(CartItemData item, CartInsuranceItemData buyItem, View view) {
        openLearnMore(buyItem, item.goodsId);
    }

    /**
     * Nothing happens without an itemId. The context must be a ShoppingCartActivityV2, or the cast
     * throws. The dialog receives the entry's itemId, goodsId and mark plus the parent's goodsId.
     */
    private void onDeleteClick(CartItemData item, CartInsuranceItemData buyItem, View view) {
        if (!TextUtils.isEmpty(item.itemId)) {
            ((ShoppingCartActivityV2) context).delItemDialog(item.itemId, item.goodsId, buyItem.mark, parentItem.goodsId);
        }
    }

    /**
     * Tracks "<mark>-add_click" with key "<goodsId>_<parentGoodsId>" before showing the dialog.
     * The dialog data mixes this entry's fields with the parent's itemId and goodsId, and its
     * price is formatted as in the row.
     */
    private void onBuyClick(CartInsuranceItemData data, CartItemData cartItemData, View view) {
        TrackUtils.trackEvent(data.mark + "-add_click", "cart", "key", cartItemData.goodsId + "_" + parentItem.goodsId);
        ProtectDialogData protectDialogData = new ProtectDialogData();
        protectDialogData.setName(cartItemData.name);
        protectDialogData.setContent(data.insuranceDesc);
        protectDialogData.setGoodsId(cartItemData.goodsId);
        protectDialogData.setItemId(parentItem.itemId);
        protectDialogData.setParentGoodsId(parentItem.goodsId);
        protectDialogData.setMark(data.mark);
        protectDialogData.setProductName(productName);
        protectDialogData.setIconUrl(data.imgInsurance);
        protectDialogData.setPrice(LocaleUtil.formatPrice(cartItemData.salePrice + ""));
        protectDialogData.setLearnMoreUrl(data.LearnMoreUrlM);
        protectDialogData.setTipUrl(data.TCUrlM);
        protectDialogData.setType(data.insuranceType);
        protectDialogData.setInsurancePopup(data.insurancePopup);
        ProtectDialog protectDialog = new ProtectDialog(context, protectDialogData);
        protectDialog.show();
    }

    @Override
    public int getItemCount() {
        return insuranceItems == null ? 0 : insuranceItems.size();
    }

    /**
     * Ids equal positions, so they name slots in the list, not entries.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    //打开插件的引导页面
    private void openLearnMore(CartInsuranceItemData itemslist, String gardsId) {
        Intent insuranceintent = new Intent(context, WebActivity.class);
        insuranceintent.putExtra("url", itemslist.LearnMoreUrlM);
        context.startActivity(insuranceintent);
        TrackUtils.trackEvent(itemslist.mark + "-popup_learn_more", "cart", "key", gardsId + "_" + parentItem.goodsId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.insurance_layout)
        View insurance_layout;
        @BindView(R.id.view_bottom_line)
        View bottomLine;//插件分割线
        @BindView(R.id.insurance_buy_layout)
        View insurance_buy_layout;
        @BindView(R.id.insurance_image)
        SimpleDraweeView insurance_image;//插件icon
        @BindView(R.id.tv_discount_percent1)
        CustomTextView tv_discount_percent1;
        @BindView(R.id.insurance_info)
        CustomTextView insurance_info;//插件内容
        @BindView(R.id.insurance_price)
        CustomTextView insurance_price;
        @BindView(R.id.insurance_market_price)
        CustomTextView insurance_market_price;//插件市场价
        @BindView(R.id.insurance_buy_btn)
        ImageView insurance_buy_btn;
        @BindView(R.id.insurance_item_layout)
        View insurance_item_layout;
        @BindView(R.id.insurance_item_image)
        SimpleDraweeView insurance_item_image;//已添加插件icon
        @BindView(R.id.tv_discount_percent2)
        CustomTextView tv_discount_percent2;
        @BindView(R.id.insurance_item_del)
        ImageView insurance_item_del;//已添加插件删除icon
        @BindView(R.id.insurance_item_title)
        CustomTextView insurance_item_title;//插件title
        @BindView(R.id.insurance_item_price)
        CustomTextView insurance_item_price;//已添加插件价格
        @BindView(R.id.insurance_item_dealer)
        CustomTextView insurance_item_dealer;
        @BindView(R.id.insurance_market_price1)
        CustomTextView insurance_market_price1;//已添加插件市场价
        @BindView(R.id.insurance_item_num)
        CustomTextView insurance_item_num;//购物车插件列表中插件数量
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding throws if insurance_layout lacks any bound id, so a changed layout must keep
            // them all.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
