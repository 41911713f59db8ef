/*
 * Abstract base exposing six views of a list screen with a radio button as public final fields: an
 * animation, an icon, a divider, a container, the radio button and a recycler list. A subclass
 * maps its layout and passes them in constructor order. Because divider is typed as a plain View,
 * a view of any type may fill it.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class RadioListBinding extends ViewDataBinding {

    public final LottieAnimationView animation;
    public final RelativeLayout container;
    public final View divider;
    public final ImageView icon;
    public final RecyclerView list;
    public final RadioButton radioButton;

    protected RadioListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LottieAnimationView animation, ImageView icon, View divider, RelativeLayout container, RadioButton radioButton, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.animation = animation;
        this.icon = icon;
        this.divider = divider;
        this.container = container;
        this.radioButton = radioButton;
        this.list = list;
    }
}
