/*
 * Base binding for a tab screen: an action button, a TabLayout and a ViewPager, stored as public
 * final fields by the constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class AbstractTabBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable slots; pager1
     * becomes viewPager.
     */
    protected AbstractTabBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button actionButton2, TabLayout tabLayout2, ViewPager pager1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton2;
        this.tabLayout = tabLayout2;
        this.viewPager = pager1;
    }
}
