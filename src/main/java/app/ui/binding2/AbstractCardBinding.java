/*
 * Holds the view references and the CardViewModel slot for a card layout's data binding. How a
 * model is bound is left to a subclass's setViewModel. The constructor only stores the views it is
 * handed, without looking them up or checking them for null. The model field is protected and
 * never assigned here, so only a subclass can store and read the bound model.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import card.CardViewModel;

public abstract class AbstractCardBinding extends ViewDataBinding {

    // views
    public final CardView cardView;
    public final ImageView iconView;
    public final LinearLayout containerOne;
    public final LinearLayout containerTwo;
    public final RelativeLayout rowOne;
    public final RelativeLayout rowTwo;
    public final RelativeLayout rowThree;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView titleView;
    // variables
    protected CardViewModel mViewModel;

    /**
     * The first TextView argument becomes titleView, and the four TextViews after the
     * RelativeLayouts become labelOne to labelFour in order. Passing the views in field order
     * would put a label in the title slot.
     */
    protected AbstractCardBinding(DataBindingComponent bindingComponent, View view, int localFieldCount, TextView textView, CardView cardView, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.iconView = imageView;
        this.containerOne = linearLayout;
        this.containerTwo = linearLayout2;
        this.rowOne = relativeLayout;
        this.rowTwo = relativeLayout2;
        this.rowThree = relativeLayout3;
        this.labelOne = textView2;
        this.labelTwo = textView3;
        this.labelThree = textView4;
        this.labelFour = textView5;
        this.titleView = textView;
    }

    /**
     * This class only declares the hook and adds no behavior of its own for a null model.
     */
    public abstract void setViewModel(CardViewModel viewModel);
}
