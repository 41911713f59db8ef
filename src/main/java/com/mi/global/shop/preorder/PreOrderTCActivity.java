/*
 * Terms screen that loads the pre-order terms page into a WebView. When the learn button is
 * tapped, it stores a per-product agreement flag in local preferences and closes. The product id
 * comes from the "id" intent extra and becomes the suffix of the preference key.
 */
package com.mi.global.shop.preorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.util.ApiUrls;
import com.mi.util.LocalPrefUtil;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

public class PreOrderTCActivity extends BaseActivity {
    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.learn_btn)
    CustomTextView learnBtn;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_pre_order_tc);
        // Must come after setCustomContentView, so the ids bound here already exist in the content
        // view.
        ButterKnife.bind(this);

        mBackView.setVisibility(View.VISIBLE);
        setTitle(R.string.pre_order_t_c);

        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("id");
        }

        wv.loadUrl(ApiUrls.buildWebUrl(ApiUrls.getPreOrderTermsUrl()));
    }

    @OnClick(R.id.learn_btn)
    public void onViewClicked() {
        // For id "42" the stored key is "pref_key_has_agreen_conditions_42", set to true.
        LocalPrefUtil.PrefsEditor.setBooleanPref(ShopApp.getInstance(), "pref_key_has_agreen_conditions_" + productId, true);
        finish();
    }
}
