/*
 * Hosts one React Native page. onCreate reads appName and module from the intent, asserts them and
 * calls attachModule. It then sets the container layout and posts the creation of the page's
 * fragment into that container. Saved state has its fragment entry dropped before super.onCreate,
 * and its other entries are merged into the intent afterwards.
 */
package com.xiaomi.yrn.view.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.view.R;
import com.xiaomi.yrn.view.base.YRNBaseFragmentActivity;
import com.xiaomi.yrn.view.helper.YRNAssertHelper;

public class YRNActivity extends YRNBaseFragmentActivity {
    protected FrameLayout container;
    protected String mAppName;
    protected String mModule;
    // The saved fragment state under this key is removed in onCreate, so old fragments
    // are not restored next to the newly created one.
    static final String FRAGMENTS_TAG = "android:support:fragments";


    private void handleIntent() {
        Assertions.assertNotNull(getIntent(), "getIntent() can not be null!");
        this.mAppName = getIntent().getStringExtra("appName");
        this.mModule = getIntent().getStringExtra("module");
        YRNAssertHelper.assertInfo(mAppName, mModule);
        attachModule(mAppName, mModule);
    }

    private void initFragment(Bundle bundle) {
        container = findViewById(R.id.container);
        // Posting defers the fragment transaction until the container's queued message runs. By
        // then the activity may be finishing or destroyed, which is why the early return is
        // needed.
        container.post(() -> {
            if (isDestroyed() || isFinishing() || container == null) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = YRNViewManager.getInstance().newFragment(mAppName, mModule, bundle);
            transaction.replace(R.id.container, fragment);
            // commitAllowingStateLoss lets the replace go ahead even after the activity's state
            // has been saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);

        handleIntent();

        // Here keep the "savedInstanceState" as the parameters of intent
        if (savedInstanceState != null) {
            // This runs after handleIntent, so mAppName and mModule always come from the original
            // intent. The merged entries only affect later reads of the intent.
            getIntent().putExtras(savedInstanceState);
        }

        setContentView(R.layout.yrn_container);
        initFragment(getIntent().getBundleExtra("bundle"));
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Empty values are left out of the saved state.
        if (!TextUtils.isEmpty(mAppName)) {
            savedInstanceState.putString("appName", mAppName);
        }
        if (!TextUtils.isEmpty(mModule)) {
            savedInstanceState.putString("module", mModule);
        }
    }

}
