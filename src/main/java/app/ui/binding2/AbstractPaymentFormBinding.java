package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import otp.OtpViewModel;

/**
 * Holds the payment form's views and the OtpViewModel for a concrete binding to fill and bind.
 */
public abstract class AbstractPaymentFormBinding extends ViewDataBinding {

    // views
    public final TextInputEditText inputEdit;
    public final ImageView iconStart;
    public final ImageView iconMiddle;
    public final ImageView iconEnd;
    public final LinearLayout containerOne;
    public final LinearLayout containerTwo;
    public final LinearLayout containerThree;
    public final RelativeLayout rootRelativeOne;
    public final FrameLayout rootFrame;
    public final ProgressBar progressView;
    public final RadioButton radioButton;
    public final RelativeLayout rowOne;
    public final RelativeLayout rowTwo;
    public final NestedScrollView scrollView;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView titleView;
    // variables
    protected OtpViewModel mViewModel;

    /**
     * Parameter order differs from field order. The first TextView becomes titleView, and
     * textView2–textView5 fill labelOne–labelFour. The three ImageViews become iconStart,
     * iconMiddle and iconEnd, and relativeLayout2–3 become rowOne and rowTwo.
     */
    protected AbstractPaymentFormBinding(DataBindingComponent bindingComponent, View view, int localFieldCount, TextView textView, TextInputEditText textInputEditText, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout, FrameLayout frameLayout, ProgressBar progressBar, RadioButton radioButton, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, NestedScrollView nestedScrollView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(bindingComponent, view, localFieldCount);
        this.inputEdit = textInputEditText;
        this.iconStart = imageView;
        this.iconMiddle = imageView2;
        this.iconEnd = imageView3;
        this.containerOne = linearLayout;
        this.containerTwo = linearLayout2;
        this.containerThree = linearLayout3;
        this.rootRelativeOne = relativeLayout;
        this.rootFrame = frameLayout;
        this.progressView = progressBar;
        this.radioButton = radioButton;
        this.rowOne = relativeLayout2;
        this.rowTwo = relativeLayout3;
        this.scrollView = nestedScrollView;
        this.labelOne = textView2;
        this.labelTwo = textView3;
        this.labelThree = textView4;
        this.labelFour = textView5;
        this.titleView = textView;
    }

    /**
     * PaymentFormBindingImpl registers the model for notifications, marks it dirty and requests a
     * rebind.
     */
    public abstract void setViewModel(OtpViewModel otpViewModel);
}
