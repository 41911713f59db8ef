/*
 * Callback interface that is told when a trade-in view is ready, when a quote is requested for a
 * product, changed or confirmed, and when the flow is cancelled.
 */
package com.mi.global.shopcomponents.tradeinv3.view;

public interface TradeInViewListener {
    void onViewReady(TradeInView view);

    void onQuoteRequested(String product, TradeInView view);

    void onQuoteChanged(TradeInView view, String quote);

    void onQuoteConfirmed(TradeInView view, String quote);

    void onCancel();
}
