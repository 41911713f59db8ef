/*
 * Binds a relative-layout banner of an icon and a text to the fields of IconTextBinding, with no
 * variables and no observed fields. mapBindings collects three views: the root at slot 0, the text
 * at slot 1 found through its layout tag rather than the id table, and the icon at slot 2. The
 * constructor clears those tags and calls invalidateAll. Its dirty bit 2 makes the first
 * executeBindings pass clear the text.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res3.ViewIds;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class BannerTextBinding extends IconTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mContainer;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon is looked up by id; the text fills slot 1 through its layout tag, which is
        // why the constructor also clears text's tag.
        sViewsWithIds.put(ViewIds.bannerIcon, 2);
    }

    public BannerTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, BannerTextBinding.sIncludedLayouts, BannerTextBinding.sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 falls inside the mask 3 tested in executeBindings, so a full invalidation
            // always rewrites the text.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Copy and reset under the lock, so a change flagged while this pass runs is kept for
            // the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if((dirtyFlags & 3L) != 0L) {
            // Runs when bit 1 or bit 2 is set; with the flags 2 left by invalidateAll, 2 & 3 = 2,
            // so the text is set to null.
            TextViewBindingAdapter.setText(this.text, null);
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
            if(this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    private BannerTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((ImageView)bindings[2]), ((RoboTextView)bindings[1]));
        this.mContainer = (RelativeLayout)bindings[0];
        this.mContainer.setTag(null);
        this.text.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
