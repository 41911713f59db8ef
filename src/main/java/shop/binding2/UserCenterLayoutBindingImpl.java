/*
 * Binds the user center screen and sends one click to a listener set through setViewModel.
 * mapBindings fills 17 slots: ids cover slots 2 to 16, slot 0 is the ScrollView root, and slot 1
 * is textThird, whose tag the constructor clears. Two dirty bits drive rebinds. Bit 2 comes from
 * invalidateAll and makes executeBindings attach the shared click listener to textThird, while bit
 * 1 comes from setViewModel and only marks a bind as pending. A click on textThird goes through
 * ClickDispatcher back to onClick, which reads viewModel at that moment.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;
import app.res2.FixedValues;
import app.res2.IdRes;

import com.mi.global.user.widget.ButtonView;
import com.mi.global.user.widget.UserInfoView;
import com.xiaomi.elementcell.font.CamphorTextView;

import callback.ClickDispatcher;

/**
 * 用户中心布局的绑定实现。使用DataBinding绑定视图与数据。
 * Binding implementation for the user center layout using DataBinding.
 */
public class UserCenterLayoutBindingImpl extends UserCenterLayoutBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts NO_BINDING_MAP = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ScrollView rootScroll;

    /**
     * Built once in the constructor, so every full rebind attaches this same instance.
     */
    private final View.OnClickListener onClickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 2.
     */
    private long pendingFlags = -1L;

    static {
        // No entry uses slot 1, so textThird fills it from its view tag rather than by id, and the
        // constructor clears that tag.
        viewIdMap.put(IdRes.userLayoutEnd, 2);
        viewIdMap.put(IdRes.userFrameContainer, 3);
        viewIdMap.put(IdRes.userAvatar, 4);
        viewIdMap.put(IdRes.userRelativeContainer, 5);
        viewIdMap.put(IdRes.userInfoThird, 6);
        viewIdMap.put(IdRes.userInfoFourth, 7);
        viewIdMap.put(IdRes.userConstraintRoot, 8);
        viewIdMap.put(IdRes.userTextFourth, 9);
        viewIdMap.put(IdRes.userTextSecond, 10);
        viewIdMap.put(IdRes.userInfoFirst, 11);
        viewIdMap.put(IdRes.userInfoSecond, 12);
        viewIdMap.put(IdRes.userLayoutStart, 13);
        viewIdMap.put(IdRes.userRememberCheckBox, 14);
        viewIdMap.put(IdRes.userTextFirst, 15);
        viewIdMap.put(IdRes.userLoginButton, 16);
    }

    public UserCenterLayoutBindingImpl(DataBindingComponent componentRef, View view) {
        // 17 is the root, textThird and the 15 ids above.
        this(componentRef, view, ViewDataBinding.mapBindings(componentRef, view, 17, NO_BINDING_MAP, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means a full rebind; overwriting a pending bit 1 loses nothing, because
            // executeBindings checks only bit 2.
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs so that a pending full rebind is kept: the constructor leaves 2, setViewModel
            // makes it 3, and executeBindings still attaches the listener before clearing the flag
            // to 0.
            pendingFlags |= 1L;
        }
        // Tells property-change callbacks that the viewModel variable changed.
        notifyPropertyChanged(app.module2.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flag under the lock, so a setter that runs during the pass
            // marks a new pass instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0L;
        }
            // Only bit 2 attaches the listener. A viewModel change alone (bit 1) needs nothing
            // here, because onClick reads viewModel when the click happens.
            if ((dirtyFlags & 2L) != 0L) {
                textThird.setOnClickListener(onClickListener);
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (pendingFlags != 0L) {
                    return true;
                }
        }
        return false;
    }


    private UserCenterLayoutBindingImpl(DataBindingComponent componentRef, View view, Object[] variables) {
        super(componentRef, view, 0
                , (CheckBox) variables[14]
                , (ButtonView) variables[16]
                , (UserInfoView) variables[11]
                , (UserInfoView) variables[12]
                , (ImageView) variables[4]
                , (LinearLayout) variables[13]
                , (LinearLayout) variables[2]
                , (UserInfoView) variables[6]
                , (UserInfoView) variables[7]
                , (FrameLayout) variables[3]
                , (RelativeLayout) variables[5]
                , (CamphorTextView) variables[15]
                , (CamphorTextView) variables[10]
                , (CamphorTextView) variables[1]
                , (CamphorTextView) variables[9]
                , (ConstraintLayout) variables[8]
        );
        this.rootScroll = (ScrollView) variables[0];
        this.rootScroll.setTag(null);
        // Clears textThird's binding tag now that it is mapped to slot 1.
        this.textThird.setTag(null);
        setRootTag(view);
        // The 1 is handed to the dispatcher along with this callback; onClick below ignores
        // sourceId, so every click reaches the same viewModel.
        this.onClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Read into a local once, so the null check and the call use the same value.
        ClickListener listener = this.viewModel;
        // With no viewModel set, the click is dropped.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
