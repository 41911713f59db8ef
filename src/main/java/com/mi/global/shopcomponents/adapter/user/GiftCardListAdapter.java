/*
 * Shows gift cards as list rows with a picture, balance, total and expiry date, and lets the user
 * tick cards for selection. newView inflates a row and tags it with a ViewHolder that bindView
 * reads back. Each bind replaces the click listener on the select toggle, so the listener acts on
 * the item the row now shows. The selection state lives in each item's checked flag, while the
 * selected count is read from the hosting GiftCardListActivity. getView asks a LoadMoreListener
 * for more data when a row near the end of a long list is built.
 */
package com.mi.global.shopcomponents.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.adapter.LoadMoreListener;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.user.giftcard.NewGiftCardCouponItem;
import com.mi.global.shopcomponents.user.GiftCardListActivity;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;

/**
 * Customized data adapter for list view
 */
public class GiftCardListAdapter extends BaseListAdapter<NewGiftCardCouponItem> {

    /**
     * Also used to reach the activity on click, so it must be a GiftCardListActivity or the cast
     * there fails.
     */
    private Context context;
    private LoadMoreListener loadMoreListener;
    
    /**
     * Constructor
     */
    public GiftCardListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * update select status
     */
    private void updateSelectView(NewGiftCardCouponItem item, ViewHolder holder) {
        // The drawable follows item.checked; both bindView and the click handler call this so that
        // the icon matches the flag.
        if (item.checked) {
            holder.mSelectView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.gift_card_selected));
        } else {
            holder.mSelectView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.gift_card_unselected));
        }
    }

    @Override
    public void bindView(View view, int position, final NewGiftCardCouponItem item) {

        if (item == null) {
            return;
        }
        final ViewHolder holder = (ViewHolder) view.getTag();

        if (TextUtils.isEmpty(item.image)) {
            item.image = "http://";
        }
        FrescoUtils.displayUrl(item.image, holder.mGiftView);
        FrescoUtils.setRoundedCorners(holder.mGiftView, 8, 8, 0, 0, Color.WHITE);

        holder.mPriceView.setText(context.getString(StringRes.price_prefix) + item.balance);
        holder.mPriceTotalView.setText(context.getString(StringRes.gift_card_total_amount, item.amount + ""));
        holder.mExpiryView.setText(context.getString(StringRes.gift_card_expiry_date, item.cardExpiryDate + ""));

        updateSelectView(item, holder);
        holder.mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftCardListActivity activity = (GiftCardListActivity)context;
                // Unchecking is always allowed, but checking is allowed only while fewer than 10
                // cards are selected: with selectCardNum at 10, tapping an unticked card does
                // nothing. The count is not changed here.
                if (item.checked || (!item.checked && activity.selectCardNum < 10)) {
                    item.checked = !item.checked;
                    updateSelectView(item, holder);
                    activity.setSelectCardAmount();
                }
            }
        });
    }

    /**
     * Create holderView of list item
     */
    @Override
    public View newView(Context context, int position, NewGiftCardCouponItem item, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(LayoutRes.gift_card_list_item, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    /**
     * Until this is set, getView asks for nothing more.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With 20 items, building position 18 triggers onLoadMore, while lists under 10 items
        // never ask for more.
        if (mData.size() >= 10) {
            if (position == mData.size() - 2) {
                if (null != loadMoreListener) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {

        @BindView(IdRes.gift_card_image)
        SimpleDraweeView mGiftView;

        @BindView(IdRes.gift_card_select)
        ImageView mSelectView;

        @BindView(IdRes.gift_card_price)
        CustomTextView mPriceView;

        @BindView(IdRes.gift_card_total_price)
        CustomTextView mPriceTotalView;

        @BindView(IdRes.gift_card_expiry)
        CustomTextView mExpiryView;

        /**
         * Constructor
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
