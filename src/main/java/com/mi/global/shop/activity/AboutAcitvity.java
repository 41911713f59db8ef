/*
 * Shows the About screen: app version, an update badge, links to the privacy policy and terms
 * pages, a dialog to withdraw privacy consent, and a hidden debug dialog opened by rapid taps on
 * the icon. onCreate binds views, wires the click listeners through setupListeners and creates the
 * Handler. Withdrawal sends a request with is_agreed=false, and the response callback stores two
 * prefs, then finishes the screen with RESULT_OK after a delay. onResume compares a stored version
 * code with the installed one to decide whether to show the update badge.
 */
package com.mi.global.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.request.ApiRequest;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.request.ResponseListener;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.model.SyncModel;
import com.mi.global.shop.newmodel.PrivateResult;
import com.mi.global.shop.util.AesHelper;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.ChannelUtils;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.dialog.CustomCancelDialog;
import com.mi.global.shop.widget.dialog.WebViewDebugDialog;
import com.mi.util.Device;
import com.mi.util.LocalPrefUtil;
import com.mi.util.RequestManager;

import wxc.android.logwriter.L;

public class AboutAcitvity extends BaseActivity {

    /**
     * Timestamps of the last five icon taps, oldest first; mutiClick shifts them left on each tap.
     */
    private long[] clickTimes = new long[5];
    private View updateIcon;
    private ImageView aboutIcon;

    private WebViewDebugDialog debugDialog;

    private Handler handler;

    @BindView(R.id.cancel_agree_privacy)
    RelativeLayout cancelAgreePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.about);
        // Binding must run before setupListeners, which uses cancelAgreePrivacy as filled in by
        // ButterKnife.
        ButterKnife.bind(this);
        setTitle(getString(R.string.about));
        mBackView.setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_cart_view).setVisibility(View.INVISIBLE);
        ((CustomTextView) findViewById(R.id.about_version)).setText(getString(R.string.current_version, Device.versionName));
        updateIcon = findViewById(R.id.update_icon);
        aboutIcon = (ImageView) findViewById(R.id.about_icon);
        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mutiClick();
            }
        });
        setupListeners();
        // Read only inside the response callback of cancelPrivacyAgreement, which can only start
        // from a click, so creating it after the listeners is in time.
        handler = new Handler();
    }

    public static String getTermsOfUseUrl() {
        String url;
        // Either fixed-terms locale gets the constant URL; every other locale gets the one ApiUrls
        // builds.
        if (LocaleUtil.isFixedTermsLocale() || LocaleUtil.isOtherFixedTermsLocale()) {
            url = ApiUrls.fixedTermsOfUseUrl;
        } else {
            url = ApiUrls.getTermsOfUseUrl();
        }
        return url;
    }

    private void setupListeners() {
        findViewById(R.id.about_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdate(true, SyncModel.response);
            }
        });

        findViewById(R.id.about_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutAcitvity.this, WebActivity.class);
                intent.putExtra("url", ApiUrls.getPrivacyPolicyUrl());
                startActivity(intent);
            }
        });
        findViewById(R.id.about_terms_of_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutAcitvity.this, WebActivity.class);
                intent.putExtra("url", getTermsOfUseUrl());
                startActivity(intent);
            }
        });
        // 取消授权
        cancelAgreePrivacy.setVisibility(View.VISIBLE);
        // Withdrawal needs confirmation: only the positive button calls cancelPrivacyAgreement,
        // and the negative button has no listener.
        cancelAgreePrivacy.setOnClickListener(view -> {
            CustomCancelDialog.Builder builder = new CustomCancelDialog.Builder(AboutAcitvity.this);
            builder.setMessage(getString(R.string.privacy_withdraw_hint))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.privacy_withdraw),  (dialog1, which) -> cancelPrivacyAgreement())
                    .setNegativeButton(getString(R.string.privacy_cancel), null);
            builder.create().show();
            builder.onDialogShown();
        });
    }

    private void cancelPrivacyAgreement() {
        showLoading();
        // Same privacy-agree base URL, with is_agreed=false appended as a query parameter.
        Uri.Builder uri = Uri.parse(ApiUrls.getPrivacyAgreeUrl())
                .buildUpon();
        uri.appendQueryParameter("is_agreed","false");
        Request request;
        ResponseListener<PrivateResult> listener = new ResponseListener<PrivateResult>() {
            @Override
            public void a(PrivateResult response) {
                L.d("requestCancelAgree success");
                AesHelper.DefaultPrefs.setBooleanPref(AboutAcitvity.this, "pref_key_private_dialog",true);
                AesHelper.DefaultPrefs.setBooleanPref(AboutAcitvity.this, "pref_key_private_again_dialog",true);
                handler.postDelayed(() -> {
                    hideLoading();
                    setResult(RESULT_OK);
                    finish();
                },1000);
            }

            @Override
            public void a(String errorMessage) {
                super.a(errorMessage);
                hideLoading();
                L.d("requestCancelAgree error: " + errorMessage);
            }
        };
        // Go builds send through GoApiRequest and others through ApiRequest; both get the same
        // URL, result type and listener.
        if (ShopApp.isGo()) {
            request = new GoApiRequest<>(uri.toString(), PrivateResult.class, listener);
        } else {
            request = new ApiRequest<>(uri.toString(), PrivateResult.class, listener);
        }
        request.setTag("AboutActivity");
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // show update icon
        final int latestVersionCode = AesHelper.DefaultPrefs.getIntPref(this, "versionCode", -1);
        if (latestVersionCode > Device.versionCode) {
            final String channel = ChannelUtils.getChannel(ShopApp.getInstance());
            // On the Google Play channel the badge also needs a non-empty stored googleUrl; other
            // channels show it on the version check alone.
            if ("GOOGLEPLAY".equals(channel)) {
                final String googleUrl = LocalPrefUtil.PrefsEditor.getStringPref(this, "googleUrl", "");
                if (TextUtils.isEmpty(googleUrl)) {
                    // no Google Play update link available
                    return;
                }
            }
            updateIcon.setVisibility(View.VISIBLE);
        }
    }

    public void mutiClick() {
        // Drop the oldest tap and append the current one, keeping a sliding window of five.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        // Example: taps at t, t+200, t+400, t+600 and t+800 ms leave clickTimes[0]=t, so the check
        // sees about 800 ms, which is within 1000, and the dialog opens; if the first of those
        // five was at t-300 the span is 1100 and nothing opens.
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Times are cleared after opening, so five more quick taps are needed for another dialog.
        if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
            debugDialog = new WebViewDebugDialog.Builder(this).create();
            debugDialog.show();
            clickTimes = new long[clickTimes.length];
        }
    }

}
