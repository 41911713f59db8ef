/*
 * Hosts a photo list fragment for one user. The companion starter stores the user id as a string
 * in the "uid" extra. onCreate reads it back, builds a PhotoListFragment for it and hands it to
 * the support fragment manager with the fl_content container. The title comes from TitleConfig.
 */
package com.mi.global.shop.zalbelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mi.global.shop.R;
import com.mi.global.shop.zalbelor.common.config.TitleConfig;
import com.mi.global.shop.zalbelor.gamelist.PhotoListFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class OthersPhotoListActivity extends BaseZalbeLorActivity {

    public static final String PAGE_ID = "cat_others_page";
    public static final Companion Companion = new Companion(null);

    /**
     * Maps a view id to its view, filled lazily by _$_findCachedViewById.
     */
    private HashMap viewCache5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(TitleConfig.INSTANCE.getOtherPersonTitle());

        // A missing extra yields null, which is passed to the fragment as is.
        String uid = getIntent().getStringExtra("uid");
        PhotoListFragment fragment = PhotoListFragment.Companion.newInstance$default(PhotoListFragment.Companion, uid, 0, 2, null);
        getSupportFragmentManager().a().b(R.id.fl_content, fragment).d();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache5 != null) {
            this.viewCache5.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this.viewCache5 == null) {
            this.viewCache5 = new HashMap();
        }

        // Ids not found in the layout are cached as null and looked up again on every call.
        View v = (View) this.viewCache5.get(Integer.valueOf(i));
        if (v == null) {
            v = this.findViewById(i);
            this.viewCache5.put(Integer.valueOf(i), v);
        }

        return v;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zalbelor_activity_photo_list;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The id is converted with String.valueOf, so a null id is stored as the text "null". A
         * fixed launch flag is added when context is not an Activity.
         */
        public final void start(Context context, Long userId) {
            Intent intent = new Intent(context, OthersPhotoListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            intent.putExtra("uid", String.valueOf(userId));
            context.startActivity(intent);
        }
    }
}
