/*
 * A ProgressNotifiable overlay that moves between a loading state, an empty or failed message, and
 * being hidden. The constructor inflates its layout into itself and keeps references to the
 * spinner container, the loading image, the empty text and image, and the retry button. init,
 * startLoading, stopLoading and onError each set the visibility of these children for one state.
 * showWithAnimation and hideWithAnimation fade the whole view in or out. The empty text,
 * background color and retry listener are stored by setters and used only on a later state change.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mi.global.shopcomponents.loader.BaseResult;
import com.mi.global.shopcomponents.loader.BaseResult.ResultStatus;
import com.mi.global.shopcomponents.loader.ProgressNotifiable;
import com.mi.global.shopcomponents.widget.avi.AVLoadingIndicatorView;
import com.xiaomi.elementcell.font.CamphorTextView;

import accessibility.AccessibilityUtil;

import loading.LoadingAnimIds;
import loading.LoadingLayoutIds;
import loading.LoadingStringIds;
import loading.LoadingViewIds;

public class EmptyLoadingView extends RelativeLayout implements
        ProgressNotifiable {

    protected ViewGroup contentContainer;
    protected ImageView loadingImage;
    protected AVLoadingIndicatorView loadingIndicator;
    protected CamphorTextView emptyTextView;
    protected ImageView emptyImageView;
    protected CamphorTextView retryView;

    /**
     * When true, stopLoading hides the view even after a failure.
     */
    protected boolean isLoading;
    protected int emptyTextRes;
    protected CharSequence emptyText;
    protected boolean manualFinish;
    /**
     * Applied as the background every time showWithAnimation runs.
     */
    protected int bgColor = Color.parseColor("#ccefeff0");
    private EmptyLoadingView.ErrorButtonListener errorButtonListener;

    public EmptyLoadingView(Context context) {
        this(context, null);
    }

    public EmptyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as the parent and attached to it, so the layout's children sit
        // directly inside this RelativeLayout.
        LayoutInflater.from(context).inflate(
                LoadingLayoutIds.empty_loading_view, this, true);

        contentContainer = (ViewGroup) findViewById(LoadingViewIds.loading_container);
        loadingImage = contentContainer.findViewById(LoadingViewIds.loading_image);
        loadingIndicator = contentContainer.findViewById(LoadingViewIds.loading_indicator);
        emptyTextView = (CamphorTextView) findViewById(LoadingViewIds.empty_text);
        emptyImageView = (ImageView) findViewById(LoadingViewIds.empty_image);
        retryView = findViewById(LoadingViewIds.retry_button);
        // Gives the retry view a delegate from AccessibilityUtil.
        retryView.setAccessibilityDelegate(AccessibilityUtil.Companion.getButtonDelegate());
    }


    private void handleRetryClick(View v) {
        if (errorButtonListener != null) {
            errorButtonListener.onErrorButtonClick();
        }
    }

    private void hideContentViews() {
        emptyTextView.setVisibility(View.GONE);
        emptyImageView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }


    /**
     * The loading image's drawable must be an AnimationDrawable, or the cast throws; a missing
     * image view is skipped.
     */
    private void setLoadingAnimating(boolean value) {
        if (loadingImage != null) {
            if (value) {
                ((AnimationDrawable) loadingImage.getDrawable()).start();
            } else {
                ((AnimationDrawable) loadingImage.getDrawable()).stop();
            }
        }
    }

    protected void hideWithAnimation(View view) {
        if (view == null) {
            return;
        }

        // The fade-out plays only if the view and all its ancestors are visible, but the view is
        // set to GONE in either case.
        if (view.getVisibility() == View.VISIBLE) {
            if (view.isShown()) {
                Animation outAnimation = AnimationUtils.loadAnimation(
                        getContext(), LoadingAnimIds.fade_out);
                view.startAnimation(outAnimation);
            }
            view.setVisibility(View.GONE);
        }
    }

    protected void showWithAnimation(View view) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            Animation inAnimation = AnimationUtils.loadAnimation(getContext(),
                    LoadingAnimIds.fade_in);
            view.startAnimation(inAnimation);
            view.setVisibility(View.VISIBLE);
        }
        // The background color is set even when the view was already visible, so a changed bgColor
        // shows on the next call.
        view.setBackgroundColor(bgColor);
    }

    @Override
    public void onFinish() {
        // do nothing
    }

    @Override
    public void init(boolean simple, boolean loading) {
        if (loading) {
            setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            setLoadingAnimating(true);
            hideContentViews();
        } else {
            if (simple) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
                setLoadingAnimating(false);
                emptyTextView.setVisibility(View.VISIBLE);
                emptyImageView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void startLoading(boolean simple) {
        contentContainer.setVisibility(View.VISIBLE);
        setLoadingAnimating(true);
        hideContentViews();
        showWithAnimation(this);
    }

    @Override
    public void stopLoading(boolean isSuccess) {
        // Success or isLoading hides the overlay; a failure shows the empty text instead.
        if (isSuccess || isLoading) {
            hideWithAnimation(this);
        } else {
            showWithAnimation(this);
            contentContainer.setVisibility(View.GONE);
            setLoadingAnimating(false);
            emptyTextView.setVisibility(View.VISIBLE);
            // A string resource takes priority over a CharSequence; if neither is set, the text
            // view keeps its current text.
            if (emptyTextRes != 0) {
                emptyTextView.setText(emptyTextRes);
            } else if (!TextUtils.isEmpty(emptyText)) {
                emptyTextView.setText(emptyText);
            }
            emptyImageView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(boolean isToast, ResultStatus statusCode) {

        LayoutParams paramsLoading =
                (LayoutParams) contentContainer.getLayoutParams();
        // The rule is added to the container's existing layout params.
        paramsLoading.addRule(CENTER_IN_PARENT, TRUE);
        // isToast hides the overlay and reports the status with a toast instead of an on-screen
        // message.
        if (isToast) {
            hideWithAnimation(this);
            Toast.makeText(getContext(), BaseResult.getStatusDes(statusCode), Toast.LENGTH_SHORT).show();
        } else {
            showWithAnimation(this);
            contentContainer.setVisibility(View.GONE);
            setLoadingAnimating(false);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(LoadingStringIds.load_failed);
            // Retry is made visible only for NETWROK_ERROR; for other statuses this method leaves
            // its visibility unchanged.
            if (statusCode == ResultStatus.NETWROK_ERROR) {
                retryView.setVisibility(View.VISIBLE);
                retryView.setText(LoadingStringIds.retry);
            }
            // The click listener is set again on each error, and it forwards to whatever
            // ErrorButtonListener is registered when the click happens.
            retryView.setOnClickListener(v -> handleRetryClick(v));
        }
    }

    /**
     * Stored only; it is shown by the next stopLoading that reports a failure.
     */
    public void setEmptyText(int emptyTextRes) {
        this.emptyTextRes = emptyTextRes;
    }

    public void setEmptyText(CharSequence text) {
        this.emptyText = text;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Gets retry clicks from the error state through handleRetryClick.
     */
    public interface ErrorButtonListener {
        void onErrorButtonClick();
    }


    public void setOnErrorReloadButtonClick(EmptyLoadingView.ErrorButtonListener listener) {
        errorButtonListener = listener;
    }

}
