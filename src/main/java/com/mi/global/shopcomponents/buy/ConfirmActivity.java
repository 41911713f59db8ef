package com.mi.global.shopcomponents.buy;

import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.util.AnalyticsTracker;

/**
 * The order confirmation (checkout) screen that hosts the payment fragments. Only what the
 * payment fragments call of it is here: the checkout screen itself is not in the tree.
 */
public class ConfirmActivity extends BaseActivity {

    /** Tracks a press of a payment module's pay button (its position is 1-based). */
    public void trackPayBtnClickEvent(String moduleId, int modulePosition, String orderId, String moduleTitle,
                                      String buttonText, String goodsAccount, String payMethod) {
        AnalyticsTracker.trackEventWithParams("pay_btn_click", ConfirmActivity.class.getSimpleName(),
                new String[]{"module_id", "module_pos", "order_id", "module_title", "button_text", "goods_account", "pay_method"},
                new String[]{moduleId, String.valueOf(modulePosition), orderId, moduleTitle, buttonText, goodsAccount, payMethod},
                null);
    }
}
