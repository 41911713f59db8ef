/*
 * Binds the web view screen's layout, which has no variables and no observable fields. It maps the
 * five views and then runs one empty dirty-flag pass.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

import app.res3.ViewIds;

public class WebViewLayoutBinding extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 4 come from these ids. Slot 0 is the root RelativeLayout, the only view whose tag
     * the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.textView, 1);
        sViewsWithIds.put(ViewIds.imageView, 2);
        sViewsWithIds.put(ViewIds.webView, 3);
        sViewsWithIds.put(ViewIds.progressBar, 4);
    }

    /**
     * Every bit is set until invalidateAll in the constructor narrows the value to 1.
     * executeBindings then clears it, so hasPendingBindings turns false after the first pass.
     */
    private long mDirtyFlags = -1L;

    public WebViewLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private WebViewLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Array slots are not in parameter order: slot 2 is the image, 4 the progress bar, 0 the
        // root, 1 the text view and 3 the WebView, as assigned by the ids above.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (ProgressBar) bindings[4], (RelativeLayout) bindings[0], (RoboTextView) bindings[1], (WebView) bindings[3]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    /** The layout has no variables: nothing to set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending = this.mDirtyFlags != 0;
            return pending;
        }
    }
}
