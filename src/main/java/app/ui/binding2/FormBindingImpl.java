/*
 * Concrete binding for the form layout, built from views that mapBindings collects into a 26-slot
 * array. Each of five observable slots has a handler that sets one dirty bit under the object's
 * lock; a later pass runs executeBindings, which takes and clears the bits and updates only the
 * views whose masks match. invalidateAll sets bit 128, which every mask includes, so the first
 * pass after construction refreshes all bound views. setVariable accepts and ignores any variable,
 * and each pass writes fixed values: an unchecked state, visible states and null texts.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.res3.AttrIds;
import app.res3.ViewIds;

public class FormBindingImpl extends AbstractFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index for views found by id; the static block fills it at class load, before
     * any constructor passes it to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 1 to 16 stand for observable slots 0 to 4 and 128 for a full rebind; read and written
     * only under this object's lock.
     */
    private long dirtyFlags;
    /**
     * Outer LinearLayout at slot 0, kept to clear its tag.
     */
    private final LinearLayout rootLayout3;

    public FormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 is the number of view slots, 0 to 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change arriving mid-pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 223 is 128 + 64 + 31, so any slot bit or a full rebind enters this block.
        if ((dirtyFlags2 & 223) != 0) {
            if ((dirtyFlags2 & 193) != 0) {
                // Each masked slot drops whatever observable it watched; 193 is 128 + 64 + 1.
                updateRegistration(0, (Observable) null);
            }
            if ((dirtyFlags2 & 194) != 0) {
                updateRegistration(1, (Observable) null);
            }
            if ((dirtyFlags2 & 196) != 0) {
                updateRegistration(2, (Observable) null);
            }
            if ((dirtyFlags2 & 200) != 0) {
                updateRegistration(3, (Observable) null);
            }
            if ((dirtyFlags2 & 208) != 0) {
                updateRegistration(4, (Observable) null);
            }
        }
        // Each view update tests the same mask as its slot above, e.g. a change at slot 1 (bit 2)
        // unchecks option1Radio.
        if ((dirtyFlags2 & 194) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.option1Radio, false);
        }
        if ((dirtyFlags2 & 196) != 0) {
            TextViewBindingAdapter.setText(this.option1Radio, null);
        }
        if ((dirtyFlags2 & 193) != 0) {
            // 0 is View.VISIBLE.
            this.messageText.setVisibility(0);
        }
        if ((dirtyFlags2 & 200) != 0) {
            TextViewBindingAdapter.setText(this.titleText, null);
        }
        if ((dirtyFlags2 & 208) != 0) {
            this.helperText.setVisibility(0);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 128, which every mask in executeBindings includes.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    /** The layout has no variables: nothing to set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the bits.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n, matching the updateRegistration indices in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeDescription((ObservableField) object, fieldId);
            case 3:
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 4:
                return onChangeSelected((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDescription(ObservableField description, int fieldId) {
        // Slot 2, bit 4: clears option1Radio's text on the next pass. Only a whole-object change
        // (AttrIds.all) counts; any other property id returns false and marks nothing.
        if (fieldId == AttrIds.all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSubtitle(ObservableField subtitle, int fieldId) {
        // Slot 3, bit 8: clears titleText's text.
        if (fieldId == AttrIds.all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        // Slot 1, bit 2: unchecks option1Radio.
        if (fieldId == AttrIds.all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeCount(ObservableInt count, int fieldId) {
        // Slot 0, bit 1: makes messageText visible.
        if (fieldId == AttrIds.all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSelected(ObservableInt selected, int fieldId) {
        // Slot 4, bit 16: makes helperText visible.
        if (fieldId == AttrIds.all) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else {
            return false;
        }
    }

    private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the observable slot count; each bindings index must match the slot its id maps to
        // in the static block, and slots 0 to 4 have no id entry.
        super(bindingComponent, root, 5, (RelativeLayout) bindings[23], (LinearLayout) bindings[18], (RelativeLayout) bindings[8], (EditText) bindings[19], (ImageView) bindings[10], (ImageView) bindings[7], (LottieAnimationView) bindings[25], (TextView) bindings[24], (RadioButton) bindings[1], (RadioButton) bindings[14], (RadioButton) bindings[16], (View) bindings[5], (TextView) bindings[4], (RoboTextView) bindings[2], (RoboTextView) bindings[12], (RoboTextView) bindings[3], (TextView) bindings[22], (RoboTextView) bindings[21], (RoboTextView) bindings[11], (RadioGroup) bindings[13], (RoboTextView) bindings[15], (RoboTextView) bindings[9], (RoboTextView) bindings[20], (RoboTextView) bindings[17], (TextView) bindings[6]);
        // Every bit set, until invalidateAll below replaces it with 128.
        this.dirtyFlags = -1;
        this.rootLayout3 = (LinearLayout) bindings[0];
        // Slots 0 to 4 get their tags cleared after mapping: the outer layout and the four views
        // executeBindings writes to.
        this.rootLayout3.setTag(null);
        this.option1Radio.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        this.helperText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first pass.
        invalidateAll();
    }

    static {
        // Slots 5 to 25; each index must agree with the casts in the private constructor.
        sViewsWithIds.put(ViewIds.formDivider, 5);
        sViewsWithIds.put(ViewIds.formCancelText, 6);
        sViewsWithIds.put(ViewIds.formLogoIcon, 7);
        sViewsWithIds.put(ViewIds.formInputLayout, 8);
        sViewsWithIds.put(ViewIds.formActionText2, 9);
        sViewsWithIds.put(ViewIds.formCloseIcon, 10);
        sViewsWithIds.put(ViewIds.formDetailText, 11);
        sViewsWithIds.put(ViewIds.formSubtitleText, 12);
        sViewsWithIds.put(ViewIds.formOptionGroup, 13);
        sViewsWithIds.put(ViewIds.formOption2Radio, 14);
        sViewsWithIds.put(ViewIds.formActionText1, 15);
        sViewsWithIds.put(ViewIds.formOption3Radio, 16);
        sViewsWithIds.put(ViewIds.formRetryText, 17);
        sViewsWithIds.put(ViewIds.formButtonsLayout, 18);
        sViewsWithIds.put(ViewIds.formInputEditText, 19);
        sViewsWithIds.put(ViewIds.formActionText3, 20);
        sViewsWithIds.put(ViewIds.formHintText, 21);
        sViewsWithIds.put(ViewIds.formFooterText, 22);
        sViewsWithIds.put(ViewIds.formContainerLayout, 23);
        sViewsWithIds.put(ViewIds.formErrorText, 24);
        sViewsWithIds.put(ViewIds.formLoaderAnimation, 25);
    }
}
