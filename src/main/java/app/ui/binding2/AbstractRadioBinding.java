/*
 * Base binding for a radio-option row: a radio button, its root layout and four text views, all
 * public final fields set once in the constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class AbstractRadioBinding extends ViewDataBinding {
    public final RoboTextView actionText;
    public final RoboTextView detailText;
    public final RadioButton optionRadio;
    public final RelativeLayout rootLayout;
    public final RoboTextView subtitleText;
    public final RoboTextView titleText;

    /**
     * Parameter order differs from field order, and customerInfoTv is stored as actionText;
     * RadioBindingImpl passes slots 1, 0, 3, 2, 4, 5 in this order.
     */
    protected AbstractRadioBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RadioButton radioButton, RelativeLayout rootLayout2, RoboTextView titleText2, RoboTextView subtitleText2, RoboTextView detailText2, RoboTextView customerInfoTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionRadio = radioButton;
        this.rootLayout = rootLayout2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.detailText = detailText2;
        this.actionText = customerInfoTv;
    }
}
