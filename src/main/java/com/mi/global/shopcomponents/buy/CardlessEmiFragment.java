/*
 * Shows the cardless EMI option for an order and starts its PayU payment. When the view is
 * created, it picks the "cardless_emi" entry from PayuConfig.emiDebitList. It then either lists
 * that entry's enabled banks or shows an empty layout with a back button. Tapping pay may record a
 * tracking event on ConfirmActivity, then requests payment parameters for the order from the
 * pay-go endpoint. The response is flattened into paymentParams and PayuConfig.paymentHash, and
 * startPayment turns them into PayU post data and opens ProcessPaymentActivity. The activity title
 * is replaced while the view exists and restored when the view is destroyed.
 */
package com.mi.global.shopcomponents.buy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.buy.adapter.CardlessEmiAdapter;
import com.mi.global.shopcomponents.buy.payu.PayuConfig;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmi;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmiDebit;
import com.mi.global.shopcomponents.newmodel.pay.payparam.NewPayGoResult;
import com.mi.global.shopcomponents.request.GoRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.global.shopcomponents.widget.CommonButton;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.recycleview.SpacingItemDecoration;
import com.mi.multimonitor.CrashHandler;
import com.mi.util.DimenUtil;
import com.mi.util.RequestManager;
import com.payu.sdk.Params;
import com.payu.sdk.Payment;
import com.payu.sdk.ProcessPaymentActivity;
import com.payu.sdk.exceptions.HashException;
import com.payu.sdk.exceptions.MissingParameterException;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CardlessEmiFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private String subtitleText = "";
    private RecyclerView recyclerView;
    private CardlessEmiAdapter emiAdapter;
    private CommonButton payButton;
    /**
     * The cardless EMI entry found in PayuConfig.emiDebitList; it stays null when the list is
     * absent or has no such entry, which leads to the empty layout.
     */
    public NewEmiDebit selectedDebit;
    /**
     * Filled by parseResponseParams from the pay-go response and read by startPayment; it is null
     * until the first response arrives.
     */
    private HashMap<String, String> paymentParams;
    /**
     * Starts true, so the empty layout is the default until checkEnabledBanks finds an enabled
     * bank.
     */
    private boolean noEnabledBank = true;
    /**
     * Read from the "order_id_zest" argument and sent as the "id" query parameter.
     */
    private String orderId;
    /**
     * The title the activity had before initViews set the cardless EMI title; onDestroyView puts
     * it back.
     */
    private CharSequence previousTitle;

    /**
     * Volley retry policy: 60 * 500 = 30000 ms timeout, zero retries and a backoff multiplier of
     * 1.0, so each pay-go request is tried once for up to 30 seconds.
     */
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60 * 500, 0, 1.0F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view re-creations. A reused view is first detached from
        // its old parent, because Android throws when a view that already has a parent is added to
        // another.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_cardless_emi, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        if (activity != null) {
            // Restores the title saved in initViews.
            activity.setTitle(previousTitle);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null) {
            // There is no break, so if several entries have type "cardless_emi", the last one
            // wins.
            if (PayuConfig.emiDebitList != null) {
                for (NewEmiDebit emiDebit : PayuConfig.emiDebitList) {
                    if (TextUtils.equals(emiDebit.emi_type, "cardless_emi")) {
                        selectedDebit = emiDebit;
                    }
                }
            }
            // initViews runs before setupViews so the ButterKnife binding and the title are in
            // place; both are skipped when the fragment has no activity.
            initViews();
            setupViews();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews() {
        ButterKnife.bind(this, rootView);
        if (isActivityAlive()) {
            Activity activity = getActivity();
            if (activity != null) {
                // The current title is saved first so onDestroyView can restore it.
                previousTitle = activity.getTitle();
                activity.setTitle(getString(StringRes.cardless_emi_title));
            }
        }
    }

    // Clears the flag as soon as one enabled bank is found; keeps it as it was when none is enabled.
    private void checkEnabledBanks() {
        // A null debit or an empty bank list forces the flag to true. selectedDebit.bank is
        // dereferenced directly, so it is expected to be non-null here.
        if (selectedDebit != null && selectedDebit.bank.size() > 0) {
            for (NewEmi emi : selectedDebit.bank) {
                if (emi.enable) {
                    noEnabledBank = false;
                    break;
                }
            }
        } else {
            noEnabledBank = true;
        }
    }

    private void setupViews() {
        checkEnabledBanks();
        // Empty state: the content is hidden and the empty layout shows subtitleText and a back
        // button.
        if (noEnabledBank) {
            rootView.findViewById(IdRes.cardless_emi_content).setVisibility(View.GONE);
            TextView emptyView = (CustomTextView) rootView.findViewById(IdRes.cardless_emi_empty_text);
            LinearLayout emptyLayout = rootView.findViewById(IdRes.cardless_emi_empty_layout);
            Button emptyButton = rootView.findViewById(IdRes.btn_back);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyView.setText(subtitleText);
            // The back button hands off to the activity's back handling through goBack.
            emptyButton.setOnClickListener(v -> goBack(v));
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            rootView.findViewById(IdRes.cardless_emi_content).setVisibility(View.VISIBLE);
            rootView.findViewById(IdRes.cardless_emi_empty_layout).setVisibility(View.GONE);
            // Otherwise the list shows selectedDebit through CardlessEmiAdapter, which filters it
            // down to the enabled banks, matching the check above; the pay button routes to
            // onClick.
            recyclerView = rootView.findViewById(IdRes.cardless_emi_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            emiAdapter = new CardlessEmiAdapter(activity);
            recyclerView.addItemDecoration(
                    new SpacingItemDecoration(activity, 0,
                            DimenUtil.dpToPx(0.0F), ContextCompat.getColor(activity, ColorRes.divider_color)));
            recyclerView.setAdapter(emiAdapter);
            emiAdapter.setEmiDebit(selectedDebit);
            payButton = rootView.findViewById(IdRes.btn_pay);
            payButton.setOnClickListener(this);
        }
    }


    private void goBack(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }


    // Copies every response field into the payment params and keeps the hash for the PayU flow.
    private void parseResponseParams(JSONObject jsonObject) {
        // Cleared first, so a response without a "hash" key does not leave an earlier hash in
        // place.
        PayuConfig.paymentHash = null;
        Iterator<String> keys = jsonObject.keys();
        HashMap<String, String> params = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            try {
                if ("hash".equals(key)) {
                    PayuConfig.paymentHash = jsonObject.getString("hash");
                }
                params.put(key, jsonObject.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        paymentParams = params;
    }


    private void requestPayParams() {
        // The loading indicator is hidden again in each callback path: success, error and
        // onErrorResponse.
        showLoading();
        Bundle args = getArguments();
        // Without arguments, orderId keeps its previous value, which is null on the first call.
        if (args != null) {
            orderId = args.getString("order_id_zest");
        }

        // For order 123, the pay-go URL gets id=123, bank=payu_india and type=zest appended as
        // query parameters.
        Uri.Builder builder = Uri.parse(ApiUrls.getPayGoUrl()).buildUpon();
        builder.appendQueryParameter("id", orderId);
        builder.appendQueryParameter("bank", "payu_india");
        builder.appendQueryParameter("type", "zest");

        com.mi.global.shopcomponents.request.RequestCallback<NewPayGoResult> callback = new com.mi.global.shopcomponents.request.RequestCallback<NewPayGoResult>() {


            @Override
            public void success(NewPayGoResult result) {
                CardlessEmiFragment.this.hideLoading();
                // A null result or missing data ends here, with only the loading hidden and no
                // payment started.
                if (result != null && result.data != null) {
                    try {
                        // result.data.params is a JSON object encoded as a string. Parse errors,
                        // parameter copying errors and startPayment's HashException or
                        // MissingParameterException all land in the catch below.
                        JSONObject jsonObj = new JSONObject(result.data.params);
                        parseResponseParams(jsonObj);
                        startPayment();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures are reported to CrashHandler only when crash reporting is not
                        // disabled; otherwise only the stack trace is printed.
                        if (!LocaleUtils.isCrashReportDisabled()) {
                            CrashHandler.handleUncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                CardlessEmiFragment.this.hideLoading();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                CardlessEmiFragment.this.hideLoading();
            }
        };
        // The request carries a fixed tag and the 30-second, no-retry policy, and is queued on the
        // shared RequestManager.
        Request goRequest = new GoRequest<>(builder.toString(), NewPayGoResult.class, callback);
        goRequest.setTag("NewCardlessEMIfragment");
        goRequest.setRetryPolicy(retryPolicy);
        RequestManager.getInstance().addRequest(goRequest);

    }


    private void startPayment() throws HashException, MissingParameterException {
        // Builder is an inner class of Payment, so a Payment instance is needed to create it.
        Payment.Builder builder = new Payment().new Builder();
        Params params = new Params();
        HashMap<String, String> testData = paymentParams;
        // The ten PayU fields are copied into both the builder and Params, and a key missing from
        // the response is passed as null. The loop bound 10 equals the length of keys.
        String[] keys = {"txnid", "productinfo", "amount", "firstname", "email", "phone", "surl", "furl", "key", "hash"};
        for (int i = 0; i < 10; i++) {
            builder.set(keys[i], testData.get(keys[i]));
            params.put(keys[i], testData.get(keys[i]));
        }

        // The payment method is forced on both objects, while mode is set only on the builder.
        builder.set("enforce_paymethod", "ZESTMON");
        params.put("enforce_paymethod", "ZESTMON");
        builder.set("mode", PayuConfig.PaymentMethod.ZESTMONEY.toString());

        // create may throw HashException or MissingParameterException, which propagate to the
        // success callback's catch.
        Payment payment = builder.create();
        Activity activity = getActivity();
        if (activity != null) {
            // The post data combines the built Payment and the Params through PayuConfig.
            String postData = PayuConfig.getInstance(activity).getPostData(payment, params);
            Intent paymentIntent = new Intent(activity, ProcessPaymentActivity.class);
            paymentIntent.putExtra("postData", postData);
            paymentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The activity starts it, so the result for request code 100 goes to the activity's
            // onActivityResult, not this fragment's. CLEAR_TOP removes activities above an
            // existing ProcessPaymentActivity in the task.
            activity.startActivityForResult(paymentIntent, 100);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == payButton) {
            Bundle arguments = getArguments();
            FragmentActivity activity = getActivity();
            // Tracking runs only with arguments and a ConfirmActivity host; the pay request is
            // sent either way.
            if (arguments != null && activity instanceof ConfirmActivity) {
                // Missing int arguments read as 0 and missing strings as null. module_pos is sent
                // one-based, so position 0 is reported as 1.
                int module_id = arguments.getInt("module_id");
                int module_pos = arguments.getInt("module_pos");
                String order_id = arguments.getString("order_id");
                String module_title = arguments.getString("module_title");
                String goods_account = arguments.getString("goods_account");
                ((ConfirmActivity)activity).trackPayBtnClickEvent(String.valueOf(module_id), module_pos + 1, order_id,
                        module_title, payButton.getText().toString(), goods_account,"zest");
            }
            requestPayParams();
        }
    }
}
