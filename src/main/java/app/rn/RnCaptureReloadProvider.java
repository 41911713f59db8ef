/*
 * Handles a React Native exception reported by the YRN runtime by trying to replace the failing
 * screen. intercept first files a native crash record whenever a throwable is present. It then
 * returns false at the first failed check: a reload is already being prepared, no current module
 * is known, or the current activity is not alive. After calling downgrade on the module, it also
 * returns false if the intent, the bundle URL or the module's retry handler is missing. It returns
 * true only when that handler accepts the URL, and then it finishes the activity.
 */
package app.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.util3.Logger;
import app.render.Navigator2;
import app.render.RetryHandler;
import app.render.RetryRequest;
import app.rn2.RNTrackUtil;
import app.rn2.RnModuleProvider;

import com.mi.global.shop.rn.bean.MiRNCrashBean;
import com.mi.global.shopcomponents.util.CommonUtils2;
import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.api.outer.IYRNCaptureExceptionProvider;
import com.xiaomi.yrn.env.entity.YRNReloadParams;

public class RnCaptureReloadProvider implements IYRNCaptureExceptionProvider {

    /**
     * Reported to the runtime as the reload limit. intercept copies the runtime's own max and
     * current retry counts into the crash record and does not read this value.
     */
    @Override
    public int getMaxReloadCount() {
        return 3;
    }

    @Override
    public boolean intercept(YRNReloadParams yrnReloadParams) {
        Logger.logInfo("CaptureReloadProviderImpl", "rn exception intercept() called,params=" + yrnReloadParams);
        if (yrnReloadParams == null) {
            return false;
        }
        boolean isPrepareReload = yrnReloadParams.isPrepareReload();
        String moduleName = RnModuleProvider.instance.getCurrentModule();
        Logger.logInfo("CaptureReloadProviderImpl", "rn exception intercept(),get miRNModule=" + moduleName + ",isPrepareReload=" + isPrepareReload);
        // The crash record is built before any early return, so a crash is recorded even when a
        // reload is pending or the screen cannot be replaced.
        if (yrnReloadParams.getThrowable() != null) {
            RNTrackUtil.INSTANCE.handleMiRNCrash2(new MiRNCrashBean.Builder()
                    .setThrowable(yrnReloadParams.getThrowable())
                    .setModuleName(moduleName)
                    .setType("native")
                    .setMessage(yrnReloadParams.getThrowable().getMessage())
                    .setTimestamp("" + System.currentTimeMillis())
                    .setPrepareReload(isPrepareReload)
                    .setMaxRetryCount(yrnReloadParams.getMaxRetryCount())
                    .setCurRetryCount(yrnReloadParams.getCurRetryCount())
                    .build());
        }
        // During a prepared reload nothing below runs: no downgrade, no retry and no finish.
        if (isPrepareReload) {
            Logger.logInfo("CaptureReloadProviderImpl", "rn exception intercept() isPrepareReload == true");
            return false;
        }
        if (TextUtils.isEmpty(moduleName)) {
            Logger.logInfo("CaptureReloadProviderImpl", "rn exception intercept() miRNModule is empty");
            return false;
        }
        Activity miRNActivity = YRNManager.getInstance().getCurrentActivity();
        if (!CommonUtils2.isActivityAlive(miRNActivity)) {
            Logger.logInfo("CaptureReloadProviderImpl", "rn exception intercept() miRNActivity is invalid");
            return false;
        }
        Logger.logInfo("CaptureReloadProviderImpl", "rn exception intercept() downgrade and finish activity");
        Navigator2 navigator2 = Navigator2.INSTANCE;
        // downgrade runs before the intent, URL and handler checks, so it has already been called
        // when any of those checks returns false.
        navigator2.downgrade(moduleName);
        Intent intent = miRNActivity.getIntent();
        if (intent == null) {
            return false;
        }
        // The page URL comes from the "url" string inside the intent's "bundle" extra. Without it
        // the retry handler has nothing to open.
        BaseBundle bundle = intent.getBundleExtra("bundle");
        String url = null;
        if (bundle != null) {
            url = bundle.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        RetryHandler iMiRNRetry = navigator2.getRetryHandler(moduleName);
        if (iMiRNRetry == null) {
            return false;
        }
        boolean result = iMiRNRetry.handle(new RetryRequest.Builder()
                .setContext(miRNActivity)
                .setUrl(url)
                .build());
        // The activity is finished only when the handler reports success. Otherwise it stays open
        // and the runtime gets false.
        if (result) {
            miRNActivity.finish();
            return true;
        } else {
            return false;
        }
    }
}
