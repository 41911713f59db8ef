/*
 * Shows two phone account cards, a title, a logo, an agreement view and a content container, all
 * inflated from one layout, plus an other-login button. Tapping that button records an analytics
 * event whose name depends on the static darkMode flag in StatusBarUtils, then clears that flag.
 * An action listener given to this view goes directly to both cards.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pq.LayoutIds;
import pq.ResIds;
import qs.StatisticsTracker;
import app.util5.StatusBarUtils;

public class DoublePhoneAccountLayout extends FrameLayout {
    private PhoneAccountCard accountCardOne;
    private PhoneAccountCard accountCardTwo;
    private Context context;
    private FrameLayout contentContainer;
    private ImageView logoImage;
    private TextView titleText;
    private AgreementView agreementView;

    public DoublePhoneAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public DoublePhoneAccountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.double_phone_account_layout, this);
        View otherAccountBtn = this.findViewById(ResIds.other_login);
        otherAccountBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The flag is static and shared: reading it and then resetting it to false means
                // only the first tap after it was set logs the dialog event, and later taps log
                // the plain one.
                if (StatusBarUtils.darkMode) {
                    StatisticsTracker.trackEvent("phoneaccount_dialog_double_otherlogin");
                } else {
                    StatisticsTracker.trackEvent("phoneaccount_otherlogin");
                }

                StatusBarUtils.darkMode = false;
            }
        });
        this.agreementView = (AgreementView)this.findViewById(ResIds.user_agreement);
        this.accountCardOne = (PhoneAccountCard)this.findViewById(ResIds.phone_card_first);
        this.accountCardTwo = (PhoneAccountCard)this.findViewById(ResIds.phone_card_second);
        this.titleText = (TextView)this.findViewById(ResIds.title);
        this.logoImage = (ImageView)this.findViewById(ResIds.logo);
        this.contentContainer = (FrameLayout)this.findViewById(ResIds.content_container);
    }

    public void setProtocalHolder(ProtocolHolder mProtocalHolder) {
    }

    public void setOnActionListener(DoublePhoneAccountLayout.OnActionListener actionListener) {
        // The same listener instance goes to both cards, so it receives actions from either card;
        // this is allowed because this interface extends the card's listener interface.
        PhoneAccountCard card = this.accountCardOne;
        card.setOnActionListener(actionListener);
        card = this.accountCardTwo;
        card.setOnActionListener(actionListener);
    }

    public interface OnActionListener extends PhoneAccountCard.OnActionListener {
    }
}
