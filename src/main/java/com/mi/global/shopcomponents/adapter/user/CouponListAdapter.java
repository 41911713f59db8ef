/*
 * Shows coupons as list rows: newView inflates a row and stores a ViewHolder in its tag, and
 * bindView reads that tag back to fill the texts and to pick an enabled or disabled look. The
 * couponType given at construction decides whether a coupon also needs a passing check result to
 * count as usable, which is what happens in the choosing mode. The selected look comes from each
 * item's isChecked flag, which the adapter itself never changes.
 */
package com.mi.global.shopcomponents.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.newmodel.user.coupon.NewCouponItem;

/**
 * Customized data adapter for list view
 */
public class CouponListAdapter extends BaseListAdapter<NewCouponItem> {

    /**
     * Compared case-insensitively with "coupon_choose" in bindView; any other value, null
     * included, gives the plain used/unused rule.
     */
    private String couponType;

    /**
     * Constructor
     */
    public CouponListAdapter(Context context, String couponType) {
        super(context);
        this.couponType = couponType;
    }

    /**
     * format coupon time
     */
    private String formatTime(int time) {
        // The input is in seconds, and multiplying by the long 1000L keeps the math in long:
        // 1,700,000,000 * 1000 would overflow an int.
        return LocaleUtils.formatDate(time * 1000L);
    }

    @Override
    public void bindView(View view, int position, final NewCouponItem item) {
        if (item == null) {
            return;
        }

        // The tag must be the ViewHolder set in newView, or the cast fails.
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.value.setText(item.valueDesc);
        holder.name.setText(item.couponNameDesc);
        // The name row is hidden when the name is null or empty, so the row shrinks instead of
        // showing a blank line.
        if (TextUtils.isEmpty(item.couponNameDesc)) {
            holder.name.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
        }
        holder.range.setText(item.usableRange);
        String beginTime = formatTime(item.beginTime);
        String endTime = formatTime(item.endTime);
        // The range is shown only when both ends format to non-empty text, giving "begin - end".
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            StringBuilder timeRangeBuilder = new StringBuilder();
            timeRangeBuilder.append(beginTime);
            timeRangeBuilder.append(" - ");
            timeRangeBuilder.append(endTime);
            String timeRange = timeRangeBuilder.toString();
            holder.time.setText(timeRange);
        }

        // In choose mode, a coupon with stat "UNUSED" and check_res "false" is disabled, while
        // outside choose mode the same coupon is enabled. A stat other than "unused", null
        // included, is disabled in both modes.
        if ("coupon_choose".equalsIgnoreCase(couponType)) {
            if ("unused".equalsIgnoreCase(item.stat)) {
                if ("true".equalsIgnoreCase(item.check_res)) {
                    holder.updateState(true, item.isChecked);
                } else {
                    holder.updateState(false, item.isChecked);
                }
            } else if ("used".equalsIgnoreCase(item.stat)) {
                holder.updateState(false, item.isChecked);
            } else {
                holder.updateState(false, item.isChecked);
            }
        } else {
            if ("unused".equalsIgnoreCase(item.stat)) {
                holder.updateState(true, item.isChecked);
            } else if ("used".equalsIgnoreCase(item.stat)) {
                holder.updateState(false, item.isChecked);
            } else {
                holder.updateState(false, item.isChecked);
            }
        }

    }

    /**
     * Create holderView of list item
     */
    @Override
    public View newView(Context context, int position, NewCouponItem item, ViewGroup parent) {
        if (item == null) {
            return null;
        }

        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves adding it to the caller.
        View view = LayoutInflater.from(context).inflate(LayoutRes.coupon_list_item, parent, false);
        view.setTag(new ViewHolder(view));

        return view;
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {

        @BindView(IdRes.coupon_value)
        TextView value;

        @BindView(IdRes.coupon_name)
        TextView name;

        @BindView(IdRes.coupon_range)
        TextView range;

        @BindView(IdRes.coupon_time)
        TextView time;

        @BindView(IdRes.coupon_layout)
        LinearLayout couponLayout;

        /**
         * Constructor
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * state enables or disables all four texts. When enabled, isChecked picks the checked or
         * normal background; when disabled, isChecked is ignored and the disabled background is
         * used.
         */
        public void updateState(boolean state, boolean isChecked) {
            value.setEnabled(state);
            name.setEnabled(state);
            range.setEnabled(state);
            time.setEnabled(state);

            if (state) {
                if (isChecked) {
                    couponLayout.setBackgroundResource(DrawableRes.coupon_bg_checked);
                } else {
                    couponLayout.setBackgroundResource(DrawableRes.coupon_bg_normal);
                }
            } else {
                couponLayout.setBackgroundResource(DrawableRes.coupon_bg_disabled);
            }
        }
    }
}
