/*
 * Turns a run of text into a link to a clause page. A click opens WebActivity with the stored url
 * and records an analytics event built from mark and name. When drawn, the span uses a fixed color
 * resource and no underline. All four constructor values are required and are used only when the
 * span is clicked or drawn.
 */
package com.mi.global.shopcomponents.cart.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class ClauseSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final String name;
    private final String mark;

    public ClauseSpan(Context context, String url, String name, String mark) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(mark, "mark");
        this.context = context;
        this.url = url;
        this.name = name;
        this.mark = mark;
    }

    /**
     * Performs the click action associated with this span.
     *
     * @param widget {@link View} representing the clicked widget.
     */
    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The explicit class set next decides which screen opens, whatever the VIEW action would
        // otherwise resolve to; the url is passed under the "url" extra key.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(context, WebActivity.class);
        intent.putExtra("url", this.url);
        context.startActivity(intent);

        // The event name is mark followed by "-popup_clause", so mark "x" gives "x-popup_clause".
        // It is sent with "cart" and with the pair "key" and name.
        AnalyticsTracker.trackEvent(this.mark + "-popup_clause",
                "cart", "key", this.name);
    }

    /**
     * Draws the text in the link color without underline.
     *
     * @param ds {@link TextPaint} object used to draw the text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setColor(ContextCompat.getColor(context, ColorRes.globalshop_color_008EE0));
        // With the underline turned off, the link is set apart from the surrounding text by color
        // alone.
        ds.setUnderlineText(false);
    }
}
