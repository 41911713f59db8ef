/*
 * Holds the views of a FrameLayout page with a loading view, a web view and a progress bar.
 * inflate builds the layout from LayoutIds.webPage and passes its root to bind. bind looks up the
 * three children by id in order and throws a NullPointerException naming the first one missing.
 * The root is stored twice, as root and as container, so both fields refer to the same
 * FrameLayout.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.BaseWebView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
    private final FrameLayout root;
    public final EmptyLoadingViewPlus loadingView;
    public final BaseWebView webView;
    public final ProgressBar progressBar;
    public final FrameLayout container;

    private WebPageBinding(FrameLayout root, EmptyLoadingViewPlus loadingView, BaseWebView webView,
            ProgressBar progressBar, FrameLayout container) {
        this.root = root;
        this.loadingView = loadingView;
        this.webView = webView;
        this.progressBar = progressBar;
        this.container = container;
    }

    public static WebPageBinding bind(View view) {
        // id always holds the view being looked up, so a failure reports the missing one
        int id = ShopComponentIds.webPageLoadingView;
        // Each cast assumes the id maps to the declared class; a view of another class throws
        // ClassCastException rather than the missing-view error.
        EmptyLoadingViewPlus loadingView = (EmptyLoadingViewPlus) ViewBindings.findChildViewById(view, id);
        if (loadingView != null) {
            id = ShopComponentIds.webPageWebView;
            BaseWebView webView = (BaseWebView) ViewBindings.findChildViewById(view, id);
            if (webView != null) {
                id = ShopComponentIds.webPageProgressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    // The root view is also exposed as the container
                    FrameLayout container = (FrameLayout) view;
                    return new WebPageBinding(container, loadingView, webView, progressBar, container);
                }
            }
        }
        // id still holds the failed lookup; if only the progress bar is missing, the message names
        // webPageProgressBar's resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here means parent only supplies layout params; attaching happens below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.webPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
