/*
 * Abstract base for a data-binding class over a list screen. It stores eight view references
 * handed in by the subclass and leaves setViewModel abstract. The subclass keeps the viewModel
 * field current: ShopListBinding assigns it in setViewModel and reads it on each click, skipping
 * the click while it is still null.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickListener;

import com.mi.global.product.ui.list.CustomDropDownMenu;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.xiaomi.elementcell.font.CamphorTextView;

public abstract class ViewModelBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final ConstraintLayout container;
    public final CustomDropDownMenu dropDownMenu;
    public final EmptyLoadingViewPlus emptyView;
    public final ImageView closeImage;
    public final LinearLayout layout;
    public final RecyclerView recyclerView;
    public final CamphorTextView titleText;
    /**
     * This constructor does not set it, so it starts null until a subclass's setViewModel assigns
     * it.
     */
    protected ClickListener viewModel;

    /**
     * localFieldCount goes to ViewDataBinding along with the component and root view.
     * ShopListBinding passes 0 and its onFieldChange always returns false.
     */
    protected ViewModelBinding(Object bindingComponent, View view, int localFieldCount, ImageView backImage, ImageView closeImage, CamphorTextView titleText, ConstraintLayout container, LinearLayout layout, CustomDropDownMenu dropDownMenu, RecyclerView recyclerView, EmptyLoadingViewPlus emptyView) {
        super(bindingComponent, view, localFieldCount);
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.container = container;
        this.layout = layout;
        this.dropDownMenu = dropDownMenu;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    public abstract void setViewModel(ClickListener clickListener);
}
