/*
 * Lays out two phone cards, a title, an agreement view and an other-login button from one inflated
 * layout. The outer listener is wrapped in a separate adapter for each card, which forwards that
 * card's view and phone account unchanged. The agreement's selection and visibility are driven
 * through the two setters.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.passport.ui.data.PhoneAccount;

import pq.LayoutIds;
import pq.ResIds;

public class DoublePhoneLayout extends FrameLayout {
    private PhoneCard cardOne;
    private PhoneCard cardTwo;
    private TextView titleText;
    private AgreementView agreementView;

    public DoublePhoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public DoublePhoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.double_phone_layout, this);
        this.agreementView = (AgreementView)this.findViewById(ResIds.user_agreement);
        this.cardOne = (PhoneCard)this.findViewById(ResIds.phone_card_first);
        this.cardTwo = (PhoneCard)this.findViewById(ResIds.phone_card_second);
        this.titleText = (TextView)this.findViewById(ResIds.title);
        View otherAccountBtn = this.findViewById(ResIds.other_login);
        otherAccountBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    public void setOnActionListener(final OnActionListener actionListener) {
        // Each card gets its own forwarder that captures actionListener, which is why the
        // parameter is final; calling this method again replaces both forwarders.
        this.cardOne.setOnActionListener(new PhoneCard.OnActionListener() {
            public void onAction(View view, PhoneAccount phoneAccount) {
                actionListener.onAction(view, phoneAccount);
            }
        });
        this.cardTwo.setOnActionListener(new PhoneCard.OnActionListener() {
            public void onAction(View view, PhoneAccount phoneAccount) {
                actionListener.onAction(view, phoneAccount);
            }
        });
    }

    public void setUserAgreementSelected(boolean selected) {
        // Changes only the selection and leaves visibility as it is.
        this.agreementView.setUserAgreementSelected(selected);
    }

    public void setUserAgreementVisible(boolean visible) {
        // Selection is set opposite to visibility: hiding the view marks the agreement selected,
        // and showing it clears the selection.
        this.agreementView.setUserAgreementSelected(!visible);
        // Uses GONE rather than INVISIBLE, so a hidden agreement takes no layout space.
        this.agreementView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnActionListener extends PhoneCard.OnActionListener {
    }
}
