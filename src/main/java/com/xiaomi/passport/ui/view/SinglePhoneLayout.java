/*
 * Inflates the single-phone layout with an agreement view, a PhoneCard and a confirm button. The
 * agreement state is driven from outside through two setters that forward to AgreementView.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import pq.LayoutIds;
import pq.ResIds;

public class SinglePhoneLayout extends FrameLayout {

    private Button button;

    private AgreementView agreementView;

    private PhoneCard phoneCard;

    public SinglePhoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SinglePhoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.SINGLE_PHONE, this);

        agreementView = findViewById(ResIds.AGREEMENT_VIEW);
        // The view under ACCOUNT_CARD is assigned to a PhoneCard, so this layout must place a
        // PhoneCard at that ID.
        phoneCard = findViewById(ResIds.ACCOUNT_CARD);
        button = findViewById(ResIds.CONFIRM_BUTTON);

        // Registering a listener makes the button and the card area clickable, so their taps are
        // consumed.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View cardClick = findViewById(ResIds.CARD_CLICKABLE);
        cardClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Forwards straight to the agreement view with no state kept here.
     */
    public void setUserAgreementSelected(boolean selected) {
        agreementView.setUserAgreementSelected(selected);
    }

    /**
     * visible=true clears the selection and shows the view. visible=false selects it and sets
     * GONE, so it takes no space.
     */
    public void setUserAgreementVisible(boolean visible) {
        // a hidden agreement is left unselected only when it is shown
        agreementView.setUserAgreementSelected(!visible);
        agreementView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnActionListener(OnActionListener listener){

    }

    /**
     * Listeners receive the clicked view and a PhoneAccount, as PhoneCard defines.
     */
    public interface OnActionListener extends PhoneCard.OnActionListener {

    }
}
