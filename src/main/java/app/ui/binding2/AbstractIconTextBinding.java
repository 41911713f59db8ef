/*
 * Base binding for a layout with an icon, a title and a subtitle, held as public final fields set
 * once by the constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconTextBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Order is icon, title, subtitle; IconTextBindingImpl passes slots 3, 1, 2.
     */
    protected AbstractIconTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView iconView2, TextView titleText2, TextView subtitleText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
    }
}
