/*
 * Shows a full-screen guide about screen protection with a transparent status bar and offers three
 * ways to leave it. Every tap is sent to AnalyticsTracker under the guidescreenprotect page. Taps
 * on the content area are only recorded and leave the screen open; close and got-it finish it;
 * learn more opens WebActivity on the phone-protection page and then finishes.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.StatusBarUtil;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.mi.global.shopcomponents.util.ConnectionHelper;

public final class GuideScreenProtectActivity extends BaseBridgeActivity {
    public static final GuideScreenProtectActivity.CompanionHelper Companion = new GuideScreenProtectActivity.CompanionHelper(null);
    /**
     * Created on first use and maps a view id to its view; filled by _$_findCachedViewById and
     * emptied by _$_clearFindViewByIdCache.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutResourceIds.activity_guide_screen_protect);
        StatusBarUtil.setTransparentStatusBar(this.getWindow());
        ((ConstraintLayout)this._$_findCachedViewById(IdRes.cl_content)).setOnClickListener(SpaceClickListener.INSTANCE);
        ((ImageView)this._$_findCachedViewById(IdRes.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsTracker.trackEvent("close_click", "guidescreenprotect");
                GuideScreenProtectActivity.this.finish();
            }
        });
        ((CustomTextView)this._$_findCachedViewById(IdRes.tv_learn_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsTracker.trackEvent("learn_more_click", "guidescreenprotect");
                Intent intent = new Intent(GuideScreenProtectActivity.this, WebActivity.class);
                // ConnectionHelper.getFullUrl builds the full address from this path, and it
                // reaches WebActivity as the url extra.
                intent.putExtra("url", ConnectionHelper.getFullUrl("/in/app/service/phoneprotection/#screenprotect"));
                GuideScreenProtectActivity.this.startActivity(intent);
                // Finishing after starting WebActivity means pressing back on the web page skips
                // this guide.
                GuideScreenProtectActivity.this.finish();
            }
        });
        ((CustomTextView)this._$_findCachedViewById(IdRes.tv_get_it)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsTracker.trackEvent("got_it_click", "guidescreenprotect");
                GuideScreenProtectActivity.this.finish();
            }
        });
    }

    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks each view up once and caches it; a null result is stored but found again on the next
     * call, because get returns null.
     */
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

    public static final class CompanionHelper {
        private CompanionHelper() {
        }

        public CompanionHelper(DefaultConstructorMarker marker) {
            this();
        }
    }
}
