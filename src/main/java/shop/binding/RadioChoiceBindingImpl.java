/*
 * Wires a title and two radio buttons so that clicks on any of them reach one ClickListener. The
 * constructor maps four views, creates one ClickDispatcher per clickable view and calls
 * invalidateAll. The next executeBindings sees bit 0x2 and attaches the dispatchers. onClick reads
 * mHandler at click time, so setHandler only stores the handler and flags bit 0x1, and the
 * listeners stay as they are.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;
import com.mi.global.shopcomponents.BR;
import app.click.ClickListener;

public class RadioChoiceBindingImpl extends RadioChoiceBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener2;

    public RadioChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots with no id table; views other than the root are found through their binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private RadioChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes title, slot 2 radioFirst and slot 1 radioSecond; the source ids in
        // onClick use the same numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.radioFirst.setTag(null);
        this.radioSecond.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new ClickDispatcher(this, 3);
        clickListener1 = new ClickDispatcher(this, 1);
        clickListener2 = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit. Assigning the flags instead of OR-ing them drops
                // any pending 0x1, which changes nothing because 0x1 alone triggers no work in
                // executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(@Nullable ClickListener Handler) {
        // Clicks read this field directly, so this write is what takes effect; bit 0x1 and the
        // rebind request do not re-attach listeners.
        this.mHandler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, then acted on outside it, so a
        // setHandler during this pass marks a new pass instead of being lost.
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // listeners are attached only on a full rebind
        if ((dirtyFlagsLocal & 0x2L) != 0) {
            this.title.setOnClickListener(clickListener3);
            this.radioFirst.setOnClickListener(clickListener2);
            this.radioSecond.setOnClickListener(clickListener1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is radioSecond, 2 is radioFirst and 3 is title. All three forward the clicked
        // view to the same handler, and a click with no handler set is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                ClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                ClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                ClickListener handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
