/*
 * Builds an order tracking dialog that pages through products, each page showing the product
 * image, name, delivery number and its tracking steps. The Builder receives the products and a
 * start index through setItems. build() then inflates the dialog layout, binds its views and wires
 * the close and view-more actions. It also creates one pager page per product with a circle
 * indicator, and returns the dialog for the caller to show.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.StyleIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.expresstrack.ExpressListProductInfo;
import com.mi.global.shopcomponents.newmodel.expresstrack.NewExpressTraceItem;
import com.mi.global.shopcomponents.util.ShopUtils;
import com.mi.global.shopcomponents.widget.trackindicator.MagicIndicator;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;
import java.util.List;

import indicator.CircleNavigator;
import indicator.IndicatorBinder;

import transformer.PageTransformer;

import account.AccountManager;

import urlutil.UrlUtils;

import pager.OrderPagerAdapter;

import expresstrace.ExpressTraceAdapter;

public class OrderTraceDialog extends Dialog {

    public OrderTraceDialog(Context context, int styleId) {
        super(context, styleId);
    }

    public static class Builder {
        /**
         * Starts empty and is replaced, not copied, by setItems; build() reads it to size both the
         * pages and the indicator circles.
         */
        private ArrayList<ExpressListProductInfo> items = new ArrayList<>();
        private Context context;
        private OrderTraceDialog dialog;
        /**
         * Page shown first; 0 unless setItems sets another.
         */
        private int selectedIndex = 0;

        @BindView(ViewIds.vp_orders)
        ViewPager vpOrders;

        @BindView(ViewIds.trace_root)
        ConstraintLayout constraintLayout;

        @BindView(ViewIds.magic_indicator)
        MagicIndicator magicIndicator;

        @BindView(ViewIds.trace_close_iv)
        ImageView closeIv;

        @BindView(ViewIds.trace_view_more_tv)
        CamphorTextView viewMoreTv;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * All pages are inflated up front, one per item in list order, so page i shows items[i];
         * an empty list hands OrderPagerAdapter an empty view list.
         */
        private PagerAdapter createPagerAdapter(Context context) {
            List<View> viewList = new ArrayList<>();
            for (ExpressListProductInfo item : items) {
                View view = LayoutInflater.from(context).inflate(LayoutIds.order_trace_page, null);
                SimpleDraweeView draweeImage = view.findViewById(ViewIds.order_product_image);
                TextView nameTv = (TextView) view.findViewById(ViewIds.order_product_name);
                TextView ordersNumberTv = (TextView) view.findViewById(ViewIds.order_number);
                ListView traceLv = (ListView) view.findViewById(ViewIds.express_trace_list);
                BaseListAdapter<NewExpressTraceItem> expressTraceAdapter = new ExpressTraceAdapter(context);
                traceLv.setDividerHeight(0);
                traceLv.setAdapter(expressTraceAdapter);
                // Each page gets its own trace adapter, filled with that item's expressTraceItems.
                expressTraceAdapter.replaceData(item.expressTraceItems);
                nameTv.setText(item.product_name);
                // For order_id 123 this shows "Delivery - 123".
                ordersNumberTv.setText("Delivery - " + item.order_id);
                // The image URL is expanded by UrlUtils.getFullUrl before Fresco loads it; an
                // empty URL leaves the drawee without a controller.
                if (!TextUtils.isEmpty(item.image_url)) {
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(UrlUtils.getFullUrl(item.image_url)))
                        .setAutoPlayAnimations(true).build();
                    draweeImage.setController(controller);
                }
                viewList.add(view);
            }
            return new OrderPagerAdapter(viewList);
        }

        public OrderTraceDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // dialog is assigned before the listeners are set so the close action can dismiss it;
            // each build() makes a new dialog.
            dialog = new OrderTraceDialog(context, StyleIds.order_trace_dialog);

            View view = inflater.inflate(LayoutIds.dialog_order_trace, null);
            // Fills the @BindView fields from the inflated view; everything below needs them.
            ButterKnife.bind(this, view);

            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            viewMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-in users get the more-orders page in WebActivity when its URL is
                    // non-empty. Others go to the account screen, which requires context to be a
                    // BaseActivity.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        String url = ShopUtils.getMoreOrdersUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    } else {
                        ((BaseActivity) context).gotoAccount();
                    }
                }
            });

            PagerAdapter pagerAdapter = createPagerAdapter(context);
            vpOrders.setAdapter(pagerAdapter);
            vpOrders.setPageTransformer(true, new PageTransformer());
            // Called after the adapter is set, so the pager has pages to move to; selectedIndex
            // must name an existing page.
            vpOrders.setCurrentItem(selectedIndex);

            //set indicator
            CircleNavigator circleNavigator = new CircleNavigator(context);
            // One circle per product; tapping a circle turns the pager to that page.
            circleNavigator.setCircleCount(items.size());
            circleNavigator.setNormalCircleColor(Color.DKGRAY);
            circleNavigator.setSelectedCircleColor(Color.LTGRAY);
            circleNavigator.setCircleClickListener(new CircleNavigator.CircleClickListener() {
                @Override
                public void onClick(int index) {
                    vpOrders.setCurrentItem(index);
                }
            });

            // A lone product hides the indicator with INVISIBLE, which keeps its space in the
            // layout.
            if (items.size() == 1) {
                magicIndicator.setVisibility(View.INVISIBLE);
            }
            magicIndicator.setNavigator(circleNavigator);
            IndicatorBinder.bind(magicIndicator, vpOrders);

            // The animation style and content view are set on the window before the caller shows
            // the dialog.
            dialog.getWindow().setWindowAnimations(StyleIds.dialog_anim);
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Keeps the caller's list itself, so later changes to it show up in a later build(); index
         * is not range-checked here.
         */
        public Builder setItems(ArrayList<ExpressListProductInfo> items, int index) {
            this.items = items;
            selectedIndex = index;
            return this;
        }
    }
}
