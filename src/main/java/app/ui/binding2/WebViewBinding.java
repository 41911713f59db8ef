/*
 * Holds the five view references of a web view screen: an image, a progress bar, the root layout,
 * a text view and the WebView. It only stores what the subclass passes in. WebViewLayoutBinding
 * supplies these views from its mapped bindings array and declares no variables.
 */
package app.ui.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class WebViewBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final RoboTextView textView;
    public final WebView webView;

    protected WebViewBinding(DataBindingComponent bindingComponent, View view, int localFieldCount, ImageView imageView, ProgressBar progressBar, RelativeLayout rootLayout, RoboTextView textView, WebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.webView = webView;
    }
}
