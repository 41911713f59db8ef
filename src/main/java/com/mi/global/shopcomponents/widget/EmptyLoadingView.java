/*
 * An overlay that switches between a loading spinner, an empty message and an error state with an
 * optional reload button, driven through the ProgressNotifiable callbacks. The constructor
 * inflates the layout and caches the child views. init, startLoading, stopLoading and onError then
 * toggle those views, while showWithAnimation and hideWithAnimation fade the whole overlay in or
 * out. Empty text and background colour are only stored by their setters and take effect the next
 * time stopLoading or showWithAnimation runs.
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.resources.AttrRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.ui.AccessibilityHelper;
import app.util3.StringIds;
import localization.LocaleHelper;

import com.mi.global.shopcomponents.loader.BaseResult;
import com.mi.global.shopcomponents.loader.ProgressNotifiable;
import com.xiaomi.elementcell.font.CamphorTextView;

public class EmptyLoadingView extends RelativeLayout implements ProgressNotifiable {

    private ErrorButtonClickListener errorButtonClickListener;

    /**
     * Default background, a colour with partial alpha, reapplied on every showWithAnimation call,
     * so setBgColor only affects later shows.
     */
    protected int bgColor = Color.parseColor("#ccefeff0");
    /**
     * When true, stopLoading hides the overlay instead of showing the empty message.
     */
    protected boolean keepEmptyHidden;

    /**
     * Zero means unset; stopLoading uses this id in preference to emptyText.
     */
    protected int emptyTextResId;
    protected CharSequence emptyText;

    protected ImageView loadingImage;
    protected CamphorTextView emptyTextView;
    protected ImageView errorImage;
    protected CamphorTextView reloadButton;
    protected ViewGroup contentContainer;
    protected boolean refreshEnabled;

    public EmptyLoadingView(Context context) {
        this(context, null);
    }

    public EmptyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(LayoutRes.emptyLoadingView, this, true);
        contentContainer = findViewById(IdRes.loadingContainer);
        // The spinner lives inside contentContainer, so changing the container's visibility shows
        // or hides the spinner along with it.
        loadingImage = contentContainer.findViewById(IdRes.loadingImage);
        emptyTextView = findViewById(IdRes.emptyText);
        errorImage = findViewById(IdRes.errorImage);
        reloadButton = findViewById(IdRes.reloadButton);
        // Gives the reload text view button semantics for accessibility services.
        reloadButton.setAccessibilityDelegate(AccessibilityHelper.Companion.buttonDelegate());
    }

    /**
     * Clears the message, error image and reload button, but leaves contentContainer and the
     * overlay itself as they are.
     */
    private void hideAllViews() {
        emptyTextView.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);
    }

    /**
     * The listener is read at click time, so one registered after the error view appeared still
     * gets the click; with no listener the click does nothing.
     */
    private void onReloadButtonClick(View v) {
        if (errorButtonClickListener != null) {
            errorButtonClickListener.onErrorButtonClick();
        }
    }

    /**
     * The cast assumes the spinner's drawable is an AnimationDrawable; any other drawable throws
     * ClassCastException.
     */
    private void setLoadingAnimation(boolean start) {
        if (loadingImage != null) {
            if (start) {

                ((AnimationDrawable) loadingImage.getDrawable()).start();
            } else {
                ((AnimationDrawable) loadingImage.getDrawable()).stop();
            }
        }
    }

    protected void hideWithAnimation(View view) {
        if (view == null) return;
        // Only a visible view is faded; the isShown check skips the animation when an ancestor is
        // hidden, but the view is still set to GONE.
        if (view.getVisibility() == VISIBLE) {
            if (view.isShown()) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrRes.fadeOut));
            }
            view.setVisibility(View.GONE);
        }
    }

    protected void showWithAnimation(View view) {
        if (view == null) return;
        // Fades in only when not already visible, while the background colour is reapplied on
        // every call.
        if (view.getVisibility() != VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrRes.fadeIn));
            view.setVisibility(View.VISIBLE);
        }
        view.setBackgroundColor(bgColor);

    }

    public void setLoadingState(boolean isLoading) {

        // startLoading always runs, so even false shows the overlay and starts the spinner
        // animation; the flag then only decides whether the container stays visible, e.g. false
        // leaves a visible overlay with no spinner.
        startLoading(isLoading);
        if (isLoading) {
            contentContainer.setVisibility(VISIBLE);
        } else {
            contentContainer.setVisibility(GONE);
        }
    }

    @Override
    public void init(boolean hideWhenEmpty, boolean isLoading) {
        // Loading shows the overlay and spinner directly, without the fade that startLoading uses.
        if (isLoading) {
            setVisibility(VISIBLE);
            contentContainer.setVisibility(VISIBLE);
            setLoadingAnimation(true);
            hideAllViews();
        } else {
            // hideWhenEmpty hides the whole overlay; otherwise the empty message is shown, but the
            // stored emptyText is not applied here.
            if (hideWhenEmpty) {

                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
                setLoadingAnimation(false);
                emptyTextView.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(boolean fakeError, BaseResult.ResultStatus errorType) {
        ((LayoutParams) contentContainer.getLayoutParams()).addRule(CENTER_IN_PARENT);
        if (fakeError) {
            hideWithAnimation(this);

            // A fake error hides the overlay and shows only a short toast with the localized
            // description of the status.
            Toast.makeText(getContext(), LocaleHelper.INSTANCE.getLocalizedString(getContext(), BaseResult.getStatusDes(errorType)), Toast.LENGTH_SHORT).show();
        } else {//show error view
            showWithAnimation(this);
            contentContainer.setVisibility(View.GONE);
            setLoadingAnimation(false);
            errorImage.setVisibility(View.VISIBLE);
            LocaleHelper localeHelper = LocaleHelper.INSTANCE;
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(localeHelper.getLocalizedString(emptyTextView.getContext(), StringRes.errorText));
            // Only a network error reveals the reload button; for other types its current
            // visibility is left unchanged.
            if (errorType == BaseResult.ResultStatus.NETWROK_ERROR) {
                reloadButton.setVisibility(View.VISIBLE);
                reloadButton.setText(localeHelper.getLocalizedString(reloadButton.getContext(), StringIds.reloadText));

            }
            // The click handler is attached on every real error, whether or not the button is
            // shown.
            reloadButton.setOnClickListener(this::onReloadButtonClick);
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setEmptyText(int res) {
        this.emptyTextResId = res;
    }

    public void setEmptyText(CharSequence text) {
        this.emptyText = text;
    }

    public void setOnErrorReloadButtonClick(ErrorButtonClickListener l) {
        errorButtonClickListener = l;
    }

    @Override
    public void startLoading(boolean fakeLoading) {
        contentContainer.setVisibility(VISIBLE);
        setLoadingAnimation(true);
        hideAllViews();
        showWithAnimation(this);
    }

    @Override
    public void stopLoading(boolean hasError) {

        // Either an error or keepEmptyHidden fades the overlay out instead of showing the empty
        // state.
        if (hasError || keepEmptyHidden) {
            hideWithAnimation(this);
        } else {
            showWithAnimation(this);
            contentContainer.setVisibility(View.GONE);
            setLoadingAnimation(false);
            emptyTextView.setVisibility(View.VISIBLE);
            // The resource id wins over the CharSequence; if neither is set, the text view keeps
            // whatever text it last had.
            if (emptyTextResId != 0) {
                emptyTextView.setText(emptyTextResId);
            } else if (!TextUtils.isEmpty(emptyText)) {
                emptyTextView.setText(emptyText);
            }
            errorImage.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Callback fired when the error view's reload button is tapped.
     */
    public interface ErrorButtonClickListener {
        void onErrorButtonClick();
    }
}
