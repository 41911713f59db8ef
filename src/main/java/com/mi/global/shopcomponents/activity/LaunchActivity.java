/*
 * Routes an app launch to either the privacy consent screen or the main tab screen and shows no
 * content itself. It forwards the launching intent's action, data and extras so the next screen
 * receives them, then finishes without a transition animation.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mi.global.home.ui.MainTabActivity;

import java.util.HashMap;

public final class LaunchActivity extends BaseBridgeActivity {
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting with zero delay runs the routing after onCreate returns, on the next pass of the
        // main thread's message loop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent target = new Intent();
                target.setAction(LaunchActivity.this.getIntent().getAction());
                target.setData(LaunchActivity.this.getIntent().getData());
                Intent launchIntent = LaunchActivity.this.getIntent();
                Bundle extras = launchIntent.getExtras();
                // replaceExtras gets an empty Bundle when the launch carried no extras.
                if (extras == null) {
                    extras = new Bundle();
                }

                target.replaceExtras(extras);
                // Consent comes first: while it is needed, the clear-top flag is not set and the
                // user goes to PrivacyAgreeActivity instead.
                if (PrivacyAgreeActivity.Companion.needsPrivacyConsent(LaunchActivity.this)) {
                    target.setClass(LaunchActivity.this, PrivacyAgreeActivity.class);
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP
                    target.setFlags(67108864);
                    target.setClass(LaunchActivity.this, MainTabActivity.class);
                }

                LaunchActivity.this.startActivity(target);
                LaunchActivity.this.overridePendingTransition(0, 0);
                // Finishing takes this screen off the back stack, so pressing back does not return
                // to it.
                LaunchActivity.this.finish();
            }
        }, 0L);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
