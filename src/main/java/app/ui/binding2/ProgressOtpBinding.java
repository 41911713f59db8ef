/*
 * Abstract base exposing ten views of a screen with progress and pin entry as public final fields.
 * It also holds a protected ScreenViewModel field and declares an abstract setter for it. A
 * subclass maps its layout and passes the views in the constructor's own order, title first and
 * pin entry last, which differs from the field declaration order.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import net.calnero.paytm.nativesdk.otp.view.PinEntryEditText;

import viewmodel.ScreenViewModel;

public abstract class ProgressOtpBinding extends ViewDataBinding {

    public final LottieAnimationView animation;
    public final LinearLayout container;
    public final RelativeLayout contentLayout;
    public final TextView errorText;
    public final LinearLayout footer;
    public final TextView hintText;
    public final TextView messageText;
    public final PinEntryEditText pinEntry;
    public final ProgressBar progressBar;
    public final TextView titleText;
    /**
     * The constructor does not set this, so it stays null until a subclass assigns it.
     */
    protected ScreenViewModel viewModel;

    protected ProgressOtpBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleText, LottieAnimationView animation, LinearLayout container, RelativeLayout contentLayout, LinearLayout footer, ProgressBar progressBar, TextView messageText, TextView hintText, TextView errorText, PinEntryEditText pinEntry) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.animation = animation;
        this.container = container;
        this.contentLayout = contentLayout;
        this.footer = footer;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.pinEntry = pinEntry;
    }

    /**
     * Abstract, so each concrete binding must supply it; nothing in this class reads viewModel.
     */
    public abstract void setViewModel(ScreenViewModel viewModel);
}
