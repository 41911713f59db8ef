/*
 * Concrete binding for a FrameLayout that holds a MaskImageView and a HighSensitivityRecycleView.
 * A two-entry id table gives each view its slot in the bindings array, and the constructor hands
 * them to the parent binding. Without variables, executeBindings only clears the dirty flags that
 * invalidateAll sets.
 */
package com.mi.global.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.widget.recycleview.HighSensitivityRecycleView;
import com.mi.global.user.widget.MaskImageView;

public class MaskRecycleBinding extends MaskImageRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mRootLayout;
    private long mDirtyFlags;

    public MaskRecycleBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View view) {
        // mapBindings fills a 3-slot array: slot 0 holds the root FrameLayout, slot 1 the view
        // with id maskImage and slot 2 the view with id recycleView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes,
                sViewsWithIds));
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mi.global.user.ViewIds.maskImage, 1);
        sViewsWithIds.put(com.mi.global.user.ViewIds.recycleView, 2);
    }
    private MaskRecycleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root
            , @Nullable Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaskImageView) bindings[1]
            , (HighSensitivityRecycleView) bindings[2]
            );
        // The initial -1 is replaced by 0x1 in invalidateAll a few lines later, and it is cleared
        // to 0 once executeBindings runs.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes are never reported and the binding stays
        // clean after its first execution.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound variables, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
