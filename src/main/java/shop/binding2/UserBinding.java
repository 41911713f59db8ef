/*
 * Binds the user tab layout's list and banner views by id and holds a UserFragment variable.
 * mapBindings fills three slots (root, list, banner) using sViewsWithIds. setVariable and
 * setFragment only store the fragment, and executeBindings binds nothing, so the fragment is read
 * back only through getFragment.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.user.widget.MaskImageView;

import app.user.UserFragment;

/**
 * Data binding of layout fragment_user, the user center tab: the item list and the top banner.
 * Its one variable, the fragment, is bound to no view.
 */
public class UserBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.user_rv, 1);
        sViewsWithIds.put(R.id.top_banner, 2);
    }

    public final RecyclerView userRv;
    public final MaskImageView topBanner;

    protected UserFragment mFragment;

    public UserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private UserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.userRv = (RecyclerView) bindings[1];
        this.topBanner = (MaskImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static UserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, inflate returns the parent rather than the new layout. The
        // layout is therefore taken as the parent's last child, the one just added, and this
        // branch needs a non-null root.
        View view = inflater.inflate(R.layout.fragment_user, root, attachToRoot);
        if (attachToRoot) {
            view = root.getChildAt(root.getChildCount() - 1);
        }
        return new UserBinding(null, view);
    }

    public void setFragment(UserFragment fragment) {
        // Only stores the fragment: no rebind is requested, and no view reads it.
        this.mFragment = fragment;
    }

    public UserFragment getFragment() {
        return mFragment;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any UserFragment is accepted, whatever variableId is passed. Other values return false,
        // so the caller knows the value was not taken.
        if (variable instanceof UserFragment) {
            setFragment((UserFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
