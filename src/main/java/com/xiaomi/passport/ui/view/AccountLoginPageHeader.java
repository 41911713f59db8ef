/*
 * Builds a login page header from an inflated layout that holds back and help buttons plus title
 * and subtitle texts. The header registers itself as click listener on all four, then sets
 * accessibility descriptions on the two buttons. Both constructors run the same setup.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import pq.LayoutIds;
import pq.ResIds;
import pq.StringIds;

public class AccountLoginPageHeader extends FrameLayout implements View.OnClickListener {
    private View backButton;
    private View helpButton;
    private TextView subtitleText;
    private TextView titleText;

    public AccountLoginPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public AccountLoginPageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void updateContentDescriptions() {
        this.helpButton.setContentDescription(this.getResources().getString(StringIds.header_help_description));
        this.backButton.setContentDescription(this.getResources().getString(StringIds.header_back_description));
    }

    private void initView(Context context) {
        // Inflates with this view as root so the lookups below can find the children; if the
        // layout lacked any of these ids, findViewById would return null and the listener calls
        // would throw.
        LayoutInflater.from(context).inflate(LayoutIds.account_login_page_header, this);
        this.backButton = this.findViewById(ResIds.header_back);
        this.backButton.setOnClickListener(this);
        this.helpButton = this.findViewById(ResIds.header_help);
        this.helpButton.setOnClickListener(this);
        this.titleText = (TextView)this.findViewById(ResIds.header_title);
        this.titleText.setOnClickListener(this);
        this.subtitleText = (TextView)this.findViewById(ResIds.header_subtitle);
        this.subtitleText.setOnClickListener(this);
        // Must run after the lookups, because it dereferences both button fields.
        this.updateContentDescriptions();
    }

    public void onClick(View v) {
    }

    public void setOnActionListener(AccountLoginPageHeader.OnActionListener onActionListener) {
    }

    public interface OnActionListener {
    }
}
