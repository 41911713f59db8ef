/*
 * Hosts a PhotoListFragment for one user, who is chosen by the uid string extra, under a title
 * from TitleHelper. The launcher writes that extra and onCreate reads it back when building the
 * fragment. The view cache methods use the same lazy per-id lookup as the single-photo screen.
 */
package com.mi.global.shopcomponents.zalbelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.zalbelor.fragment.PhotoListFragment;
import com.mi.global.shopcomponents.zalbelor.util.TitleHelper;

import java.util.HashMap;

public final class OthersPhotoListActivity extends BaseZalbeLorActivity {
    public static final String PAGE_ID = "cat_others_page";
    /**
     * Static launcher, used as Companion.start(context, uid); with its private constructor, this
     * field is the only instance created here.
     */
    public static final OthersPhotoListLauncher Companion = new OthersPhotoListLauncher();
    private HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return LayoutResourceIds.zalbelor_activity_photo_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(TitleHelper.INSTANCE.getOtherPersonTitle());
        // The uid arrives as a String: a null Long given to the launcher arrives as the text
        // "null", and a missing extra arrives as null.
        PhotoListFragment fragment = PhotoListFragment.PhotoListFactory.newInstance$default(PhotoListFragment.factory, getIntent().getStringExtra("uid"), 0, 2, null);
        // The fragment goes into the fl_content container through the FragmentTransaction returned
        // here.
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.q(IdRes.fl_content, fragment);
        transaction.i();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A stored null counts as a miss, so an id that is not in the layout is searched again on
        // every call.
        if (view == null) {
            View findViewById = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    public static final class OthersPhotoListLauncher {
        private OthersPhotoListLauncher() {
        }

        public final void start(Context context, Long uid) {
            Intent intent = new Intent(context, OthersPhotoListActivity.class);
            // The flag is added only when context is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // String.valueOf on a null Long gives "null", so after start the uid extra is always
            // present as text.
            intent.putExtra("uid", String.valueOf(uid));
            context.startActivity(intent);
        }
    }
}
