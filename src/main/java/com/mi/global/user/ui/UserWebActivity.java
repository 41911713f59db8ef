/*
 * Shows a web page at the route "/user/web" inside a WebView. The url field is filled from the
 * "url" intent extra and loaded in loadData, and each page title becomes the activity title when
 * it arrives.
 */
package com.mi.global.user.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mi.global.shopcomponents.activity.CommonBaseActivity;

import com.mi.global.user.databinding.UserWebBinding;
import app.res2.LayoutRes;

@Route(path = "/user/web")
public final class UserWebActivity extends CommonBaseActivity<UserWebBinding> {
    @Autowired(name = "url")
    public String url = "";

    @Override
    public int getLayoutId() {
        return LayoutRes.userWebLayout;
    }

    @Override
    public void initView() {
        // The cart button is hidden and the back button shown, since this screen only displays a
        // page.
        mCartView.setVisibility(View.GONE);
        mBackView.setVisibility(View.VISIBLE);
        getBindingView().setLifecycleOwner(this);
        // JavaScript is enabled so that page scripts run.
        getBindingView().webView.getSettings().setJavaScriptEnabled(true);
        getBindingView().webView.setWebViewClient(new UserWebViewClient());
        getBindingView().webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the activity title each time the page reports a new title.
                setTitle(title);
            }
        });
    }

    @Override
    public void loadData(boolean fromUser) {
        // Loads whatever url holds when called; a second call reloads the same address.
        getBindingView().webView.loadUrl(url);
    }
}
