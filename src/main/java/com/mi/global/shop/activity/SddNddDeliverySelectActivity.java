/*
 * Lets the user pick one delivery service from the options passed in the launching Intent. When
 * the choice differs from the one the screen opened with, it asks the server to recompute the
 * checkout before returning. onCreate reads the extras, and populateOptions builds one row per
 * supportList entry and sets the initial selection. Row clicks update the shared fields
 * selectedView, selectedGoodsId and selectedDeliveryText. Confirm compares the selection with
 * initialGoodsId: if unchanged the screen returns RESULT_CANCELED, otherwise it posts the checkout
 * parameters and on success returns the new amounts and the chosen service with RESULT_OK.
 */
package com.mi.global.shop.activity;

import com.mi.global.shopcomponents.activity.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.request.GoRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.global.shopcomponents.newmodel.delivery.SddNddData;
import com.mi.global.shopcomponents.newmodel.delivery.SddNddItemData;
import com.mi.global.shop.newmodel.user.coupon.NewPaymentCouponResult;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SddNddDeliverySelectActivity extends BaseActivity {
    /**
     * The list, service data and goods id keys are read from the incoming Intent; the goods id,
     * delivery text and charge details keys are written back in the RESULT_OK Intent.
     */
    public static final String ARGS_SERVICE_ERR_ID_LIST = "service_err_id_list";
    public static final String ARGS_DELIVERY_SERVICE_DATA = "delivery_service_data";
    public static final String ARGS_SELECTED_GOODSID = "selected_goods_id";
    public static final String ARGS_SELECTED_DELIVERY_TEXT = "selected_delivery_text";
    public static final String ARGS_DELIVERY_CHARGE_DETAILS = "delivery_charge_details";

    private SddNddData serviceData;
    /**
     * Row currently marked selected, kept so that the next click can clear its highlight.
     */
    private View selectedView;
    private String selectedGoodsId;
    private String selectedDeliveryText;
    /**
     * Selection the screen opened with, captured before populateOptions can replace
     * selectedGoodsId with a default; onConfirmClick compares against it to decide whether to call
     * the server.
     */
    private String initialGoodsId;
    /**
     * Sent to the server only when it equals "1"; getStringExtra replaces this empty default with
     * null when the extra is absent.
     */
    private String actType="";

    private ArrayList<String> serviceErrIds;// 不可选择的配送

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_sdd_ndd_delivery_select);
        setTitle(R.string.sdd_ndd_title);

        mBackView.setVisibility(View.VISIBLE);
        mCartView.setVisibility(View.GONE);

        selectedGoodsId = getIntent().getStringExtra(ARGS_SELECTED_GOODSID);
        serviceData = getIntent().getParcelableExtra(ARGS_DELIVERY_SERVICE_DATA);
        actType = getIntent().getStringExtra("actType");
        // Must be copied before populateOptions. Example: with no incoming id and the first row
        // enabled, selectedGoodsId takes that row's id while initialGoodsId stays null, so
        // pressing confirm submits the request.
        initialGoodsId=selectedGoodsId;
        serviceErrIds = getIntent().getStringArrayListExtra(ARGS_SERVICE_ERR_ID_LIST);

        populateOptions();
        setupConfirmButton();
    }

    private void populateOptions() {
        LinearLayout optionContainer = (LinearLayout) findViewById(R.id.ll_select_options);
        for (int i = 0; i < serviceData.supportList.size(); i++) {
            SddNddItemData service = serviceData.supportList.get(i);
            View optionItemView = LayoutInflater.from(this).inflate(R.layout.item_sdd_ndd_delivery_select, optionContainer, false);
            ImageView ivRadio = (ImageView) optionItemView.findViewById(R.id.iv_delivery_radio);
            TextView tvServerName = (TextView) optionItemView.findViewById(R.id.tv_delivery_title);
            TextView tvTime = (TextView) optionItemView.findViewById(R.id.tv_delivery_subtitle);
            TextView tvPrice = (TextView) optionItemView.findViewById(R.id.tv_delivery_price);
            TextView tvErrMsg = (TextView) optionItemView.findViewById(R.id.tv_delivery_error);

            tvServerName.setText(service.serverName);
            tvTime.setText(service.timeText);
            tvPrice.setText(service.money);

            // Rows whose goodsId is in the error list are disabled, show their errmsg and get no
            // click listener, so a click can never select them.
            if (serviceErrIds != null && serviceErrIds.indexOf(service.goodsId) >= 0) {
                // 不可选择的配送
                optionItemView.setEnabled(false);
                ivRadio.setEnabled(false);
                tvServerName.setEnabled(false);
                tvTime.setEnabled(false);
                tvPrice.setEnabled(false);
                tvErrMsg.setVisibility(View.VISIBLE);
                tvErrMsg.setText(service.errmsg);
            } else {
                // 可选择的配送
                if ((service.goodsId != null && service.goodsId.equals(selectedGoodsId)) ||
                        (TextUtils.isEmpty(selectedGoodsId) && i == 0)) {
                    // Reached when this row's goodsId equals the incoming selection, or when none
                    // came in and this is row 0. If row 0 is disabled and no id came in, nothing
                    // is preselected.
                    optionItemView.setSelected(true);
                    selectedView = optionItemView;
                    selectedGoodsId = service.goodsId;
                    selectedDeliveryText = service.serverName;
                }
                // The lambda captures this row and its item, so each click records that row's own
                // goodsId and serverName.
                optionItemView.setOnClickListener(v -> {
                    selectOption(optionItemView, service, v);
                });
            }

            optionContainer.addView(optionItemView);
        }
    }

    private void selectOption(View clickedView,SddNddItemData service,View view){
        // Clears the old highlight before marking the clicked row; clicking the already selected
        // row just re-marks it.
        if (selectedView != null && selectedView != clickedView) {
            selectedView.setSelected(false);
        }
        clickedView.setSelected(true);
        selectedView = clickedView;
        selectedGoodsId = service.goodsId;
        selectedDeliveryText = service.serverName;
    }

    private void setupConfirmButton() {
        TextView tvConfirmBtn = (TextView) findViewById(R.id.btn_confirm);
        // Confirm is enabled only when fewer ids are marked unavailable than there are options.
        // Example: 1 error among 3 options enables it; 3 of 3 disables it.
        if (serviceErrIds == null || serviceErrIds.size() == serviceData.supportList.size()) {
            tvConfirmBtn.setEnabled(false);
        } else {
            tvConfirmBtn.setEnabled(true);
        }
        tvConfirmBtn.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        // Example: initial "A" with selection "A" cancels without a request, and selection "B"
        // submits. A null selection against a non-null initial id also submits.
        if((selectedGoodsId==null&&initialGoodsId!=null)||(selectedGoodsId!=null&&!selectedGoodsId.equals(initialGoodsId))){
            submitDelivery();
        }
        else{
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void submitDelivery() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("city_id"));
        params.put("address_id", getIntent().getStringExtra("address_id"));
        params.put("payment", "55");
        params.put("cardtype", "no");
        String coupons = getIntent().getStringExtra("coupon_id");
        // An empty or missing coupon id is sent as "0"; the optional ids below are added only when
        // non-empty.
        params.put("value", TextUtils.isEmpty(coupons) ? "0" : coupons);
        String data = getIntent().getStringExtra("exchange_coupon_id");
        if (!TextUtils.isEmpty(data)) {
            params.put("exchange_coupon_id", data);
        }
        data = getIntent().getStringExtra("card_coupon_id");
        if (!TextUtils.isEmpty(data)) {
            params.put("giftcard_ids", data);
        }
        // getIntExtra returns -1 when the extra is missing, so oneclick is sent only for an
        // explicit 1.
        if (getIntent().getIntExtra("one_click_extra", -1) == 1) {
            params.put("oneclick", "1");
        }
        if(!TextUtils.isEmpty(selectedGoodsId)) {
            params.put("deliver_id", selectedGoodsId);
        }
        if(TextUtils.equals("1",actType)) {
            params.put("actType", actType);
        }
        RequestCallback<NewPaymentCouponResult> responseListener=new RequestCallback<NewPaymentCouponResult>(){
            @Override
            public void success(NewPaymentCouponResult result) {
                hideLoading();
                // A null result or null data hides the loader but leaves the screen open with no
                // result set.
                if(result!=null&&result.data!=null){
                    Intent data=new Intent();
                    // Each checkout value is copied only when non-empty, so a key missing from the
                    // returned Intent means the server sent no value for it.
                    if(result.data.checkout!=null){
                        if(!TextUtils.isEmpty(result.data.checkout.shipment)){
                            data.putExtra("shipment",result.data.checkout.shipment);
                        }
                        if(!TextUtils.isEmpty(result.data.checkout.need_pay_amount)){
                            data.putExtra("amount",result.data.checkout.need_pay_amount);
                        }
                        if(!TextUtils.isEmpty(result.data.checkout.couponDiscountMoney)){
                            data.putExtra("couponDiscountMoney",result.data.checkout.couponDiscountMoney);
                        }
                        if(!TextUtils.isEmpty(result.data.checkout.giftcard_amount)){
                            data.putExtra("cardDiscountMoney",result.data.checkout.giftcard_amount);
                        }
                    }
                    data.putExtra(SddNddDeliverySelectActivity.ARGS_SELECTED_GOODSID, selectedGoodsId);
                    data.putExtra(SddNddDeliverySelectActivity.ARGS_SELECTED_DELIVERY_TEXT, selectedDeliveryText);
                    data.putExtra(SddNddDeliverySelectActivity.ARGS_DELIVERY_CHARGE_DETAILS, result.data.shipmentDetail);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void error(String msg) {
                // On failure the loader is hidden and the screen stays open, so the user can
                // change the choice or confirm again.
                super.error(msg);
                hideLoading();
            }
        };
        GoRequest<NewPaymentCouponResult> request = new GoRequest<>(ApiUrls.getPaymentCouponUrl(), NewPaymentCouponResult.class, params, responseListener);
        request.setTag("SddNddDeliverySelectActivity");
        RequestManager.getInstance().addRequest(request);
    }
}
