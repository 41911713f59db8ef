/*
 * Inflates the single-phone-account layout and caches its agreement view, account card and
 * container. Only setOnActionListener has an effect: it hands the listener to the
 * PhoneAccountCard, which owns it from then on. This layout keeps no listener of its own.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import pq.LayoutIds;
import pq.ResIds;

public class SinglePhoneAccountLayout extends FrameLayout {

    private AgreementView agreementView;

    private PhoneAccountCard accountCard;

    private FrameLayout container;

    private Context context;

    public SinglePhoneAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SinglePhoneAccountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.SINGLE_PHONE_ACCOUNT, this);
        // Setting a click listener also marks the view clickable, so touches on the card area are
        // consumed there.
        View clickabelView = findViewById(ResIds.CARD_CLICKABLE);

        clickabelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        agreementView = findViewById(ResIds.AGREEMENT_VIEW);
        accountCard = findViewById(ResIds.ACCOUNT_CARD);
        container = findViewById(ResIds.CONTAINER);

    }

    public void setProtocalHolder(CartBaseViewHolder holder){

    }

    public void setOnActionListener(OnActionListener listener) {
        // Relies on init having found the card; a layout without ACCOUNT_CARD would throw here.
        accountCard.setOnActionListener(listener);
    }

    /**
     * Extending the card's interface lets any listener given here go straight to the card
     * unchanged.
     */
    public interface OnActionListener extends PhoneAccountCard.OnActionListener {
    }
}
