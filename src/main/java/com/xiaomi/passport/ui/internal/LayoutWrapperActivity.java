/*
 * Lays out every passport page from one shared layout: onCreate inflates the wrapper, then asks
 * the subclass to fill the content area and then the footer area.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.account.passportsdk.account_sso.R;

/**
 * Base of the passport pages: a header with the page title, the page's content and its footer.
 */
public abstract class LayoutWrapperActivity extends Activity {
    private TextView mHeaderTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_layout_wrapper);
        mHeaderTitle = findViewById(R.id.passport_header_title);
        // Runs inside super.onCreate, so a subclass's views exist as soon as its own onCreate
        // returns from super.
        onCreateContentView((ViewGroup) findViewById(R.id.passport_content));
        onCreateFooterView((ViewGroup) findViewById(R.id.passport_footer));
    }

    /**
     * Valid only after onCreate, which is where mHeaderTitle is looked up.
     */
    protected void setHeaderTitle(String title) {
        mHeaderTitle.setText(title);
    }

    public abstract void onCreateContentView(ViewGroup parent);

    public abstract void onCreateFooterView(ViewGroup parent);
}
