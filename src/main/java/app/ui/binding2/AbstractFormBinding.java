/*
 * Base data-binding class for a form layout that exposes its views as public final fields:
 * layouts, an input field, two icons, an animation view, text views, a radio group and three radio
 * buttons. The constructor hands the binding component, root view and local field count to
 * ViewDataBinding, then stores each view once. FormBindingImpl calls it with views taken from the
 * array its mapBindings call fills, so callers reach each view directly.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class AbstractFormBinding extends ViewDataBinding {
    public final RelativeLayout containerLayout;
    public final LinearLayout buttonsLayout;
    public final RelativeLayout inputLayout;
    public final EditText inputEditText;
    public final ImageView closeIcon;
    public final ImageView logoIcon;
    public final LottieAnimationView loaderAnimation;
    public final TextView errorText;
    public final RadioButton option1Radio;
    public final RadioButton option2Radio;
    public final RadioButton option3Radio;
    public final View divider;
    public final TextView messageText;
    public final RoboTextView titleText;
    public final RoboTextView subtitleText;
    public final RoboTextView helperText;
    public final TextView footerText;
    public final RoboTextView hintText;
    public final RoboTextView detailText;
    public final RadioGroup optionGroup;
    public final RoboTextView actionText1;
    public final RoboTextView actionText2;
    public final RoboTextView actionText3;
    public final RoboTextView retryText;
    public final TextView cancelText;

    /**
     * Views arrive by position and many share a type (three RadioButtons, nine RoboTextViews), so
     * swapping two parameters still compiles but binds the wrong views; FormBindingImpl's argument
     * list must change in step.
     */
    protected AbstractFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelativeLayout containerLayout, LinearLayout buttonsLayout, RelativeLayout inputLayout, EditText inputEditText, ImageView closeIcon, ImageView logoIcon, LottieAnimationView loaderAnimation, TextView errorText, RadioButton option1Radio, RadioButton option2Radio, RadioButton option3Radio, View divider, TextView messageText, RoboTextView titleText, RoboTextView subtitleText, RoboTextView helperText, TextView footerText, RoboTextView hintText, RoboTextView detailText, RadioGroup optionGroup, RoboTextView actionText1, RoboTextView actionText2, RoboTextView actionText3, RoboTextView retryText, TextView cancelText) {
        // _localFieldCount sizes the observable slots that updateRegistration and onFieldChange
        // index; FormBindingImpl passes 5 for slots 0 to 4.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.buttonsLayout = buttonsLayout;
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
        this.closeIcon = closeIcon;
        this.logoIcon = logoIcon;
        this.loaderAnimation = loaderAnimation;
        this.errorText = errorText;
        this.option1Radio = option1Radio;
        this.option2Radio = option2Radio;
        this.option3Radio = option3Radio;
        this.divider = divider;
        this.messageText = messageText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.helperText = helperText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.detailText = detailText;
        this.optionGroup = optionGroup;
        this.actionText1 = actionText1;
        this.actionText2 = actionText2;
        this.actionText3 = actionText3;
        this.retryText = retryText;
        this.cancelText = cancelText;
    }
}
