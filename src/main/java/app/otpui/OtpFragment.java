/*
 * Builds a form screen around an OtpViewModel. It inflates a data-bound layout and creates the
 * view model from the PaymentSession singleton's merchant id and formatted amount. It passes
 * itself as the OtpListener, so the view model's callbacks for toasts, errors, status text and
 * hiding the OTP view land here. Tapping the second row selects the radio button and reveals a
 * container. A local broadcast with action UNCHECK_VIEWS_ACTION_FILTER, listened for only between
 * onStart and onStop, undoes that through resetViews. The host must be an AppCompatActivity.
 */
package app.otpui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import app.ui.binding2.AbstractPaymentFormBinding;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.PaymentSession;
import app.res3.StringIds;

import app.listener.OtpListener;
import otp.OtpViewModel;

import net.calnero.paytm.nativesdk.Utils.e_2;
import net.calnero.paytm.nativesdk.Utils.f_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OtpFragment extends Fragment implements OtpListener {
    private AbstractPaymentFormBinding binding;
    private OtpViewModel viewModel;
    private net.calnero.paytm.nativesdk.otp.view.a_2 otpView;
    private AppCompatActivity activity;
    private int imageResId = 0;

    /**
     * Kept in a field so the same receiver object registered in onStart is the one unregistered in
     * onStop.
     */
    private BroadcastReceiver uncheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetViews();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the fragment framework attaches the root
        // that onCreateView returns.
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.layoutO, null, false);


        ColorStateList.valueOf(getActivity()
                .getResources()
                .getColor(ColorIds.colorB));

        // Passing this as the listener routes the view model's callbacks to the OtpListener
        // methods below.
        viewModel = new OtpViewModel(getActivity(), PaymentSession.getInstance().getMerchantId(), this, PaymentSession.getInstance().getFormattedAmount());
        binding.setViewModel(viewModel);

        if(!e_2.a(getContext())) {
            e_2.b(getActivity());
        }

        // resetViews reverses exactly these two view changes.
        binding.rowTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.radioButton.setChecked(true);
                binding.containerOne.setVisibility(View.VISIBLE);
                net.calnero.paytm.nativesdk.a_2.g().c();
            }
        });

        // Posting defers the sizing until after layout, when the measured heights it reads have
        // been set.
        binding.rowOne.post(new Runnable() {
            @Override
            public void run() {
                // Fills what the scroll view has left after rowOne and containerThree, minus a
                // 10dp margin; e.g. scroll 1200px, rowOne 200, containerThree 300 and density 2
                // give 1200 - 500 - 20 = 680.
                int framlayoutHeight = (int) (binding.scrollView.getMeasuredHeight() - (binding.rowOne.getMeasuredHeight() + binding.containerThree.getMeasuredHeight()) - (10 * Resources.getSystem().getDisplayMetrics().density));
                // The cast requires rootFrame's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) binding.rootFrame.getLayoutParams();
                relLayoutParams.height = framlayoutHeight;
                binding.rootFrame.setLayoutParams(relLayoutParams);
            }
        });

        binding.iconStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // split takes a regex, hence the escaped dot; "250.50" gives ["250", "50"], shown as the
        // stringS text plus " 250" and ".50", while "250" leaves labelThree as laid out.
        String[] values = PaymentSession.getInstance().getFormattedAmount().split("\\.");
        binding.labelOne.setText(getString(StringIds.stringS) + " " + values[0]);
        if (values.length > 1) {
            binding.labelThree.setText("." + values[1]);
            binding.labelThree.setVisibility(View.VISIBLE);
        }

        if(getContext() != null){
            // A nonzero resource id wins; if setting it throws, the status-message string is
            // loaded through Glide instead.
            if(imageResId != 0) {
                try {
                    binding.iconMiddle.setImageResource(imageResId);
                }
                catch (Exception ex) {
                    Glide.with(getContext()).load(PaymentSession.getInstance().getStatusMessage()).into(binding.iconMiddle);
                }
            }
            else if(!TextUtils.isEmpty(PaymentSession.getInstance().getStatusMessage()))
                Glide.with(getContext()).load(PaymentSession.getInstance().getStatusMessage()).into(binding.iconMiddle);
        }

        return binding.getRoot();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showVolleyError(VolleyError error) {
        net.calnero.paytm.nativesdk.Utils.a_2.b(error, getActivity());
    }

    @Override
    public void openAppSettings() {
        f_2.C(binding.inputEdit, getContext());
    }

    @Override
    public void hideOtpView() {
        // The fragment is removed only when one was set, but rootRelativeOne is re-enabled either
        // way.
        if (otpView != null) {
            getFragmentManager().beginTransaction()
                    .remove(otpView)
                    .commit();
            binding.rootFrame.setVisibility(View.GONE);
        }

        binding.rootRelativeOne.setEnabled(true);
    }

    @Override
    public void updateStatus(int status) {
        // Status -1 or 0 shows stringH, 2 shows stringU, and anything else, such as 1, hides and
        // clears the label.
        if(status == -1 ||status == 0){
            binding.labelFour.setVisibility(View.VISIBLE);
            binding.labelFour.setText(getString(StringIds.stringH));
        } else if (status == 2) {
            binding.labelFour.setVisibility(View.VISIBLE);
            binding.labelFour.setText(getString(StringIds.stringU));
        } else {
            binding.labelFour.setVisibility(View.GONE);
            binding.labelFour.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        filter.addAction("UNCHECK_VIEWS_ACTION_FILTER");

        // Registering here and unregistering in onStop, on the application context's manager,
        // keeps the receiver active only while the fragment is started.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(uncheckReceiver,
                filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(uncheckReceiver);
    }

    /**
     * Reads binding, so it relies on onCreateView having run; the broadcast only reaches it
     * between onStart and onStop.
     */
    public void resetViews() {
        binding.radioButton.setChecked(false);
        binding.containerOne.setVisibility(View.GONE);
    }
}
