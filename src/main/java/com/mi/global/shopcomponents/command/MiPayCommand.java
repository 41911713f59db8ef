/*
 * Bridges payment events from web content. trackPurchase reports a conversion to Adjust.
 * sendPayResult points the inherited webView at the result page and later clears its history.
 * sendMobikwikPayResult hands the JSON back to the calling Activity and finishes it. Each method
 * parses params and sends 0 on completion or 1 on any exception.
 */
package com.mi.global.shopcomponents.command;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.thread.MainThreadHandler;
import app.util3.LocaleUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.json.JSONObject;

public class MiPayCommand extends MiCommand {

    public void trackPurchase() {
        try {
            // Missing fields come back as "" from optString, so each one is added only when
            // present. A non-numeric "transactionTotal" such as "12,99" makes parseDouble throw,
            // so the event is never tracked and result 1 is sent.
            AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
            JSONObject obj = new JSONObject(params);
            String transId = obj.optString("transactionId");
            if (!TextUtils.isEmpty(transId)) {
                event.addPartnerParameter("TransactionId", transId);
            }
            String amount = obj.optString("transactionTotal");
            if (!TextUtils.isEmpty(amount)) {
                event.addPartnerParameter("TransactionTotal", amount);
                double amountD = Double.parseDouble(amount);
                String currency = LocaleUtils.getRegionCode();
                event.setRevenue(amountD, currency);
            }
            // Only the presence of "transactionProducts" matters: its value is discarded and the
            // fixed pair SALE=purchase is attached.
            String saleKey = obj.optString("transactionProducts");
            String saleValue = "purchase";
            if (!TextUtils.isEmpty(saleKey)) {
                event.addPartnerParameter("SALE", saleValue);
            }
            // Tracking a conversion
            Adjust.trackEvent(event);
            sendResult(0);
        } catch (Exception e) {
            sendResult(1);
            Log.w("MiPayCommand", e.toString());
        }
    }

    private void clearWebHistory() {
        webView.clearHistory();
    }

    public void sendPayResult() {
        try {
            JSONObject obj = new JSONObject(params);
            // The flag on the web fragment is set as soon as params parse, before success is
            // examined.
            if (context instanceof WebActivity) {
                ((WebActivity) context).fragmentV2.isRequestSuccess = true;
            }
            boolean succ = obj.optBoolean("success");
            String retUrl = obj.optString("url");
            //跳转到orderview支付结果
            if (succ) {
                //判断手机回调url里是否有orderId参数：&order_id 或者？order_id=
                if (!TextUtils.isEmpty(retUrl)) {
                    // Example: retUrl "…?a=1&order_id=42&b=2" leaves "42&b=2" after the key, and
                    // splitting on & yields "42", so the page becomes webCheckOrderDomain +
                    // "/user/orderview?order_id=42". When order_id= ends the URL, the id is empty.
                    // When success is false, retUrl is loaded unchanged.
                    if (retUrl.contains("order_id=")) {
                        String key = "order_id=";
                        String replace = retUrl.substring(retUrl.indexOf(key) + key.length());
                        String[] split = replace.split("&");
                        if (split.length > 0) {
                            retUrl = ConnectionHelper.webCheckOrderDomain + "/user/orderview?order_id=" + split[0];
                        }
                    }
                }
            }

            webView.loadUrl(retUrl);
            // History is cleared 3.5 s later on the main thread, after the new load has been
            // issued, so the earlier pages drop out of the WebView's back history.
            MainThreadHandler.postDelayed(this::clearWebHistory, 3500L);
            sendResult(0);
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(1);
        }
    }

    public void sendMobikwikPayResult() {
        try {
            JSONObject obj = new JSONObject(params);
            final boolean succ = obj.optBoolean("success");
            // setResult and finish run on the UI thread. sendResult(0) is sent at once, before
            // that runnable runs, and also when context is not an Activity.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    Intent data = new Intent();
                    data.putExtra("result", obj.toString());
                    if (succ) {
                        ((Activity) context).setResult(Activity.RESULT_OK, data);
                    } else {
                        ((Activity) context).setResult(Activity.RESULT_CANCELED, data);
                    }
                    ((Activity) context).finish();
                });
            }
            sendResult(0);
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(1);
        }
    }
}
