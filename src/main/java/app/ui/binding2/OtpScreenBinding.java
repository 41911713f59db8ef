/*
 * Binds an entry screen to seven observed local fields, each tracked by one dirty bit, and on each
 * pass writes fixed values to its views. onFieldChange routes a change notice by local field id to
 * a handler that sets that field's bit, and invalidateAll sets bit 0x80. executeBindings copies
 * and clears the bits under the lock, then runs each step whose mask meets them. Every mask
 * includes bit 2 and 0x80 as well as its own field bit, so a full invalidation runs every step.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.res3.AttrIds;
import app.res3.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

import net.calnero.paytm.nativesdk.otp.view.PinEntryEditText;
import net.calnero.paytm.nativesdk.widget.RoboTextView;

import adapters.BindingAdapters;
import model.ScreenModel;

public class OtpScreenBinding extends OtpEntryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mContainer;
    private final ImageView mIconLeft;
    private final ImageView mIconRight;
    private long mDirtyFlags = -1L;

    static {
        sIncludedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 13 come from view ids; slots 1 to 7 are the tagged views the constructor
        // clears, so mapBindings is asked for 14 slots in all.
        sViewsWithIds.put(ViewIds.otpSecondaryText, 8);
        sViewsWithIds.put(ViewIds.otpLayoutMiddle, 9);
        sViewsWithIds.put(ViewIds.otpLayoutBottom, 10);
        sViewsWithIds.put(ViewIds.otpIcon, 11);
        sViewsWithIds.put(ViewIds.otpLayoutTop, 12);
        sViewsWithIds.put(ViewIds.animationView, 13);
    }

    public OtpScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, OtpScreenBinding.sIncludedLayouts, OtpScreenBinding.sViewsWithIds));
    }

    /**
     * Sets bit 2 only when fieldId equals AttrIds._all and returns true to request a rebind; any
     * other fieldId returns false and leaves the flags alone. Each handler below follows the same
     * pattern with its own bit.
     */
    private boolean onChangeViewModel(ScreenModel viewModel, int fieldId) {
        if(fieldId == AttrIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0, bit 1.
     */
    private boolean onChangeEnabled(androidx.databinding.j_2 enabled, int fieldId) {
        if(fieldId == AttrIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, bit 16.
     */
    private boolean onChangeCount(ObservableInt count, int fieldId) {
        if(fieldId == AttrIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, bit 0x20.
     */
    private boolean onChangeIndex(ObservableInt index, int fieldId) {
        if(fieldId == AttrIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, bit 4.
     */
    private boolean onChangeProgress(ObservableInt progress, int fieldId) {
        if(fieldId == AttrIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6, bit 0x40.
     */
    private boolean onChangeVisible(androidx.databinding.j_2 visible, int fieldId) {
        if(fieldId == AttrIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, bit 8.
     */
    private boolean onChangeLoading(androidx.databinding.j_2 loading, int fieldId) {
        if(fieldId == AttrIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 marks every binding as dirty
            this.mDirtyFlags = 0x80L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index used with updateRegistration, 0 to 6, matching the count of
        // seven passed to super; any other id returns false, so no rebind follows.
        switch(localFieldId) {
            case 0: {
                return this.onChangeEnabled(((androidx.databinding.j_2)object), fieldId);
            }
            case 1: {
                android.support.v4.media.a_2.a(object);
                // The handler for field 1 receives null rather than the object; it reads only
                // fieldId.
                return this.onChangeViewModel(null, fieldId);
            }
            case 2: {
                return this.onChangeProgress(((ObservableInt)object), fieldId);
            }
            case 3: {
                return this.onChangeLoading(((androidx.databinding.j_2)object), fieldId);
            }
            case 4: {
                return this.onChangeCount(((ObservableInt)object), fieldId);
            }
            case 5: {
                return this.onChangeIndex(((ObservableInt)object), fieldId);
            }
            case 6: {
                return this.onChangeVisible(((androidx.databinding.j_2)object), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Copy and reset under the lock, so changes flagged while this pass runs wait for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 0xFF covers every bit from 1 to 0x80, so this block is skipped only when no flag is set.
        if((0xFFL & dirtyFlags) != 0L) {
            if((0x83L & dirtyFlags) != 0L) {
                // Each updateRegistration call passes null for one local field when that field's
                // bit, bit 2 or 0x80 is set. For example, a progress change gives flags 4, and 4 &
                // 0x86 is non-zero, so field 2's registration is updated and pinEntry's visibility
                // is set below.
                this.updateRegistration(0, (Observable)null);
            }
            if((0x86L & dirtyFlags) != 0L) {
                this.updateRegistration(2, (Observable)null);
            }
            if((0x8AL & dirtyFlags) != 0L) {
                this.updateRegistration(3, (Observable)null);
            }
            if((0x92L & dirtyFlags) != 0L) {
                this.updateRegistration(4, (Observable)null);
            }
            if((0xA2L & dirtyFlags) != 0L) {
                this.updateRegistration(5, (Observable)null);
            }
            if((0xC2L & dirtyFlags) != 0L) {
                this.updateRegistration(6, (Observable)null);
            }
        }
        if((0x86L & dirtyFlags) != 0L) {
            // A visibility of 0 is View.VISIBLE; this step runs for the progress bit 4, bit 2 or a
            // full invalidation.
            BindingAdapters.setVisibility(this.pinEntry, 0);
        }
        if((0x92L & dirtyFlags) != 0L) {
            // Runs on a count change (bit 16) as well as on bits 2 and 0x80.
            this.pinEntry.setVisibility(0);
        }
        if((0x82L & dirtyFlags) != 0L) {
            // Mask 0x82 holds no field bit of its own, so only the bit 2 handler or a full
            // invalidation reaches this step.
            BindingAdapters.setDrawables(this.pinEntry, null, null, null, null);
            this.mIconLeft.setOnClickListener(null);
            this.mIconRight.setOnClickListener(null);
        }
        if((0xA2L & dirtyFlags) != 0L) {
            // Follows the index bit 0x20.
            this.container.setVisibility(0);
        }
        // Title follows the enabled bit 1, subtitle the visible bit 0x40 and primary text the
        // loading bit 8, each also triggered by bits 2 and 0x80.
        if((dirtyFlags & 0x83L) != 0L) {
            BindingAdapters.setText(this.titleText, null);
        }
        if((0xC2L & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.subtitleText, null);
        }
        if((dirtyFlags & 0x8AL) != 0L) {
            BindingAdapters.setText(this.primaryText, null);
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

    private OtpScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are declared, the same seven ids onFieldChange handles.
        super(bindingComponent, root, 7, ((LottieAnimationView)bindings[13]), ((PinEntryEditText)bindings[6]), ((ImageView)bindings[11]), ((LinearLayout)bindings[7]), ((RelativeLayout)bindings[12]), ((RelativeLayout)bindings[9]), ((RelativeLayout)bindings[10]), ((RoboTextView)bindings[5]), ((TextView)bindings[4]), ((RoboTextView)bindings[2]), ((RoboTextView)bindings[8]));
        // Clears the layout tags of every tagged view, including the root at slot 0 and the two
        // icons kept only in this class, before setRootTag and the first invalidateAll.
        this.pinEntry.setTag(null);
        this.container.setTag(null);
        this.mContainer = (LinearLayout)bindings[0];
        this.mContainer.setTag(null);
        this.mIconLeft = (ImageView)bindings[1];
        this.mIconLeft.setTag(null);
        this.mIconRight = (ImageView)bindings[3];
        this.mIconRight.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.primaryText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
