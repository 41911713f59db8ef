/*
 * Abstract binding for a tabbed screen layout that keeps the loading view, tab bar and pager found
 * when the layout is bound. It also holds the view model and click listener variables that a
 * generated subclass stores.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.home.viewmodel.MainTabViewModel;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.NoScrollViewPager;

import app.click.ClickListener;

public abstract class MainTabBinding extends ViewDataBinding {

    public final EmptyLoadingView loadingView;

    public final NoScrollViewPager viewPager;

    public final TabLayout tabLayout;

    protected MainTabViewModel viewModel;

    protected ClickListener clickListener;

    /**
     * The views arrive in the order loadingView, tabLayout, viewPager, which differs from the
     * order the fields are declared in.
     */
    protected MainTabBinding(Object bindingComponent, View root, int localFieldCount, EmptyLoadingView loadingView, TabLayout tabLayout, NoScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(MainTabViewModel viewModel);

    public abstract void setClickListener(ClickListener clickListener);
}
