/*
 * Shows a one-screen guide about screen protection and handles its four tap targets, each of which
 * logs a click event under the page name "guidescreenprotect". Tapping the content area only logs.
 * Close and "got it" log and then finish. "Learn more" logs, opens WebActivity on a fixed page and
 * then finishes. Views are found through a lazily built map from view id to view, which all the
 * listeners in onCreate share.
 */
package com.mi.global.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mi.global.shop.R;
import com.mi.global.shop.util.StatusBarUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.CustomTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class GuideScreenProtectActivity extends BaseBridgeActivity {
    /**
     * Static companion instance; the Companion class declares only its two constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Null until the first _$_findCachedViewById call creates it, and emptied, not discarded, by
     * _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide_screen_protect);
        // Runs after setContentView, so the status bar is set up for the inflated layout.
        StatusBarUtil.initStatusBar((Context) this);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_content)).setOnClickListener(
                SpaceClickListener.INSTANCE);
        ((ImageView) _$_findCachedViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The event name differs per control ("close_click", "learn_more_click",
                // "got_it_click"), while the page name stays the same.
                TrackUtils.trackClick("close_click", "guidescreenprotect");
                GuideScreenProtectActivity.this.finish();
            }
        });
        ((CustomTextView) _$_findCachedViewById(R.id.tv_learn_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TrackUtils.trackClick("learn_more_click", "guidescreenprotect");
                // The target page reaches WebActivity through the "url" extra.
                Intent intent = new Intent((Context) GuideScreenProtectActivity.this, WebActivity.class);
                intent.putExtra("url", "https://shop.example/in/app/service/phoneprotection/#screenprotect");
                GuideScreenProtectActivity.this.startActivity(intent);
                // Finishing after startActivity means Back from the web page skips this guide.
                GuideScreenProtectActivity.this.finish();
            }
        });
        ((CustomTextView) _$_findCachedViewById(R.id.tv_get_it)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TrackUtils.trackClick("got_it_click", "guidescreenprotect");
                GuideScreenProtectActivity.this.finish();
            }
        });
    }

    /**
     * The first lookup for an id calls findViewById and stores the result. Later lookups return
     * the stored view, so a second call for R.id.iv_close does no tree search. A stored null
     * counts as a miss, so ids absent from the layout are searched again on every call.
     */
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

    /**
     * Only empties the map, so the next lookup per id calls findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only delegates to the private constructor, so both paths build the same empty object.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
