/*
 * Styles a stretch of clause text as a blue link with no underline; a tap opens WebActivity on the
 * stored url and then records a cart tracking event.
 */
package com.mi.global.shop.cart.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shop.util.TrackUtils;

/**
 * Clickable clause link that opens the given url in the web page and tracks the click.
 */
public final class ClauseClickableSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final String name;
    private final String mark;

    /**
     * context starts the web activity; name and mark feed only the tracking event.
     */
    public ClauseClickableSpan(Context context, String url, String name, String mark) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.mark = mark;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
        // Runs after startActivity, so it is skipped if the launch throws; the event name is mark
        // plus "-popup_clause", so a mark of "a" gives "a-popup_clause".
        TrackUtils.trackEvent(mark + "-popup_clause", "cart", "key", name);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so these settings take the place of ClickableSpan's default link
        // color and underline.
        if (textPaint != null) {
            textPaint.setColor(Color.parseColor("#008EE0"));
        }
        if (textPaint != null) {
            textPaint.setUnderlineText(false);
        }
    }
}
