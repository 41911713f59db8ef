/*
 * Shows a prepaid-payment offer passed in as the "prepaidData" extra and returns whether the user
 * accepted it. onCreate reads the offer and the starting checked state, finishes at once if the
 * offer is missing, and otherwise calls initView. initView fills three texts and wires three
 * clicks: the card toggles isChecked and redraws, confirm returns the state with result code 200,
 * and the terms link opens WebActivity. Views are looked up through a lazily built cache keyed by
 * id.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shop.newmodel.checkout.PrepaidData;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.HashMap;

public final class PrepaidDiscountActivity extends BaseActivity {
    /**
     * Result extra key; confirm writes the same literal "isChecked", so callers can read the
     * result with this constant.
     */
    public static final String PREPAID_IS_CHECKED = "isChecked";
    /**
     * Equals the literal 200 that confirm passes to setResult.
     */
    public static final int PREPAID_RESULT_CODE = 200;
    /**
     * CompanionObject has no members and a private constructor, so only this class can create it,
     * and this is the one instance made here.
     */
    public static final CompanionObject Companion = new CompanionObject();
    private PrepaidData prepaidData;
    /**
     * Starts from the "isChecked" extra, or false if it is absent, and each card click flips it.
     */
    private boolean isChecked;
    private HashMap viewCache;

    /**
     * Both states swap the card background and the checkbox drawable together, so the two always
     * match.
     */
    private final void updateCheckboxState(boolean isChecked) {
        if (!isChecked) {
            RelativeLayout view_payment_bg = (RelativeLayout) _$_findCachedViewById(IdRes.view_payment_bg);
            view_payment_bg.setBackground(ContextCompat.getDrawable(this, DrawableRes.shape_payment_offer_unselect));
            View view_prepaid_checkbox = _$_findCachedViewById(IdRes.view_prepaid_checkbox);
            view_prepaid_checkbox.setBackground(ContextCompat.getDrawable(this, DrawableRes.shape_payment_offer_checkbox_uncheck));
        } else {
            RelativeLayout view_payment_bg = (RelativeLayout) _$_findCachedViewById(IdRes.view_payment_bg);
            view_payment_bg.setBackground(ContextCompat.getDrawable(this, DrawableRes.shape_payment_offer_select));
            View view_prepaid_checkbox = _$_findCachedViewById(IdRes.view_prepaid_checkbox);
            view_prepaid_checkbox.setBackground(ContextCompat.getDrawable(this, DrawableRes.shape_payment_offer_checkbox_check));
        }
    }

    public final void initView() {
        // Draws the starting state before any click, so an offer passed in as checked already
        // shows as selected.
        updateCheckboxState(isChecked);
        CustomTextView tv_prepaid_name = (CustomTextView) _$_findCachedViewById(IdRes.tv_prepaid_name);
        PrepaidData prepaidData = this.prepaidData;
        // When called from onCreate, prepaidData is never null here; the null checks only matter
        // if initView is reached some other way.
        tv_prepaid_name.setText(Html.fromHtml(prepaidData != null ? prepaidData.onlinePaymentTitle : null));
        CustomTextView tv_prepaid_content = (CustomTextView) _$_findCachedViewById(IdRes.tv_prepaid_content);
        tv_prepaid_content.setText(prepaidData != null ? prepaidData.goodsPrepaidDesc : null);
        CustomTextView tv_prepaid_tip = (CustomTextView) _$_findCachedViewById(IdRes.tv_prepaid_tip);
        tv_prepaid_tip.setText(prepaidData != null ? prepaidData.paymentMethodDesc : null);
        // The cart view keeps its layout space while hidden.
        mBackView.setVisibility(View.VISIBLE);
        mCartView.setVisibility(View.INVISIBLE);
        _$_findCachedViewById(IdRes.view_payment_bg)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Toggling only changes local state. No result is set until confirm is
                        // pressed, and leaving by back sets none in this code.
                        isChecked = !isChecked;
                        PrepaidDiscountActivity activity = PrepaidDiscountActivity.this;
                        boolean checked = isChecked;
                        activity.updateCheckboxState(checked);
                    }
                });
        _$_findCachedViewById(IdRes.tv_prepaid_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Intent intent = new Intent();
                        intent.putExtra("isChecked", isChecked);
                        // Result code 200 together with the current isChecked lets the caller
                        // match PREPAID_RESULT_CODE.
                        setResult(200, intent);
                        finish();
                    }
                });
        _$_findCachedViewById(IdRes.tv_prepaid_TC)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Intent intent = new Intent();
                        intent.setClass(PrepaidDiscountActivity.this, WebActivity.class);
                        PrepaidData data = PrepaidDiscountActivity.this.prepaidData;
                        // tcUrl is passed as it is, so a missing value sends a null "url" extra.
                        intent.putExtra("url", data != null ? data.tcUrl : null);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(LayoutResourceIds.activity_prepaid_discount);
        setTitle(StringRes.prepaid_activity_title);
        this.prepaidData = (PrepaidData) getIntent().getParcelableExtra("prepaidData");
        this.isChecked = getIntent().getBooleanExtra("isChecked", false);
        // Without an offer there is nothing to show. finish only marks the page to close, so the
        // else branch keeps initView from running.
        if (prepaidData == null) {
            finish();
        } else {
            initView();
        }
    }

    /**
     * After clearing, each view is found again with findViewById on its next use.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * The first call for an id runs findViewById and stores the view, and later calls return the
     * stored one. A null result is stored too, but because get then returns null, the next call
     * searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class CompanionObject {
        private CompanionObject() {
        }
    }
}
