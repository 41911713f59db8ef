/*
 * A web screen opened from push, whose intent carries a URL, a push type and a URL type. When the
 * URL type is 100, the URL is resolved through DynamicLinkTools. The resolved URL is written back
 * into the intent as type 101 and the fragment is rebuilt. That rewrite stops later onStart calls
 * from resolving the link again. The resumed flag decides whether a resolved link is applied. Back
 * navigation goes to the home tab when this is the root activity, or may open splash for push
 * types above 0.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mi.global.shopcomponents.ui.WebFragmentV2;
import com.mi.global.shopcomponents.util.ClickThrottleUtils;
import com.mi.global.shopcomponents.util.DynamicLinkListener;
import com.mi.global.shopcomponents.util.DynamicLinkTools;
import com.mi.global.shopcomponents.util.SplashUtils;

import router.RouterManager;

public class PushWebActivity extends WebActivity {

    public static final String EXTRA_KEY_COMMAND = "command";

    public static final String EXTRA_KEY_TYPE = "type";
    public static final int EXTRA_VALUE_DEFAULT_TYPE = 0;

    public static final String EXTRA_KEY_URL = "url";

    public static final String EXTRA_KEY_URL_TYPE = "url_type";
    public static final int EXTRA_VALUE_URL_DYNAMIC_LINK = 100;
    public static final int EXTRA_VALUE_URL_DEFAULT_LINK = 101;

    /**
     * Set true in onStart and onResume, false in onStop and onSaveInstanceState. A link that
     * resolves while false is dropped, and the intent keeps type 100, so the next onStart resolves
     * it again.
     */
    private boolean resumed = true;

    private void handleUrlIntent(Intent intent) {
        // A missing extra defaults to 101, so only an explicit 100 with a non-empty URL triggers
        // resolving.
        int urlType = intent.getIntExtra(EXTRA_KEY_URL_TYPE, EXTRA_VALUE_URL_DEFAULT_LINK);
        String url = intent.getStringExtra(EXTRA_KEY_URL);
        if (urlType == EXTRA_VALUE_URL_DYNAMIC_LINK &&
                !TextUtils.isEmpty(url)) {
            resolveDynamicLink(url);
        }
    }

    private void resolveDynamicLink(String dynamicLink) {
        // DynamicLinkTools calls hideProgress when resolving starts, onFailureListener whenever it
        // ends (success, failure or cancel), onLoadUrl with the target, onSuccessListener on failure.
        DynamicLinkTools.INSTANCE.checkDynamicLink(dynamicLink, new DynamicLinkListener() {
            @Override
            public void hideProgress() {
                // fragmentV2 can be null while no fragment exists yet, so the loading call is
                // skipped then.
                WebFragmentV2 fragmentV2 = PushWebActivity.this.fragmentV2;
                if (fragmentV2 != null) {
                    fragmentV2.showLoading();
                }
            }

            @Override
            public void onFailureListener() {
                WebFragmentV2 fragmentV2 = PushWebActivity.this.fragmentV2;
                if (fragmentV2 != null) {
                    fragmentV2.hideLoading();
                }
            }

            @Override
            public void onSuccessListener() {
            }

            @Override
            public void onLoadUrl(String targetUrl) {
                // Only reload while the activity is in a usable state
                if (resumed) {
                    // The extras are rewritten before initFragment runs, and the type becomes 101
                    // so handleUrlIntent will not resolve this link again.
                    getIntent().putExtra(EXTRA_KEY_URL, targetUrl);
                    getIntent().putExtra(EXTRA_KEY_URL_TYPE, EXTRA_VALUE_URL_DEFAULT_LINK);
                    initFragment();
                }
            }
        });
    }

    public static void startActivityStandard(Context context, String url, int urlType) {
        // Passes push type 0, so backing out of a screen opened this way never routes to splash.
        startActivityCommon(context, url, EXTRA_VALUE_DEFAULT_TYPE, urlType);
    }

    public static void startActivityCommon(Context context, String url, int type, int urlType) {
        Intent intent = new Intent(context, PushWebActivity.class);
        // NEW_TASK lets a non-Activity context such as the application start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_URL, url);
        intent.putExtra(EXTRA_KEY_TYPE, type);
        intent.putExtra(EXTRA_KEY_URL_TYPE, urlType);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When this is the task root, the home tab is opened first so leaving does not close the
        // app, then super.onBackPressed still runs.
        if (ClickThrottleUtils.INSTANCE.isTopActivityRoot(getApplicationContext())) {
            RouterManager.getInstance().build("/home/mainTab").navigation(PushWebActivity.this);
        } else if (getIntent() != null) {
            int pushType = getIntent().getIntExtra(EXTRA_KEY_TYPE, EXTRA_VALUE_DEFAULT_TYPE);
            // Only push types above 0 can open splash, and only when SplashUtils says so.
            // super.onBackPressed runs in every branch.
            if (pushType > EXTRA_VALUE_DEFAULT_TYPE  && SplashUtils.shouldShowSplash()) {
                RouterManager.getInstance().build("/home/splash").navigation(PushWebActivity.this);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resolves a dynamic link carried by the new intent when a running instance is relaunched.
        handleUrlIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumed = true;
        // Runs on every start, so coming back to the screen resolves the intent's dynamic link
        // if it has not been loaded yet.
        handleUrlIntent(getIntent());
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Also clears the flag here, so a link that resolves after the state is saved is ignored
        // rather than loaded.
        resumed = false;
        super.onSaveInstanceState(outState);
    }
}
