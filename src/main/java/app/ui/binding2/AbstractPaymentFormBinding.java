/*
 * Declares the view references and the OtpViewModel slot for the payment form's data binding, and
 * leaves the model setter to a subclass. PaymentFormBindingImpl passes in views cast from the
 * slots of its mapped bindings array. It then attaches its text watcher to inputEdit, its click
 * listener to rootRelativeOne, and forwards both to whatever model mViewModel holds. While
 * mViewModel is null, typed text is dropped and no click listener is installed.
 */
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

public abstract class AbstractPaymentFormBinding extends ViewDataBinding {

    // views
    public final TextInputEditText inputEdit;
    public final ImageView iconStart;
    public final ImageView iconMiddle;
    public final ImageView iconEnd;
    public final LinearLayout containerOne;
    public final LinearLayout containerTwo;
    public final LinearLayout containerThree;
    /**
     * Receives the listener that forwards clicks to the bound OtpViewModel. It is cleared again on
     * a rebind with no model.
     */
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
     * Parameter order differs from field order: titleView comes first, before inputEdit, and
     * labelOne to labelFour come last.
     */
    protected AbstractPaymentFormBinding(DataBindingComponent bindingComponent, View view, int localFieldCount, TextView titleView, TextInputEditText inputEdit, ImageView iconStart, ImageView iconMiddle, ImageView iconEnd, LinearLayout containerOne, LinearLayout containerTwo, LinearLayout containerThree, RelativeLayout rootRelativeOne, FrameLayout rootFrame, ProgressBar progressView, RadioButton radioButton, RelativeLayout rowOne, RelativeLayout rowTwo, NestedScrollView scrollView, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour) {
        super(bindingComponent, view, localFieldCount);
        this.inputEdit = inputEdit;
        this.iconStart = iconStart;
        this.iconMiddle = iconMiddle;
        this.iconEnd = iconEnd;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.rootRelativeOne = rootRelativeOne;
        this.rootFrame = rootFrame;
        this.progressView = progressView;
        this.radioButton = radioButton;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.scrollView = scrollView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.titleView = titleView;
    }

    /**
     * The shown implementation registers the model for change tracking, marks it dirty and
     * schedules a rebind. Callers therefore need not trigger a rebind themselves.
     */
    public abstract void setViewModel(OtpViewModel viewModel);
}
