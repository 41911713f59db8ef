/*
 * Binds the payment form layout to an OtpViewModel. A set model becomes the click target of
 * rootRelativeOne, its contentVisibility field drives the visibility of an inner FrameLayout, and
 * text typed into inputEdit goes to onOtpChanged. Changes are recorded as bits in mDirtyFlags
 * under the object's lock: 1 for the model, 2 for contentVisibility and 4 for the full pass.
 * executeBindings takes and clears those bits in one step, then updates only the views whose masks
 * match.
 */
package app.ui.binding2;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.res3.AttrIds;
import app.res3.ViewIds;
import callback.TextChangedCallback;
import otp.OtpViewModel;

public class PaymentFormBindingImpl extends AbstractPaymentFormBinding implements TextChangedCallback.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to array slots 4 to 20. Slots 0 to 3 are not listed; they hold the four
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.scrollView, 4);
        sViewsWithIds.put(ViewIds.rowOne, 5);
        sViewsWithIds.put(ViewIds.iconMiddle, 6);
        sViewsWithIds.put(ViewIds.iconStart, 7);
        sViewsWithIds.put(ViewIds.labelTwo, 8);
        sViewsWithIds.put(ViewIds.labelOne, 9);
        sViewsWithIds.put(ViewIds.labelThree, 10);
        sViewsWithIds.put(ViewIds.containerThree, 11);
        sViewsWithIds.put(ViewIds.rowTwo, 12);
        sViewsWithIds.put(ViewIds.radioButton, 13);
        sViewsWithIds.put(ViewIds.iconEnd, 14);
        sViewsWithIds.put(ViewIds.containerOne, 15);
        sViewsWithIds.put(ViewIds.labelFour, 16);
        sViewsWithIds.put(ViewIds.titleView, 17);
        sViewsWithIds.put(ViewIds.containerTwo, 18);
        sViewsWithIds.put(ViewIds.rootFrame, 19);
        sViewsWithIds.put(ViewIds.progressBar, 20);
    }

    // views
    private final FrameLayout mRootFrameOne;
    private final FrameLayout mRootFrameTwo;
    private final TextViewBindingAdapter.OnTextChanged mCallback;
    // listeners
    private PaymentFormClickListener mClickListenerImpl;

    private long mDirtyFlags = -1L;

    public PaymentFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 21 is the size of the bindings array, one slot for each index from 0 to 20.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private PaymentFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of local observable fields: id 0 for the view model and id 1 for its
        // contentVisibility, matching the cases in onFieldChange.
        super(bindingComponent, view, 2, (TextView) bindings[17], (TextInputEditText) bindings[1], (ImageView) bindings[7], (ImageView) bindings[6], (ImageView) bindings[14], (LinearLayout) bindings[15], (LinearLayout) bindings[18], (LinearLayout) bindings[11], (RelativeLayout) bindings[2], (FrameLayout) bindings[19], (ProgressBar) bindings[20], (RadioButton) bindings[13], (RelativeLayout) bindings[5], (RelativeLayout) bindings[12], (NestedScrollView) bindings[4], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[16]);
        this.inputEdit.setTag(null);
        this.rootRelativeOne.setTag(null);
        this.mRootFrameOne = (FrameLayout) bindings[0];
        this.mRootFrameOne.setTag(null);
        this.mRootFrameTwo = (FrameLayout) bindings[3];
        this.mRootFrameTwo.setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll() so that the bit-4 pass in executeBindings() can hand it to setTextWatcher.
        this.mCallback = new TextChangedCallback(this, 1);
        invalidateAll();
    }

    private boolean onChangeViewModel(OtpViewModel otpViewModel, int fieldId) {
        // Only the AttrIds.all id marks bit 1. A change reported under any other property id
        // returns false and leaves the flags untouched.
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCounter(ObservableInt observableInt, int fieldId) {
        // Local id 1 is the model's contentVisibility field. Bit 2 makes the next pass reread it
        // and reset the frame's visibility without rebuilding the click listener.
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing loses nothing, because bit 4 is part of every mask
            // executeBindings checks (7, 5 and 4).
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeViewModel((OtpViewModel)object, fieldId);
            case 1:
                return onChangeCounter((ObservableInt)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (AttrIds.otpViewModel == variableId) {
            setViewModel((OtpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(OtpViewModel otpViewModel) {
        // Registering under local id 0 moves change tracking to the new model, so its
        // notifications reach onChangeViewModel in place of a previous model's.
        updateRegistration(0, otpViewModel);
        this.mViewModel = otpViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(AttrIds.otpViewModel);
        super.requestRebind();
    }

    @Override
    public final void onTextChanged(int callbackId, CharSequence charSequence, int start, int before, int count) {
        OtpViewModel otpViewModel = this.mViewModel;
        // Text arriving with no model set is dropped. callbackId is not checked because only one
        // callback, id 1, is created.
        if (otpViewModel != null) {
            Context context = getRoot().getContext();
            otpViewModel.onOtpChanged(context, charSequence);
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized(this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OtpViewModel otpViewModel = this.mViewModel;
        // Any of the three bits means the visibility must be reapplied. For example, after only a
        // contentVisibility change flags is 2, so this mask is 2. The listener is not rebuilt
        // because 2 & 5 is 0, and only setVisibility runs.
        long visibilityFlags = 7 & flags;
        int frameVisibility = 0;
        PaymentFormClickListener listener;
        if (visibilityFlags != 0) {
            if ((flags & 5) != 0 && otpViewModel != null) {
                // The listener object is created on the first pass that has a model and reused
                // afterwards; setup points it at the current model each time.
                PaymentFormClickListener clickListener = this.mClickListenerImpl;
                if (clickListener == null) {
                    clickListener = new PaymentFormClickListener();
                    this.mClickListenerImpl = clickListener;
                }
                listener = clickListener.setup(otpViewModel);
            } else {
                listener = null;
            }
            // Re-registering on each such pass keeps local id 1 tied to the current model's field.
            // With no model the registration is dropped and the frame falls back to 0, which is
            // View.VISIBLE.
            ObservableInt visibilityField = otpViewModel != null ? otpViewModel.contentVisibility : null;
            updateRegistration(1, visibilityField);
            if (visibilityField != null) {
                frameVisibility = visibilityField.get();
            }
        } else {
            listener = null;
        }
        if ((4 & flags) != 0) {
            // Runs only on the bit-4 pass, so the watcher is attached once per invalidateAll
            // rather than on every model change.
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, this.mCallback, null, null);
        }
        if ((5 & flags) != 0) {
            // listener is null when there is no model, which removes any click listener set
            // earlier.
            this.rootRelativeOne.setOnClickListener(listener);
        }
        if (visibilityFlags != 0) {
            this.mRootFrameTwo.setVisibility(frameVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending = this.mDirtyFlags != 0;
            return pending;
        }
    }

    public static class PaymentFormClickListener implements View.OnClickListener {
        private OtpViewModel viewModel;

        public PaymentFormClickListener setup(OtpViewModel otpViewModel) {
            this.viewModel = otpViewModel;
            // Returning null for a null model lets the caller clear the view's listener with the
            // same call that would set it.
            return otpViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
