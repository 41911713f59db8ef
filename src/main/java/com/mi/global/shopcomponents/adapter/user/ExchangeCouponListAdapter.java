package com.mi.global.shopcomponents.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.newmodel.user.exchangecoupon.coupon.NewExchangeCouponItem;

/**
 * Customized data adapter for list view
 */
public class ExchangeCouponListAdapter extends BaseListAdapter<NewExchangeCouponItem> {

    /**
     * Kept to read string resources in bindView. The couponType constructor argument is not
     * stored.
     */
    private Context context;

    /**
     * Constructor
     */
    public ExchangeCouponListAdapter(Context context, String couponType) {
        super(context);
        this.context = context;
    }

    /**
     * format coupon time
     */
    private String formatTime(int time) {
        // Seconds to milliseconds in long arithmetic, so the product cannot overflow int.
        return LocaleUtils.formatDate(time * 1000L);
    }

    @Override
    public void bindView(View view, int position, final NewExchangeCouponItem item) {
        if (item == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        // If either the dortavel or the subsidy amount is empty, the plain amount is shown.
        // Otherwise the dortavel amount is shown, with "+subsidy" appended unless the subsidy is
        // exactly "0". With "500" and "100" this gives prefix+"500+100"; with "0" it gives
        // prefix+"500". "0.00" is still appended.
        if (TextUtils.isEmpty(item.dortavel_amount) || TextUtils.isEmpty(item.subsidy_amount)) {
            holder.value.setText(context.getString(StringRes.price_prefix) + item.amount);
        } else {
            String exchangeTextSr = context.getString(StringRes.price_prefix) + item.dortavel_amount;

            if (!"0".equals(item.subsidy_amount)) {
                exchangeTextSr = exchangeTextSr + "+" + item.subsidy_amount;
            }
            holder.value.setText(exchangeTextSr);
        }
        // The time row is always shown here, even when a date formats empty.
        String timeStr = formatTime(item.start_time) + " - " + formatTime(item.end_time);
        holder.time.setText(timeStr);
    }

    /**
     * Create holderView of list item
     */
    @Override
    public View newView(Context context, int position, NewExchangeCouponItem item, ViewGroup parent) {
        if (item == null) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(LayoutRes.exchange_coupon_list_item, parent, false);
        view.setTag(new ViewHolder(view));

        return view;
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {

        @BindView(IdRes.coupon_value)
        TextView value;

        @BindView(IdRes.coupon_time)
        TextView time;

        @BindView(IdRes.coupon_state)
        ImageView state;

        /**
         * Constructor
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
