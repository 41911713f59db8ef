/*
 * Binds a relative-layout card to the five views of ButtonTextBinding. It has no variables and no
 * observed fields, so a binding pass has nothing to write and only clears the dirty flags. The
 * public constructor has mapBindings fill six slots: the root at 0 and five views found by id at 1
 * to 5. The private constructor casts each slot, passes the views to the parent, tags the root
 * with this binding and calls invalidateAll to schedule the first pass.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res3.ViewIds;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public class ActionCardBinding extends ButtonTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mRootView;

    static {
        sIncludedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: descriptionText goes to
        // slot 1 and becomes footerText, and primaryButton goes to slot 5 and becomes
        // actionButton.
        sViewsWithIds.put(ViewIds.descriptionText, 1);
        sViewsWithIds.put(ViewIds.leftIcon, 2);
        sViewsWithIds.put(ViewIds.cardTitleText, 3);
        sViewsWithIds.put(ViewIds.cardSubtitleText, 4);
        sViewsWithIds.put(ViewIds.primaryButton, 5);
    }

    public ActionCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, ActionCardBinding.sIncludedLayouts, ActionCardBinding.sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
            return;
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
            // Pending while any dirty bit is left; only executeBindings sets the flags back to
            // zero.
            if(this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    private ActionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((Button)bindings[5]), ((ImageView)bindings[2]), ((TextView)bindings[3]), ((TextView)bindings[4]), ((RoboTextView)bindings[1]));
        this.mRootView = (RelativeLayout)bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root view.
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
