/*
 * Abstract base exposing eleven views of an entry screen as public final fields. These include an
 * animation, a pin entry field, three relative layouts and four text views. A subclass maps its
 * layout and passes the views to the constructor. The parameter order differs from the field
 * declaration order, so arguments must match parameters by position, not by the field list.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import net.calnero.paytm.nativesdk.otp.view.PinEntryEditText;
import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class OtpEntryBinding extends ViewDataBinding {

    public final LottieAnimationView animation;
    public final LinearLayout container;
    public final ImageView icon;
    public final RelativeLayout layoutBottom;
    public final RelativeLayout layoutMiddle;
    public final RelativeLayout layoutTop;
    public final PinEntryEditText pinEntry;
    public final RoboTextView primaryText;
    public final RoboTextView secondaryText;
    public final TextView subtitleText;
    public final RoboTextView titleText;

    /**
     * Parameters run animation, pin entry, icon, container, the top, middle and bottom layouts,
     * then title, subtitle, primary and secondary text. OtpScreenBinding relies on this when it
     * passes slots 13, 6, 11, 7, 12, 9, 10, 5, 4, 2 and 8.
     */
    protected OtpEntryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LottieAnimationView animation, PinEntryEditText pinEntry, ImageView icon, LinearLayout container, RelativeLayout layoutTop, RelativeLayout layoutMiddle, RelativeLayout layoutBottom, RoboTextView titleText, TextView subtitleText, RoboTextView primaryText, RoboTextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.animation = animation;
        this.pinEntry = pinEntry;
        this.icon = icon;
        this.container = container;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
