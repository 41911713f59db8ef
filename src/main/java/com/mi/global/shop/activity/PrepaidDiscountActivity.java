/*
 * Lets the user toggle a prepaid discount option and returns the choice to the caller. onCreate
 * reads a PrepaidData parcel and the starting checked flag from the intent, and closes at once if
 * the parcel is missing. initView then fills the texts and wires three clicks: the payment row
 * flips prepaidChecked and redraws through updatePaymentState, confirm returns the flag, and the
 * terms link opens WebActivity. Views are found through a lazily built map from id to view.
 */
package com.mi.global.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mi.global.shop.R;
import com.mi.global.shop.Res.ViewIds;
import com.mi.global.shop.newmodel.checkout.PrepaidData;
import com.mi.global.shop.widget.CustomTextView;

import java.util.HashMap;

public final class PrepaidDiscountActivity extends BaseActivity {
    /**
     * Used as the result code in place of RESULT_OK, so a caller must check for 200 before reading
     * the PREPAID_IS_CHECKED extra.
     */
    public static final int PREPAID_RESULT_CODE = 200;
    public static final String PREPAID_IS_CHECKED = "isChecked";

    private boolean prepaidChecked;
    private PrepaidData prepaidData;
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(R.layout.activity_prepaid_discount);
        setTitle(R.string.prepaid_activity_title);

        prepaidData = getIntent().getParcelableExtra("prepaidData");
        // A missing extra gives false, so the option starts unchecked.
        prepaidChecked = getIntent().getBooleanExtra(PREPAID_IS_CHECKED, false);

        // With no data there is nothing to show, so the activity closes without setting a result
        // and initView is never reached.
        if (prepaidData == null)
        {
            finish();
            return;
        }
        initView();
    }

    public final void initView() {
        // The starting state is drawn before the clicks are wired, so the row matches the flag
        // passed in.
        updatePaymentState(prepaidChecked);

        CustomTextView tv_prepaid_name = (CustomTextView)_$_findCachedViewById(ViewIds.tv_prepaid_name);
        // Html.fromHtml renders markup in the title only; the other two texts are set as plain
        // strings.
        tv_prepaid_name.setText(Html.fromHtml(prepaidData != null ? prepaidData.onlinePaymentTitle : null));

        CustomTextView tv_prepaid_content = (CustomTextView)_$_findCachedViewById(ViewIds.tv_prepaid_content);
        tv_prepaid_content.setText(prepaidData != null ? prepaidData.goodsPrepaidDesc : null);

        CustomTextView tv_prepaid_tip = (CustomTextView)_$_findCachedViewById(ViewIds.tv_prepaid_tip);
        tv_prepaid_tip.setText(prepaidData != null ? prepaidData.paymentMethodDesc : null);

        View backView = this.mBackView;
        backView.setVisibility(View.VISIBLE);

        View cartView = this.mCartView;
        cartView.setVisibility(View.INVISIBLE);

        ((RelativeLayout)this._$_findCachedViewById(ViewIds.view_payment_bg)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                // The choice lives only in this field. Each tap redraws from it, and nothing is
                // returned until confirm.
                prepaidChecked = !prepaidChecked;
                updatePaymentState(prepaidChecked);
            }
        }));

        ((CustomTextView)this._$_findCachedViewById(ViewIds.tv_prepaid_confirm)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(PREPAID_IS_CHECKED, prepaidChecked);
                // Only this button sets a result; leaving any other way returns no flag.
                setResult( PREPAID_RESULT_CODE, resultIntent);
                finish();
            }
        }));

        ((CustomTextView)this._$_findCachedViewById(ViewIds.tv_prepaid_TC)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent();
                intent.setClass(PrepaidDiscountActivity.this, WebActivity.class);
                // WebActivity receives the terms URL under the "url" extra.
                intent.putExtra("url", prepaidData != null ? prepaidData.tcUrl : null);
                startActivity(intent);
            }
        }));
    }

    /**
     * The parameter shadows the field. Each branch sets the row background and the checkbox
     * background together, so the two always match.
     */
    private final void updatePaymentState(boolean prepaidChecked) {
        if (prepaidChecked == false) {
            RelativeLayout view_payment_bg = (RelativeLayout)_$_findCachedViewById(ViewIds.view_payment_bg);
            view_payment_bg.setBackground(ContextCompat.getDrawable((Context)this, R.drawable.shape_payment_offer_unselect));

            View view_prepaid_checkbox = _$_findCachedViewById(ViewIds.view_prepaid_checkbox);
            view_prepaid_checkbox.setBackground(ContextCompat.getDrawable((Context)this, R.drawable.shape_payment_offer_checkbox_uncheck));
        } else {
            RelativeLayout view_payment_bg = (RelativeLayout)_$_findCachedViewById(ViewIds.view_payment_bg);
            view_payment_bg.setBackground(ContextCompat.getDrawable((Context)this, R.drawable.shape_payment_offer_select));

            View view_prepaid_checkbox = _$_findCachedViewById(ViewIds.view_prepaid_checkbox);
            view_prepaid_checkbox.setBackground(ContextCompat.getDrawable((Context)this, R.drawable.shape_payment_offer_checkbox_check));
        }
    }

    private HashMap cachedViews;

    /**
     * Emptying the map makes the next lookups call findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * The first lookup for an id calls findViewById and stores the result. A stored null reads the
     * same as a missing entry, so that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }

        View view = (View)((HashMap)cachedViews).get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            ((HashMap)cachedViews).put(viewId, view);
        }

        return view;
    }

    /**
     * It has no members, and the private constructor leaves the static instance above as the only
     * one.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
