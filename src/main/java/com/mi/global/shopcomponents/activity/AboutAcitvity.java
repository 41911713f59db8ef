/*
 * Runs the About screen, which shows the app version and offers an update check, links to the user
 * agreement and privacy policy, a hidden debug dialog, and a way to withdraw privacy consent.
 * onCreate inflates the layout, binds mCancelAgreePrivacy through ButterKnife and wires the click
 * listeners, then creates the Handler that the withdraw flow uses later. Withdrawing runs from the
 * confirm dialog to requestWithdraw and then to a network request. On success it writes two
 * preference flags and, one second later, finishes with result -1. onResume logs a page view and
 * may reveal the update badge.
 */
package com.mi.global.shopcomponents.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;

import app.shop.request.ApiRequest;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopIds;
import com.mi.global.shopcomponents.ShopLayouts;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.newmodel.PrivateResult;
import com.mi.global.shopcomponents.util.ChannelUtil;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.widget.dialog.CustomCancelDialog;
import com.mi.global.shopcomponents.widget.dialog.WebViewDebugDialog;
import com.mi.util.Device;
import com.xiaomi.elementcell.font.CamphorTextView;

import com.mi.global.shopcomponents.StringIds;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;

public class AboutAcitvity extends BaseActivity {
    private LinearLayout debugTrigger;

    private WebViewDebugDialog debugDialog;
    /**
     * Sliding window of the last five click times from SystemClock.uptimeMillis(). Slots still at
     * zero have not been filled yet and count as far in the past.
     */
    private long[] clickTimestamps = new long[5];

    private ImageView updateBadge;
    /**
     * Created on the thread running onCreate, which is the main thread. The withdraw success
     * handler posts its delayed finish through it.
     */
    private Handler handler;

    /**
     * Filled by ButterKnife.bind in onCreate. setupClickListeners uses this field, so bind must
     * run before it.
     */
    @BindView(ShopIds.cancel_agree_privacy)
    RelativeLayout mCancelAgreePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setCustomContentView(ShopLayouts.about_activity);
            // Must come before setupClickListeners, which dereferences mCancelAgreePrivacy.
            ButterKnife.bind(this);
            setTitle(getString(StringIds.about));

            mBackView.setVisibility(View.VISIBLE);
            findViewById(ShopIds.title_right)
                    .setVisibility(View.INVISIBLE);

            ((CamphorTextView) findViewById(ShopIds.version_text)).setText(getString(StringRes.about_version, Device.APP_VERSION_NAME));

            updateBadge = findViewById(ShopIds.update_badge);

