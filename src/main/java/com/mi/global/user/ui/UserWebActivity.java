package com.mi.global.user.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mi.global.shopcomponents.activity.CommonBaseActivity;

import og.UserWebBinding;
import mg.ShopRes;

@Route(path = "/user/web")
public final class UserWebActivity extends CommonBaseActivity<UserWebBinding> {
    @Autowired(name = "url")
    public String url = "";

    @Override
    public int getLayoutId() {
        return ShopRes.userWebLayout;
    }

    @Override
    public void initView() {
        setCartViewVisible(false);
        mBackView.setVisibility(View.VISIBLE);
        getBinding().setLifecycleOwner(this);
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.setWebViewClient(new UserWebViewClient());
        getBinding().webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
    }

    @Override
    public void loadData(boolean fromUser) {
        getBinding().webView.loadUrl(url);
    }
}
