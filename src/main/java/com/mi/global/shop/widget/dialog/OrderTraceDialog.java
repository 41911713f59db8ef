/*
 * Builds a dialog that shows shipment tracking for one or more orders as swipeable cards, one page
 * per ExpressListProductInfo. The caller sets the orders and the first page on Builder, then calls
 * create. create inflates the layout, binds its views into the builder's fields, wires the close
 * and "view more" buttons, fills a ViewPager with one card per order and links a circle indicator
 * to it. The builder keeps the created dialog so that the close button can dismiss it.
 */
package com.mi.global.shop.widget.dialog;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.activity.OrderListAcitvity;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.adapter.pager.ViewPagerAdapter;
import com.mi.global.shop.adapter.trace.NewExpressTraceAdapter;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.newmodel.expresstrack.ExpressListProductInfo;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.UrlHelper;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.transformer.CardPageTransformer;
import com.mi.global.shop.widget.trackindicator.MagicIndicator;
import com.mi.global.shop.widget.trackindicator.MagicIndicatorHelper;
import com.mi.global.shop.widget.trackindicator.ScaleCircleNavigator;
import com.mi.global.shop.xmsf.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class OrderTraceDialog extends Dialog {
    public OrderTraceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private OrderTraceDialog dialog;
        @BindView(R.id.vp_orders)
        ViewPager vpOrders;
        @BindView(R.id.id_root_view)
        ConstraintLayout constraintLayout;
        @BindView(R.id.magic_indicator3)
        MagicIndicator magicIndicator;
        @BindView(R.id.id_close_iv)
        ImageView closeIv;
        @BindView(R.id.id_view_more)
        CustomTextView viewMoreTv;

        /**
         * Starts empty, so create works without setOrders and gives a pager with no pages.
         * setOrders replaces the list by reference, and a null list would make create fail.
         */
        private ArrayList<ExpressListProductInfo> orders = new ArrayList<ExpressListProductInfo>();
        /**
         * Index of the page shown first. It is not range-checked here and goes straight to
         * ViewPager.setCurrentItem.
         */
        private int currentPosition = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrders(ArrayList<ExpressListProductInfo> orders, int currentPosition) {
            this.orders = orders;
            this.currentPosition = currentPosition;
            return this;
        }

        /**
         * Each call inflates a fresh layout, rebinds the fields to it and replaces the stored
         * dialog.
         */
        public OrderTraceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new OrderTraceDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.order_trace_dialog, null);
            // Binding must come before any field use below, because the view fields stay null
            // until then.
            ButterKnife.bind(Builder.this, layout);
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
                    // When the user is signed out, the context is cast to BaseActivity, so the
                    // builder must be given such an activity or this throws ClassCastException.
                    if (!AccountManager.getInstance().isLogin()) {
                        ((BaseActivity) context).gotoAccount();
                        return;
                    }
                    Intent intent = new Intent(context, OrderListAcitvity.class);
                    intent.putExtra("type", 5);
                    String traceUrl = ApiUrls.getTraceUrl();
                    // In a Chinese locale the order list screen opens. Otherwise a WebActivity
                    // opens at the trace URL, and nothing happens if that URL is empty.
                    if(LocaleUtil.isChineseLocale()){
                        context.startActivity(intent);
                    }else{
                        if (!TextUtils.isEmpty(traceUrl)) {
                            Intent traceIntent = new Intent(context, WebActivity.class);
                            traceIntent.putExtra("url", traceUrl);
                            context.startActivity(traceIntent);
                        }
                    }
                }
            });

            // The adapter is set before setCurrentItem so that the requested page exists when it
            // is selected.
            vpOrders.setAdapter(createPagerAdapter(context));
            vpOrders.setPageTransformer(true, new CardPageTransformer());
            vpOrders.setCurrentItem(currentPosition);

            ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(context);
            // One circle per order, so the dots match the pager's page count.
            scaleCircleNavigator.setCircleCount(orders.size());
            scaleCircleNavigator.setNormalCircleColor(Color.DKGRAY);
            scaleCircleNavigator.setSelectedCircleColor(Color.LTGRAY);
            scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    vpOrders.setCurrentItem(index);
                }
            });

            // With a single order the dots are hidden, but INVISIBLE keeps their space in the
            // layout and the navigator is still attached.
            if(orders.size() == 1){
                magicIndicator.setVisibility(View.INVISIBLE);
            }
            magicIndicator.setNavigator(scaleCircleNavigator);

            // Links the indicator to pager scrolling so that the selected circle follows swipes.
            MagicIndicatorHelper.bind(magicIndicator, vpOrders);

            // set Animation
            dialog.getWindow().setWindowAnimations(R.style.popupAnimation);
            dialog.setContentView(layout);


            return dialog;
        }

        private PagerAdapter createPagerAdapter(Context context) {
            List<View> views = new ArrayList<>();
            for (ExpressListProductInfo expressInfo: orders) {
                // Each card is inflated with no parent and gets its own trace adapter, which is
                // fed that order's trace items.
                View view = LayoutInflater.from(context).inflate(R.layout.trace_fragment, null);
                SimpleDraweeView ivProduct = view.findViewById(R.id.iv_product);
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvDealer = view.findViewById(R.id.tv_dealer);
                TextView tvGoodDealer = view.findViewById(R.id.tv_good_dealer);
                ListView expressList = view.findViewById(R.id.lv_trace);
                NewExpressTraceAdapter mAdapter = new NewExpressTraceAdapter(context);
                expressList.setDividerHeight(0);
                expressList.setAdapter(mAdapter);
                mAdapter.setItems((List) expressInfo.expressTraceItems);
                tvDealer.setText(expressInfo.product_name);
                // For an order_id of 12345 this line reads "Delivery - 12345".
                tvGoodDealer.setText("Delivery - " + expressInfo.order_id);
                // The product image loads only for a non-empty URL, after that URL passes through
                // UrlHelper.ensureHttpPrefix. Animated images play on their own.
                if (!TextUtils.isEmpty(expressInfo.image_url)) {
                    ivProduct.setController(
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(UrlHelper.ensureHttpPrefix(expressInfo.image_url)))
                                    .setAutoPlayAnimations(true)
                                    .build());
                }

                views.add(view);
            }

            // Pages keep list order, so page i shows orders.get(i), and both the circle indices
            // and currentPosition rely on this.
            return new ViewPagerAdapter(views);
        }

    }
}