            debugTrigger = (LinearLayout) findViewById(ShopIds.debug_trigger);
            debugTrigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutAcitvity.this.mutiClick();
                }
            });
            setupClickListeners();
            handler = new Handler();
        } catch (Exception e) {
            // Any exception while building the screen closes the activity instead of leaving it
            // partly wired.
            finish();
        }
    }

    private void setupClickListeners() {
        findViewById(ShopIds.check_update)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes true and the last sync response kept in SyncModel.response to the
                        // inherited checkUpdate.
                        checkUpdate(true, SyncModel.response);
                    }
                });
        findViewById(ShopIds.user_agreement)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AboutAcitvity.this, WebActivity.class);
                        // WebActivity reads the page to open from the "url" extra. This row and
                        // the privacy row differ only in which ConnectionHelper URL they pass.
                        intent.putExtra("url", ConnectionHelper.getUserAgreementUrl());
                        startActivity(intent);
                    }
                });

        findViewById(ShopIds.privacy_policy)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AboutAcitvity.this, WebActivity.class);
                        intent.putExtra("url", ConnectionHelper.getPrivacyPolicyUrl());
                        startActivity(intent);
                    }
                });
        // The withdraw row is always made visible here, so every visitor to this screen can reach
        // it.
        mCancelAgreePrivacy.setVisibility(View.VISIBLE);
        mCancelAgreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the menu click before the dialog opens, with place "1", index 1 and id
                // "4796".
                trackAboutPageEvent("1", 1, "4796", getString(StringRes.withdraw_agreement), "withdraw_from_agreement", "menu");
                CustomCancelDialog.Builder builder = new CustomCancelDialog.Builder(AboutAcitvity.this);
                // The cancel button has a null listener, so it only closes the dialog. Only the
                // positive button goes on to requestWithdraw.
                builder.setMessage(getString(StringRes.withdraw_agreement_tip))
                        .setCancelable(true)
                        .setPositiveButton(getString(StringRes.withdraw), this::onWithdrawConfirmed)
                        .setNegativeButton(getString(StringRes.cancel), null);
                builder.create().show();
                builder.adjustLayout();
            }

            private void onWithdrawConfirmed(DialogInterface dialogInterface, int which) {
                requestWithdraw();
            }
        });
    }

    private void requestWithdraw() {
        // Loading stays on until the request fails, or until one second after success when
        // finishWithdraw hides it.
        showLoading();
        trackAboutPageEvent("2", 1, "4797", getString(StringRes.withdraw), "withdraw", "withdraw_pop");
        // Appends is_agreed=false to the consent URL. This gives ?is_agreed=false, or
        // &is_agreed=false when the base URL already has a query.
        Uri.Builder builder = Uri.parse(ConnectionHelper.getPrivacyAgreeUrl()).buildUpon();
        builder.appendQueryParameter("is_agreed", "false");
        ShopResponseHandler listener = new ShopResponseHandler() {
            @Override
            public void success(BaseResult baseResult) {
                // The cast matches PrivateResult.class, which is passed to both request
                // constructors below.
                handlePrivateResult((PrivateResult) baseResult);
            }

            public void handlePrivateResult(PrivateResult privateResult) {
                // Both flags are written at once, before the delay, so they persist even if the
                // screen closes during the one-second wait.
                PrefUtils.putBoolean(AboutAcitvity.this, "pref_key_private_dialog", true);
                PrefUtils.putBoolean(AboutAcitvity.this, "pref_key_private_again_dialog", true);
                // Waits 1000 ms on handler before hiding loading and closing the screen.
                handler.postDelayed(() -> finishWithdraw(), 1000);
            }
            @Override
            public void error(String message) {
                // Runs the base error handling first, then removes the loading state so the screen
                // can be used again.
                super.error(message);
                hideLoading();
            }
            private void finishWithdraw() {
                hideLoading();
                // -1 is Activity.RESULT_OK, which is reported to an activity that started this one
                // for a result.
                setResult(-1);
                AboutAcitvity.this.finish();
            }
        };
        Request request;
        // ShopApp.isGo() chooses the request class; both requests get the same URL, result type
        // and listener.
        if (ShopApp.isGo()) {
            request = new ApiRequest2(builder.toString(), PrivateResult.class, listener);
        } else {
            request = new ApiRequest(builder.toString(), PrivateResult.class, listener);
        }
        // The tag lets Volley cancel this request together with others carrying the same tag.
        request.setTag("AboutActivity");
        RequestManager.getInstance().add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page id "51" is the same value trackAboutPageEvent sends as refSource.
        trackPageViewEvent("51", "4795");


        // The stored versionCode defaults to -1, so the badge stays hidden when none is stored.
        // For example, a stored 120 against a running 118 shows the badge, unless the Google Play
        // case below applies. This method only ever shows the badge and never hides it.
        if (PrefUtils.getInt(this, "versionCode", -1) > Device.APP_VERSION_CODE) {
            if ("GOOGLEPLAY".equals(ChannelUtil.getChannel(ShopApp.getInstance()))
                    && TextUtils.isEmpty(PrefUtils
                    .getString(AboutAcitvity.this, "googleUrl", ""))) {
                // Google Play build without an update link: the badge stays hidden.
            } else {
                updateBadge.setVisibility(View.VISIBLE);
            }
        }
    }


    // Opens the WebView debug dialog after five clicks within one second.
    public void mutiClick() {
        // Drops the oldest time and appends the new one at the end. For clicks at 100, 300, 500,
        // 700 and 900 ms, 900 - 100 = 800 <= 1000, so the dialog opens. The window is then
        // cleared, so five more quick clicks are needed to open another dialog.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 1000) {
            debugDialog = new WebViewDebugDialog.Builder(this)
                    .create();
            debugDialog.show();
            clickTimestamps = new long[clickTimestamps.length];
        }
    }


    /**
     * Sends one click event for this page. cmpType becomes the element name and cmpName the
     * element title, while refSource is fixed at "51" and page class at "AboutAcitvity".
     */
    public void trackAboutPageEvent(String place, int placeIndex, String cmpId, String cmpName, String cmpType, String cmpBtnType) {
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("51")
                .setSourceTag(place)
                .setIndex(placeIndex)
                .setSourceKey(cmpId)
                .setElementName(cmpType)
                .setModuleTitle(cmpBtnType)
                .setElementTitle(cmpName)
                .setPageClass("AboutAcitvity")
                .build());

    }
}
