/*
 * Abstract base holding the five views of a card (a button, an icon, title, subtitle and footer
 * text) as public final fields. A subclass passes them in after mapping its layout, and the
 * subclass alone decides which layout slot feeds each field.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class ButtonTextBinding extends ViewDataBinding {

    public final Button actionButton;
    public final RoboTextView footerText;
    public final ImageView icon;
    public final TextView subtitleText;
    public final TextView titleText;

    protected ButtonTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button actionButton, ImageView icon, TextView titleText, TextView subtitleText, RoboTextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
