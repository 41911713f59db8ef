/*
 * Binds a PIN entry screen to a ScreenViewModel. The model becomes the click target of hintText,
 * four of its observable fields set view visibilities, two set the text of errorText and pinEntry,
 * and text typed into pinEntry goes back to onPinChanged. Each source has its own bit in
 * mDirtyFlags: 1 for the model, 2 to 64 for local fields 1 to 6, and 128 for the full pass that
 * A() starts. n() takes and clears the bits under the lock. It then recomputes and applies only
 * the views whose mask matches, each mask combining 128, 1 and that field's own bit.
 */
package app.ui.binding2;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import net.calnero.paytm.nativesdk.otp.view.PinEntryEditText;

import adapters.BindingAdapters;
import app.res3.AttrIds;
import app.res3.ViewIds;
import callback.TextChangedCallback;
import screen.ScreenViewModel;

public class PinEntryBinding extends ProgressOtpBinding implements TextChangedCallback.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists only slots 8 to 11. Slots 0 to 7 hold the eight views whose tags the constructor
     * clears, including the two root layouts kept as private fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.messageView, 8);
        sViewsWithIds.put(ViewIds.animationView, 9);
        sViewsWithIds.put(ViewIds.headerLayout, 10);
        sViewsWithIds.put(ViewIds.titleView, 11);
    }

    // views

    private final LinearLayout mRootLinear;
    private final RelativeLayout mRootRelative;
    private final BindingAdapters.OnTextChanged mCallback;
    // listeners
    private PinEntryClickListener mClickListenerImpl;

    /**
     * Every bit is set until A() in the constructor replaces the value with 128.
     */
    private long mDirtyFlags = -1L;

    public PinEntryBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private PinEntryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 7 is the count of local observable fields, ids 0 to 6, one for each case in
        // onFieldChange.
        super(bindingComponent, view, 7, (TextView) bindings[11], (LottieAnimationView) bindings[9], (LinearLayout) bindings[3],
                (RelativeLayout) bindings[10], (LinearLayout) bindings[2], (ProgressBar) bindings[7], (TextView) bindings[8],
                (TextView) bindings[6], (TextView) bindings[4], (PinEntryEditText) bindings[1]);
        this.contentContainer.setTag(null);
        this.progressBar.setTag(null);
        this.mRootLinear = (LinearLayout) bindings[0];
        this.mRootLinear.setTag(null);
        this.mRootRelative = (RelativeLayout) bindings[5];
        this.mRootRelative.setTag(null);
        this.progressBar0.setTag(null);
        this.hintText.setTag(null);
        this.errorText.setTag(null);
        this.pinEntry.setTag(null);
        setRootTag(view);
        // Must exist before A() runs, since the 128 pass in n() passes it to setTextWatcher.
        this.mCallback = new TextChangedCallback(this, 1);
        A();
    }

    private boolean onChangeViewModel(ScreenViewModel screenViewModel, int fieldId) {
        // Each onChange method here follows the same rule: only the AttrIds.all id sets its bit
        // and returns true. Any other property id returns false and leaves the flags as they are.
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLabel(ObservableInt observableInt, int fieldId) {
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 2 is registered in n() as the model's errorMessage field. Bit 4 reapplies the text
     * of errorText.
     */
    private boolean onChangeTitle(ObservableField observableField, int fieldId) {
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCounter(ObservableInt observableInt, int fieldId) {
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 4 is the model's pinValue field. Bit 16 rewrites the text of pinEntry.
     */
    private boolean onChangeSubtitle(ObservableField observableField, int fieldId) {
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeProgress(ObservableInt observableInt, int fieldId) {
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 32;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIcon(ObservableInt observableInt, int fieldId) {
        if (fieldId == AttrIds.all) {
            synchronized(this) {
                this.mDirtyFlags |= 64;
                return true;
            }
        }
        return false;
    }

    @Override
    public void A() {
        synchronized(this) {
            // Assigning rather than OR-ing is enough, because 128 is part of every mask n() checks
            // and the full pass applies every view.
            this.mDirtyFlags = 128;
        }
        K();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeViewModel((ScreenViewModel)object, fieldId);
            case 1:
                return onChangeLabel((ObservableInt)object, fieldId);
            case 2:
                return onChangeTitle((ObservableField)object, fieldId);
            case 3:
                return onChangeCounter((ObservableInt)object, fieldId);
            case 4:
                return onChangeSubtitle((ObservableField)object, fieldId);
            case 5:
                return onChangeProgress((ObservableInt)object, fieldId);
            case 6:
                return onChangeIcon((ObservableInt)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(ScreenViewModel screenViewModel) {
        // Registering under local id 0 moves change tracking to the new model, so its
        // notifications reach onChangeViewModel.
        updateRegistration(0, screenViewModel);
        this.viewModel = screenViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(AttrIds.screenViewModel);
        super.K();
    }

    @Override
    public final void onTextChanged(int callbackId, CharSequence charSequence, int start, int before, int count) {
        ScreenViewModel screenViewModel = this.viewModel;
        // Text arriving with no model set is dropped. callbackId is ignored because only callback
        // 1 exists.
        if (screenViewModel != null) {
            Context context = c().getContext();
            screenViewModel.onPinChanged(context, charSequence);
        }
    }

    @Override
    protected void n() {
        long flags;
        synchronized(this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ScreenViewModel viewModel = this.viewModel;
        int rootVisibility = 0;
        PinEntryClickListener listener;
        int progressVisibility;
        String titleLabel;
        int containerVisibility;
        String pinText;
        int loaderVisibility;
        // 255 covers all eight bits, so this branch runs whenever any bit is set. The defaults in
        // the else branch are never applied, since every later mask falls within 255.
        if ((255L & flags) != 0L) {
            // 129 is 128 plus 1, so the listener is rebuilt only on the full pass or a model
            // change, never when a single field changes.
            if ((flags & 129L) != 0L && viewModel != null) {
                // The listener object is created once and reused; setup repoints it at whichever
                // model is current.
                PinEntryClickListener clickListener = this.mClickListenerImpl;
                if (clickListener == null) {
                    clickListener = new PinEntryClickListener();
                    this.mClickListenerImpl = clickListener;
                }
                listener = clickListener.setup(viewModel);
            } else {
                listener = null;
            }
            // If only progressVisibility fires, flags is 2 and 2 & 131 is 2. This block then
            // re-registers local id 1 and reads it, while every other mask gives 0 and leaves its
            // view alone.
            if ((flags & 131L) != 0L) {
                ObservableInt progressField = viewModel != null ? viewModel.progressVisibility : null;
                // Re-registering on each matching pass keeps local id 1 bound to the current
                // model's field. With no model the registration is dropped and the value falls
                // back to 0.
                updateRegistration(1, progressField);
                if (progressField != null) {
                    progressVisibility = progressField.h();
                } else {
                    progressVisibility = 0;
                }
            } else {
                progressVisibility = 0;
            }
            if ((flags & 133L) != 0L) {
                ObservableField titleField = viewModel != null ? viewModel.errorMessage : null;
                updateRegistration(2, titleField);
                if (titleField != null) {
                    // The value is cast to String, so the field must hold a String or null.
                    titleLabel = (String) titleField.h();
                } else {
                    titleLabel = null;
                }
            } else {
                titleLabel = null;
            }
            if ((flags & 137L) != 0L) {
                ObservableInt containerField = viewModel != null ? viewModel.contentVisibility : null;
                updateRegistration(3, containerField);
                if (containerField != null) {
                    containerVisibility = containerField.h();
                } else {
                    containerVisibility = 0;
                }
            } else {
                containerVisibility = 0;
            }
            if ((flags & 145L) != 0L) {
                ObservableField pinField = viewModel != null ? viewModel.pinValue : null;
                updateRegistration(4, pinField);
                if (pinField != null) {
                    pinText = (String) pinField.h();
                } else {
                    pinText = null;
                }
            } else {
                pinText = null;
            }
            if ((flags & 161L) != 0L) {
                ObservableInt loaderField = viewModel != null ? viewModel.loaderVisibility : null;
                updateRegistration(5, loaderField);
                if (loaderField != null) {
                    loaderVisibility = loaderField.h();
                } else {
                    loaderVisibility = 0;
                }
            } else {
                loaderVisibility = 0;
            }
            if ((flags & 193L) != 0L) {
                // When this mask misses, rootVisibility keeps its initial 0, but it is only
                // applied under the same 193 mask.
                ObservableInt rootField = viewModel != null ? viewModel.rootVisibility : null;
                updateRegistration(6, rootField);
                if (rootField != null) {
                    rootVisibility = rootField.h();
                }
            }
        } else {
            rootVisibility = 0;
            progressVisibility = 0;
            loaderVisibility = 0;
            containerVisibility = 0;
            listener = null;
            titleLabel = null;
            pinText = null;
        }
        // Each view is written under the same mask that computed its value, so a value left at its
        // default is never applied.
        if ((flags & 137L) != 0L) {
            this.contentContainer.setVisibility(containerVisibility);
        }
        if ((flags & 131L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((flags & 193L) != 0L) {
            this.mRootRelative.setVisibility(rootVisibility);
        }
        if ((flags & 161L) != 0L) {
            this.progressBar0.setVisibility(loaderVisibility);
        }
        if ((flags & 129L) != 0L) {
            // A null listener, which comes from a null model, clears any click listener set
            // earlier.
            this.hintText.setOnClickListener(listener);
        }
        if ((flags & 133L) != 0L) {
            BindingAdapters.setText(this.errorText, titleLabel);
        }
        if ((flags & 145L) != 0L) {
            BindingAdapters.setText(this.pinEntry, pinText);
        }
        // Only the 128 pass attaches the watcher, so it is set once per A() call and not on each
        // model change.
        if ((flags & 128L) != 0L) {
            BindingAdapters.setTextWatcher(this.pinEntry, null, this.mCallback, null, null);
        }
    }

    @Override
    public boolean y() {
        synchronized(this) {
            boolean pending = this.mDirtyFlags != 0;
            return pending;
        }
    }

    public static class PinEntryClickListener implements View.OnClickListener {
        private ScreenViewModel viewModel;

        public PinEntryClickListener setup(ScreenViewModel screenViewModel) {
            // Returns null for a null model so hintText's listener can be cleared through the same
            // call.
            this.viewModel = screenViewModel;
            return screenViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
