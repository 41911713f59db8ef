/*
 * Binds a linear-layout list screen with a radio button to the fields of RadioListBinding, with no
 * variables or observed fields. mapBindings fills seven slots: the root at 0, the container at 1
 * through its layout tag, and five views by id at 2 to 6. The constructor clears the root and
 * container tags, tags the root with this binding and calls invalidateAll. Each later pass only
 * resets the dirty flags, and setVariable rejects every id.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res3.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

public class RadioListLayoutBinding extends RadioListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;

    static {
        sIncludedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is absent here because the container is reached through its tag rather than an
        // id; the constructor casts slot 1 to RelativeLayout.
        sViewsWithIds.put(ViewIds.divider, 2);
        sViewsWithIds.put(ViewIds.radioIcon, 3);
        sViewsWithIds.put(ViewIds.radioButton, 4);
        sViewsWithIds.put(ViewIds.animationView, 5);
        sViewsWithIds.put(ViewIds.recyclerView, 6);
    }

    public RadioListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, RadioListLayoutBinding.sIncludedLayouts, RadioListLayoutBinding.sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit suffices, since executeBindings never tests which bit is set.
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

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    private RadioListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the slots read are 5, 3, 2, 1, 4 and
        // 6.
        super(bindingComponent, root, 0, ((LottieAnimationView)bindings[5]), ((ImageView)bindings[3]), ((View)bindings[2]), ((RelativeLayout)bindings[1]), ((RadioButton)bindings[4]), ((RecyclerView)bindings[6]));
        this.mRootView = (LinearLayout)bindings[0];
        this.mRootView.setTag(null);
        // The container was found by its tag, so that tag is cleared here as well as the root's.
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so none is taken.
        return false;
    }
}
