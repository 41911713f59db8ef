/*
 * A WebView that runs a shared helper setup on creation and reads the current and previous
 * back-forward history entries. It also counts how many earlier entries were redirect hops.
 * Exceptions from starting a text-selection action mode become a logged report and a null result.
 * Every history query works on a fresh copyBackForwardList snapshot and returns an empty string
 * when the history holds one entry or none.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.mi.global.shopcomponents.webview.WebViewHelper2;
import logging.Logger;
import webview.report.ClientDataUtil;

public class BaseWebView extends WebView {
    private static final String TAG = BaseWebView.class.getSimpleName();

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebViewHelper2.init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        WebViewHelper2.init(context);
    }

    public String getCurrentTitle() {
        String title = "";

        WebBackForwardList list = copyBackForwardList();

        if (list != null && list.getSize() > 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex());
            if(item != null) {
                title = item.getTitle();
            }
        }
        return title;
    }

    public String getCurrentUrl() {
        String url = "";

        WebBackForwardList list = copyBackForwardList();

        if (list != null && list.getSize() > 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex());
            if(item != null) {
                url = item.getUrl();
            }
        }
        return url;
    }

    /**
     * Reads index currentIndex - 1, the page navigated from; for history [A, B] at index 1 this is
     * A.
     */
    public String getLastTitle() {
        String title = "";

        WebBackForwardList list = copyBackForwardList();

        if (list != null && list.getSize() > 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() - 1);
            if(item != null) {
                title = item.getTitle();
            }
        }
        return title;
    }

    public String getLastUrl() {
        String url = "";

        WebBackForwardList list = copyBackForwardList();

        if (list != null && list.getSize() > 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() - 1);
            if(item != null) {
                url = item.getUrl();
            }
        }
        return url;
    }

    /**
     * 服务器重定向的步数
     */
    public int getRedirectSteps() {
        // Starts at -1 for the current page and drops by one for each directly preceding entry
        // whose URL has _handleRedirect=true. For history [A, B?_handleRedirect=true,
        // C?_handleRedirect=true, D] at index 3, the walk gives -2, then -3, stops at A and
        // returns -3.
        int steps = -1;
        try {

            WebBackForwardList list = copyBackForwardList();
            int currendIndex = list.getCurrentIndex();

            if (list.getSize() > 1 && currendIndex > 0) {
                for (int i = currendIndex - 1; i >= 0; i--) {
                    WebHistoryItem item = list.getItemAtIndex(i);
                    Uri uri = Uri.parse(item.getUrl());
                    // An opaque URI such as a mailto: link has no query that getQueryParameter can
                    // read without throwing, so the count gathered so far is returned.
                    if(uri.isOpaque()) {
                        return steps;
                    }
                    String flagString = uri.getQueryParameter("_handleRedirect");
                    boolean flag = "true".equalsIgnoreCase(flagString);
                    if(flag) {
                        steps--;
                        continue;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // A failure while reading the history, such as a null snapshot, is logged and the
            // value reached so far is returned.
            Logger.e(TAG, "getRedirect steps failed");
        }
        return steps;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        try {
            return super.startActionMode(callback);
        } catch(Exception e) {
            Logger.d(TAG, "startActionMode failed : " + e.getMessage());
            ClientDataUtil.INSTANCE.reportActionModeFailed(getUrl(), e.getMessage());
            return null;
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        try {
            return super.startActionMode(callback, type);
        } catch(Exception e) {
            Logger.d(TAG, "startActionMode failed type : " + type + ", " + e.getMessage());
            ClientDataUtil.INSTANCE.reportActionModeFailed(getUrl(), e.getMessage());
            return null;
        }
    }
}
