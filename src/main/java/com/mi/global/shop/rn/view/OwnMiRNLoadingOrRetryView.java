/*
 * Serves as the loading and retry view for a YRN page, starting GONE and kept GONE by dismiss.
 * showRetry first retries through the registered retry listener, up to three times per view. After
 * that it hands the page's URL to the module's RetryHandler from Navigator2. If that handler
 * accepts the request, the current activity is finished.
 */
package com.mi.global.shop.rn.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.api.outer.IYRNLoadingRetryViewProvider;

import app.render.RetryHandler;
import app.render.Navigator2;
import app.render.RetryRequest;

import app.rn2.Ga4Reporter;

public class OwnMiRNLoadingOrRetryView extends FrameLayout implements IYRNLoadingRetryViewProvider {
    /**
     * Set only by the Bundle constructor. Views built from XML attributes keep null arguments, so
     * showRetry does nothing for them.
     */
    private Bundle arguments;
    /**
     * Counts automatic retries for this view instance. It is never reset, so once it reaches
     * three, every later showRetry takes the RetryHandler path.
     */
    private int retryCount = 0;
    private OnClickListener retryListener;

    public OwnMiRNLoadingOrRetryView(Context context, Bundle arguments) {
        super(context);
        setVisibility(GONE);
        this.arguments = arguments;
    }

    public OwnMiRNLoadingOrRetryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OwnMiRNLoadingOrRetryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    @Override
    public void showRetry() {
        if (arguments == null)
            return;

        String module = arguments.getString("module");
        if (TextUtils.isEmpty(module)) {
            module = "unknown";
        }

        // Example: the first three calls raise retryCount to 1, 2 and 3 and retry each time. The
        // fourth call finds 3 not below 3 and falls through.
        int RETRY_MAX_COUNT = 3;
        if (retryCount < RETRY_MAX_COUNT) {
            retryCount++;
            Ga4Reporter.INSTANCE.reportGa4Fields("mirn_show_retry", module, true, RETRY_MAX_COUNT, retryCount);
            // handle retry
            if (retryListener != null) {
                retryListener.onClick(null);
            }
            return;
        }

        Ga4Reporter.INSTANCE.reportGa4Fields("mirn_show_retry", module, false, RETRY_MAX_COUNT, retryCount);

        Activity activity = YRNManager.getInstance().getCurrentActivity();
        RetryHandler handler = Navigator2.INSTANCE.getRetryHandler(module);
        if (handler == null)
            return;// no handler

        // The handler is removed before the URL check, so each module's handler is used at most
        // once, even when the URL is empty.
        Navigator2.INSTANCE.removeRetryHandler(module);
        String url = arguments.getString("url");
        if (TextUtils.isEmpty(url))
            return;// invalid url
        if (handler.handle(new RetryRequest.Builder().setContext(activity).setUrl(url).build())) {
            // 开始关闭页面
            activity.finish();
        }
    }

    @Override
    public void setOnRetryListener(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public View getView() {
        return this;
    }
}
