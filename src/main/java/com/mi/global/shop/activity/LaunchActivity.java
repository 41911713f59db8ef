/*
 * Routes the app's launch intent without showing any layout. It copies the incoming action, data
 * and extras into a new intent. That intent goes to PrivacyAgreeActivity when
 * PrivacyAgreeActivity.Companion.shouldShow returns true, and otherwise to MainTabActivity with
 * clear-top set. The routing is posted to a new Handler with zero delay, so it runs on a later
 * turn of the main message loop, after onCreate returns. The activity then finishes with no
 * transition animation.
 */
package com.mi.global.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.HashMap;

public final class LaunchActivity extends BaseBridgeActivity {
    /**
     * onCreate never sets a content view, so lookups through this cache find no views of this
     * activity's own.
     */
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent();
                Intent intent2 = LaunchActivity.this.getIntent();
                intent.setAction(intent2.getAction());
                Intent intent3 = LaunchActivity.this.getIntent();
                intent.setData(intent3.getData());
                Intent intent4 = LaunchActivity.this.getIntent();
                Bundle extras = intent4.getExtras();
                // When the launching intent carries no extras, an empty Bundle is used, so the
                // forwarded intent always gets a Bundle from replaceExtras.
                if (extras == null) {
                    extras = new Bundle();
                }
                intent.replaceExtras(extras);
                // The privacy screen gets the intent without flags. Only the main-tab path adds
                // FLAG_ACTIVITY_CLEAR_TOP.
                if (PrivacyAgreeActivity.Companion.shouldShow((Context) LaunchActivity.this)) {
                    intent.setClass(LaunchActivity.this, PrivacyAgreeActivity.class);
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP
                    intent.setFlags(67108864);
                    intent.setClass(LaunchActivity.this, MainTabActivity.class);
                }
                LaunchActivity.this.startActivity(intent);
                // Passing 0 for both animations makes the hop to the next screen show no
                // transition.
                LaunchActivity.this.overridePendingTransition(0, 0);
                // Finishing removes this launcher hop from the back stack, so Back from the next
                // screen does not return here.
                LaunchActivity.this.finish();
            }
        }, 0);
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
