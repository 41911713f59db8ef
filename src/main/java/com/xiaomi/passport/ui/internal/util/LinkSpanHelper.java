/*
 * Turns an HTML string into a Spannable whose links draw in a chosen color, with or without
 * underline, and report clicks to a listener. applyUnderlinedLinks parses the HTML, finds every
 * URLSpan and swaps each for a UrlSpanWithUnderline over the same range.
 */
package com.xiaomi.passport.ui.internal.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.xiaomi.account.passportsdk.account_sso.R;

public abstract class LinkSpanHelper {
    public interface OnLinkClickListener {
        void onLinkClick(View view, String link);
    }

    public static class UrlSpanWithUnderline extends URLSpan {
        private final OnLinkClickListener clickListener;
        private final int linkColor;
        private final boolean underlined;

        public UrlSpanWithUnderline(String url, OnLinkClickListener clickListener,
                                    int linkColor, boolean underlined) {
            super(url);
            this.clickListener = clickListener;
            this.linkColor = linkColor;
            this.underlined = underlined;
        }

        @Override
        public void onClick(View view) {
            // With no listener a click does nothing, since the URLSpan default of opening the link
            // is not called.
            if (clickListener != null) {
                clickListener.onLinkClick(view, this.getURL());
            }
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // Color and underline are set after the default styling so they replace it.
            super.updateDrawState(tp);
            tp.setUnderlineText(underlined);
            tp.setColor(linkColor);
        }
    }

    public static Spannable applyUnderlinedLinks(Context context, String text, String linkColor,
                                                 boolean underlined, OnLinkClickListener clickListener) {
        // The cast assumes Html.fromHtml returns a mutable Spannable.
        Spannable hypertext = (Spannable) Html.fromHtml(text);
        // A null or empty linkColor uses the default_link resource. Otherwise it must be a string
        // Color.parseColor accepts, such as "#FF0000", or an IllegalArgumentException is thrown.
        int defaultLinkColor = TextUtils.isEmpty(linkColor) ? context.getResources().getColor(R.color.default_link)
                : Color.parseColor(linkColor);
        int end = hypertext.length();
        URLSpan[] urls = hypertext.getSpans(0, end, URLSpan.class);
        for (URLSpan span : urls) {
            int start = hypertext.getSpanStart(span);
            end = hypertext.getSpanEnd(span);
            hypertext.removeSpan(span);
            String url = span.getURL();
            int flags = hypertext.getSpanFlags(span);
            hypertext.setSpan(new UrlSpanWithUnderline(url, clickListener,
                    defaultLinkColor, underlined), start, end, flags);
        }
        return hypertext;
    }
}
