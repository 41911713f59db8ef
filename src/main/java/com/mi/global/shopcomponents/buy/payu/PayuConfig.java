package com.mi.global.shopcomponents.buy.payu;

import android.content.Context;

import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmiDebit;
import com.payu.sdk.Params;
import com.payu.sdk.Payment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The checkout's PayU state: the EMI debit options of the order being paid, the hash of the last
 * PayU parameters, and the body posted to PayU's payment page.
 */
public class PayuConfig {

    public enum PaymentMethod {
        ZESTMONEY
    }

    /** The debit EMI options of the order being paid; null until the checkout has loaded them. */
    public static ArrayList<NewEmiDebit> emiDebitList;
    /** The hash of the last PayU parameters fetched for the order. */
    public static String paymentHash;

    private static PayuConfig instance;

    private PayuConfig() {
    }

    public static synchronized PayuConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PayuConfig();
        }
        return instance;
    }

    /**
     * The form body for PayU's payment page: the payment's fields, then the params it lacks, each
     * as an URL-encoded name=value pair; null values are sent empty.
     */
    public String getPostData(Payment payment, Params params) {
        Map<String, String> fields = new LinkedHashMap<>(payment.getFields());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!fields.containsKey(entry.getKey())) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (postData.length() > 0) {
                postData.append('&');
            }
            postData.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return postData.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
