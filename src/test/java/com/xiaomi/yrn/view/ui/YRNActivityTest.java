package com.xiaomi.yrn.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;
import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.outer.IYRNInfoProvider;
import com.xiaomi.yrn.env.api.outer.IYRNNetFrameProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.config.YRNConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleDownloadInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNNetworkLoadRequest;
import com.xiaomi.yrn.view.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A YRN page opened while the bundle server can't be reached: the common bundle is neither built
 * in nor cached, its request fails, and the page offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YRNActivityTest {
    private static final String APP = "YrnTestApp";
    /** Bundle-info requests the page made. */
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    /** The bundle server, unreachable. */
    static class OfflineNet implements IYRNNetFrameProvider {
        @Override
        public List<YRNBundleInfo> parseBuiltinBundleInfoJson(String localJsonPath, String bundleName) {
            return new ArrayList<>();
        }

        @Override
        public void getNetBundleInfo(YRNBundleRequestBean request, IYRNCallback<YRNBundleResponseBean> callback) {
            REQUESTS.incrementAndGet();
            callback.onFailure(-1, "offline");
        }

        @Override
        public boolean downloadBundle(YRNNetworkLoadRequest request, IYRNCallback<YRNBundleDownloadInfo> callback) {
            callback.onFailure(-1, "offline");
            return false;
        }
    }

    static class Info implements IYRNInfoProvider {
        public WritableMap getBizInjectJSGlobalMap(String bizName) { return null; }
        public String getBundleFileName(String bizName) { return "index.android.bundle"; }
        public String getCommonModuleName() { return "common"; }
        public String getJSMainModulePath() { return "index.android"; }
        public List<ReactPackage> getReactPackages() { return Collections.emptyList(); }
        public List<String> getPreLoadBundle() { return Collections.emptyList(); }
        public boolean isSingleFullBundle() { return false; }
        public String getAssetsBuiltInBundleJsonPath() { return null; }
        public boolean isEnableRN() { return true; }
    }

    @Before
    public void initYrnOnce() {
        if (!YRNManager.getInstance().isInit()) {
            List<YRNAppConfig> apps = new ArrayList<>();
            apps.add(new YRNAppConfig.Builder().appName(APP).maxApiLevel(1).rnEngineVersion("610")
                    .infoProvider(new Info()).customNetFrameProvider(new OfflineNet()).build());
            YRNManager.getInstance().init(new YRNConfig.Builder()
                    .application(RuntimeEnvironment.getApplication()).devMode(false).envConfigList(apps).build());
        }
    }

    private YRNActivity open(String module) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YRNActivity.class)
                .putExtra("appName", APP).putExtra("module", module);
        YRNActivity activity = Robolectric.buildActivity(YRNActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageWithoutReachableBundleServerShowsRetry() {
        int before = REQUESTS.get();
        YRNActivity activity = open("home");

        assertTrue("the common bundle was requested", REQUESTS.get() > before);
        View retry = activity.findViewById(R.id.btnRetry);
        assertNotNull(retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertEquals("Loading failed", ((TextView) activity.findViewById(R.id.tvLoadError)).getText().toString());
    }

    @Test
    public void permissionAnswerReachesReactNativesListenerUntilItIsDone() {
        YRNActivity activity = open("home");
        List<Integer> answers = new ArrayList<>();
        activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 7, (code, permissions, results) -> {
            answers.add(code);
            return true;
        });

        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});

        assertEquals("a listener that is done gets no later answer", Collections.singletonList(7), answers);
    }

    @Test
    public void retryLoadsAgainAndFailsAgain() {
        YRNActivity activity = open("cart");
        int before = REQUESTS.get();

        activity.findViewById(R.id.btnRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("retry asked the server again", REQUESTS.get() > before);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRetry).getVisibility());
    }
}
