/*
 * Connects a countdown view model to the top bar: two Integer LiveData values from the view model
 * are written straight into the visibility of firstIcon and actionButton. Clicks on those two
 * views reach one ClickListener through PositionClickListener, which calls onItemClick with the
 * position given at construction. Setters and LiveData changes only raise dirty bits and request a
 * rebind. executeBindings later takes the bits under the lock, re-registers the LiveData observers
 * in slots 0 and 1, and updates only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mi.global.home.viewmodel.CountdownViewModel;
import com.xiaomi.elementcell.font.CamphorButton;

import app.click.ClickListener;
import app.module2.BindingVariables;
import app.module2.BindingViewIds;
import app.ui.click.PositionClickListener;

public class TopBarBindingImpl extends TopBarBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;

    static {
        includes = null;
    }

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only secondIcon is found by id, into slot 3. firstIcon and actionButton reach slots 1
        // and 2 through their binding tags, which the constructor then clears.
        viewsWithIds.put(BindingViewIds.secondIcon, 3);
    }

    private final RelativeLayout root;

    // Dirty bits: 1 loading state, 2 countdown text, 4 view model, 8 click listener, 16 everything.
    private long dirtyFlags = -1L;

    private final View.OnClickListener firstIconClickListener;

    private final View.OnClickListener actionClickListener;

    public TopBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private TopBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves observer slots 0 (loading state) and 1 (countdown text) for
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2, (ImageView) bindings[1], (ImageView) bindings[3], (CamphorButton) bindings[2]);
        this.firstIcon.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Positions 1 and 2 tell onItemClick which view was tapped, and both end at the same
        // ClickListener.
        this.firstIconClickListener = new PositionClickListener(this, 1);

        this.actionClickListener = new PositionClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The local field ids match the slots passed to updateLiveDataRegistration in
        // executeBindings.
        switch(localFieldId) {
        case 0 :
            /* Live Properties */
            return this.onPrimaryChanged((MutableLiveData) observable, fieldId);
        case 1 :
            /* Live Properties */
            return this.onSecondaryChanged((MutableLiveData) observable, fieldId);
        }
        return false;
    }

    private boolean onPrimaryChanged(MutableLiveData vm, int fieldId) {
        // Returning true only for a value change lets the framework schedule a rebind; bit 1 makes
        // executeBindings reread the loading state.
        if (fieldId == BindingVariables.liveDataValue) {
            synchronized(this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondaryChanged(MutableLiveData vm, int fieldId) {
        // Bit 2 makes executeBindings reread the countdown text.
        if (fieldId == BindingVariables.liveDataValue) {
            synchronized(this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

        // Bit 8 is outside every mask in executeBindings, so no view is rewritten; the listener is
        // read only when a click arrives.
        this.clickListener = clickListener;
        synchronized(this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BindingVariables.clickListener);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CountdownViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.clickListener == variableId) {
            setClickListener((ClickListener) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((CountdownViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Both positions forward the clicked view, so the listener tells firstIcon from
        // actionButton by that view. With no listener set, the click is dropped.
        switch(position) {
        case 1: {
            ClickListener clickListener = this.clickListener;
            if ((clickListener) != (null)) {
                clickListener.onClick(v);
            }
            break;
        }
        case 2: {
            ClickListener clickListener = this.clickListener;
            if ((clickListener) != (null)) {
                clickListener.onClick(v);
            }
            break;
        }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so bits raised during this pass
            // start another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int actionButtonVisibility = 0;
        int firstIconViewVISIBLEViewGONE = 0;
        LiveData viewModelLoadingState = null;
        Integer loadingStateGetValue = null;

        CountdownViewModel viewModel = this.viewModel;

        int loadingStateViewVISIBLEViewGONE = 0;
        LiveData countdownTextValue = null;
        Integer countdownTextGetValue = null;
        // 0x17 is bits 1, 2, 4 and 16; 0x15 (1, 4, 16) covers the loading state and 0x16 (2, 4,
        // 16) covers the countdown text. For example, after only the countdown LiveData changes
        // the flags are 2, so only firstIcon's visibility is rewritten.
        if ((dirtyFlags & 0x17) != 0) {
            if ((dirtyFlags & 0x15) != 0) {
                if (viewModel != null) {
                    viewModelLoadingState = viewModel.getLoadingState();
                }
                // Registering null when there is no view model drops the old observer for slot 0.
                updateLiveDataRegistration(0, viewModelLoadingState);
                if(viewModelLoadingState != null) {
                    loadingStateGetValue = (Integer)viewModelLoadingState.getValue();
                }
                // safeUnbox turns a missing value into 0, which is View.VISIBLE, so the view stays
                // shown until the LiveData holds a value. The stored values must be View
                // visibility constants.
                loadingStateViewVISIBLEViewGONE = safeUnbox(loadingStateGetValue);
                actionButtonVisibility = loadingStateViewVISIBLEViewGONE;
            }
            if ((dirtyFlags & 0x16) != 0) {
                if (viewModel != null) {
                    countdownTextValue = viewModel.getCountdownText();
                }
                updateLiveDataRegistration(1, countdownTextValue);
                if(countdownTextValue != null) {
                    countdownTextGetValue = (Integer)countdownTextValue.getValue();
                }
                firstIconViewVISIBLEViewGONE = safeUnbox(countdownTextGetValue);
            }
        }
        // The click forwarders are final, so they are attached only on the full rebind of bit 16.
        if ((dirtyFlags & 0x10) != 0) {
            this.firstIcon.setOnClickListener(this.firstIconClickListener);
            this.actionButton.setOnClickListener(this.actionClickListener);
        }
        if ((dirtyFlags & 0x16) != 0) {
            this.firstIcon.setVisibility(firstIconViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
