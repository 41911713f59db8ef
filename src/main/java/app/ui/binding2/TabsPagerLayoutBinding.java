/*
 * Binds a linear-layout screen with a header, two buttons, two icons, tabs and a view pager to the
 * fields of TabsPagerBinding, with no variables or observed fields. The public constructor has
 * mapBindings fill eleven slots: the root at 0 and ten views by id at 1 to 10. The private
 * constructor casts each slot to its view type, hands them to the parent, tags the root with this
 * binding and calls invalidateAll. Each pass only clears the dirty flags.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.res3.ViewIds;

import com.google.android.material.tabs.TabLayout;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public class TabsPagerLayoutBinding extends TabsPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;

    static {
        sIncludedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match the cast in the private constructor. For instance,
        // descriptionText goes to slot 6, which is cast to RoboTextView and becomes subtitleText,
        // while tabsTitleText goes to slot 3 and becomes titleText.
        sViewsWithIds.put(ViewIds.tabsContainer, 1);
        sViewsWithIds.put(ViewIds.rightIcon, 2);
        sViewsWithIds.put(ViewIds.tabsTitleText, 3);
        sViewsWithIds.put(ViewIds.secondaryButton, 4);
        sViewsWithIds.put(ViewIds.headerLayout, 5);
        sViewsWithIds.put(ViewIds.descriptionText, 6);
        sViewsWithIds.put(ViewIds.leftIcon, 7);
        sViewsWithIds.put(ViewIds.viewPager, 8);
        sViewsWithIds.put(ViewIds.tabLayout, 9);
        sViewsWithIds.put(ViewIds.primaryButton, 10);
    }

    public TabsPagerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The private constructor reads indices up to 10, so the array must hold eleven entries:
        // the root plus the ten ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, TabsPagerLayoutBinding.sIncludedLayouts, TabsPagerLayoutBinding.sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value keeps hasPendingBindings true until the next executeBindings.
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
            // Nothing is bound, so the pass only resets the flags to zero.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    /** The layout has no variables: nothing to set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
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

    private TabsPagerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((Button)bindings[10]), ((Button)bindings[4]), ((ImageView)bindings[7]), ((ImageView)bindings[2]), ((LinearLayout)bindings[1]), ((RelativeLayout)bindings[5]), ((TabLayout)bindings[9]), ((TextView)bindings[3]), ((RoboTextView)bindings[6]), ((ViewPager)bindings[8]));
        this.mRootView = (LinearLayout)bindings[0];
        // Clears the root's layout tag before setRootTag puts this binding on the root view.
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
