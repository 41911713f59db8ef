/*
 * Abstract binding for a top bar with two icons and an action button, holding a countdown view
 * model and a click listener for a generated subclass. The static inflate methods build the bar
 * from BindingLayoutIds.topBarLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mi.global.home.viewmodel.CountdownViewModel;
import com.xiaomi.elementcell.font.CamphorButton;

import app.click.ClickListener;
import app.module2.BindingLayoutIds;

public abstract class TopBarBinding extends ViewDataBinding {

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final CamphorButton actionButton;

    protected CountdownViewModel viewModel;

    protected ClickListener clickListener;

    /**
     * The views arrive in the order firstIcon, secondIcon, actionButton.
     */
    protected TopBarBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstIcon, ImageView secondIcon, CamphorButton actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(CountdownViewModel viewModel);

    public static TopBarBinding inflate(LayoutInflater inflater) {
        // The result of getDefaultComponent is passed on as the component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setClickListener(ClickListener clickListener);

    public static TopBarBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is passed and attachToParent is false, so the caller must add the returned
        // root view to its own hierarchy.
        return ViewDataBinding.inflateInternal(inflater, BindingLayoutIds.topBarLayout, null, false, component);
    }
}
