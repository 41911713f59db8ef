/*
 * Binds the Builder's pager, root layout, indicator, close icon and view-more text to their ids in
 * the dialog layout, and clears them on unbind. Each is a Butter Knife required typed lookup,
 * which throws if the view is absent or of another class, so the layout must hold all five ids.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.trackindicator.MagicIndicator;
import com.xiaomi.elementcell.font.CamphorTextView;

public class OrderTraceDialog$Builder_ViewBinding implements Unbinder {
    private OrderTraceDialog.Builder target;

    public OrderTraceDialog$Builder_ViewBinding(OrderTraceDialog.Builder target, View source) {
        this.target = target;
        target.vpOrders = Utils.findRequiredViewAsType(source, ViewIds.vp_orders, "field 'vpOrders'", ViewPager.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, ViewIds.trace_root, "field 'constraintLayout'", ConstraintLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, ViewIds.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.closeIv = Utils.findRequiredViewAsType(source, ViewIds.trace_close_iv, "field 'closeIv'", ImageView.class);
        target.viewMoreTv = Utils.findRequiredViewAsType(source, ViewIds.trace_view_more_tv, "field 'viewMoreTv'", CamphorTextView.class);
    }

    @Override
    public void unbind() {
        // A repeated unbind returns early once target has been cleared, so the Builder fields are
        // nulled only the first time.
        if (target == null) {
            return;
        }
        target.vpOrders = null;
        target.constraintLayout = null;
        target.magicIndicator = null;
        target.closeIv = null;
        target.viewMoreTv = null;
        target = null;
    }
}
