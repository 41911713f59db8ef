/*
 * Abstract base exposing an icon and a text view of a layout as public final fields, set once by a
 * subclass constructor after it maps its views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView icon;
    public final RoboTextView text;

    protected IconTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, RoboTextView text) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.text = text;
    }
}
