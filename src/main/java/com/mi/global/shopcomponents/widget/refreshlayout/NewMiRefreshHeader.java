/*
 * Concrete refresh header that shows a localized status label and animated icons for each refresh
 * state. The constructor reads style attributes for finish duration, spinner style, text size and
 * colors. It then picks each label from a static override or a localized string resource.
 * onStateChanged swaps labels and visibility and starts the looping animations. onFinish shows the
 * success or failure label, stops the animations and, on success, records the time in the
 * preferences.
 */
package com.mi.global.shopcomponents.widget.refreshlayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.ResourceIds;
import com.mi.global.shopcomponents.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mi.global.shopcomponents.util.DensityUtil;

import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.constant.RefreshState;

import app.animation.AnimationType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import localization.LocaleHelper;

public class NewMiRefreshHeader extends NewMiInternalClassics<NewMiRefreshHeader> implements RefreshHeader {


    /**
     * Per-instance labels fixed in the constructor; changing the static texts later does not
     * update a header that is already built.
     */
    protected String pullDownLabel = null;
    protected String refreshingLabel = null;
    protected String loadingLabel = null;
    protected String releaseLabel = null;
    protected String finishLabel = null;
    protected String failLabel = null;
    protected String dateFormatPattern = null;
    protected String twoLevelLabel = null;

    protected DateFormat dateFormat;
    protected SharedPreferences preferences = null;
    /** Whether a successful refresh's time is kept in the preferences as the last update. */
    protected boolean enableLastTime = true;

    /**
     * Optional process-wide overrides for the labels, read once by each constructor; a null value
     * falls back to the localized string resource.
     */
    public static String pullDownText;
    public static String refreshingText;
    public static String loadingText;
    public static String releaseText;
    public static String finishText;
    public static String failText;
    public static String lastUpdateFormat;
    public static String twoLevelText;

    public NewMiRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMiRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil adjuster = new DensityUtil();
        // Every attribute is read before ta.recycle() further down, since the array must not be
        // used after it is recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.attrSetXAlt);
        // Keeps 500, the base default, when the attribute is absent.
        finishDuration = ta.getInt(ResourceIds.refreshHeaderFinishDuration, finishDuration);
        // The attribute value indexes AnimationType.values(); a value outside that range throws. Without the
        // attribute, the current style is kept.
        spinnerStyle = AnimationType.values()[ta.getInt(ResourceIds.refreshHeaderSpinnerStyle, spinnerStyle.ordinal())];
        // onFinish() and onStateChanged() cast both image drawables to AnimationDrawable. Both resources must be
        // animation drawables, or those calls throw ClassCastException.
        arrowImage.setImageDrawable(context.getResources().getDrawable(DrawableRes.refreshLoadingAnimation));
        // A text size attribute is taken in pixels, with 14 dp as the fallback; without the
        // attribute the text is 14 sp.
        if (ta.hasValue(ResourceIds.refreshHeaderTextSize)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(ResourceIds.refreshHeaderTextSize, DensityUtil.intDpToPx(14)));
        } else {
            titleText.setTextSize(14);//14sp
        }
        successImage.setImageDrawable(context.getResources().getDrawable(DrawableRes.refreshSuccessAnimation));
        // Calling the base setter marks the background as set on purpose, so later
        // setPrimaryColors calls leave it as it is.
        if (ta.hasValue(ResourceIds.refreshHeaderBackgroundColor))
            super.setHeaderBackgroundColor(ta.getColor(ResourceIds.refreshHeaderBackgroundColor, 0));
        // setPrimaryColor likewise marks the text color as set on purpose.
        if (ta.hasValue(ResourceIds.refreshHeaderTextColor))
            setPrimaryColor(ta.getColor(ResourceIds.refreshHeaderTextColor, 0));

        // Labels resolve against the resources that LocaleHelper returns for this context.
        Resources resources = LocaleHelper.INSTANCE . getLocalizedResources(context) ;
        if (pullDownText != null) {
            pullDownLabel = pullDownText;
        } else {
            pullDownLabel = resources.getString(StringRes.refreshHeaderPullDown);
        }
        if (loadingText != null) {
            loadingLabel = loadingText;
        } else {
            loadingLabel = resources.getString(StringRes.refreshHeaderLoading);
        }
        if (releaseText != null) {
            releaseLabel = releaseText;
        } else {
            releaseLabel = resources.getString(StringRes.refreshHeaderRelease);
        }
        if (finishText != null) {
            finishLabel = finishText;
        } else {
            finishLabel = resources.getString(StringRes.refreshHeaderFinish);
        }
        if (failText != null) {
            failLabel = failText;
        } else {
            failLabel = resources.getString(StringRes.refreshHeaderFailed);
        }

        if(NewMiRefreshHeader.twoLevelText!=null){
            twoLevelLabel = twoLevelText;
        } else {
            twoLevelLabel = resources.getString(StringRes.refreshHeaderSecondFloor);
        }

        if (refreshingText != null) {
            refreshingLabel = refreshingText;
        } else {
            refreshingLabel = resources.getString(StringRes.refreshHeaderRefreshing);
        }
        if (lastUpdateFormat != null) {
            dateFormatPattern = lastUpdateFormat;
        } else {
            dateFormatPattern = resources.getString(StringRes.refreshHeaderDateFormat);
        }
        // The last-update pattern is formatted in the device's default locale, not the resources'
        // locale.
        dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
        ta.recycle();
        // Layout previews in edit mode show the refreshing label; at run time the header starts
        // with the pull-down label.
        titleText.setText(isInEditMode() ? refreshingLabel : pullDownLabel);
        // Private preferences file shared by every header instance, where onFinish stores the last
        // update time.
        preferences = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Stops both animations started in onStateChanged(). The return value tells the layout how long to show
        // the result.
        if(success){
            // Only a successful refresh with enableLastTime on writes LAST_UPDATE_TIME as the
            // current epoch milliseconds; apply() saves it asynchronously.
            if (enableLastTime && preferences != null) {
                preferences.edit().putLong("LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
            }
            titleText.setText(finishLabel);
        }else{
            titleText.setText(failLabel);
        }
        if (arrowImage != null) {
            // stop() also works on an animation that was never started.
            AnimationDrawable refresheingAnimationDrawable = (AnimationDrawable)arrowImage.getDrawable();
            refresheingAnimationDrawable.stop();
        }
        if (successImage != null) {
            AnimationDrawable successAnimationDrawable = (AnimationDrawable)successImage.getDrawable();
            successAnimationDrawable.stop();
        }
        // Returns finishDuration through the base class.
        return super.onFinish(layout, success);
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Refreshing and RefreshReleased start looping animations that run until onFinish() stops them.
        // The two-floor image is visible only in ReleaseToTwoLevel. States not listed leave the
        // header unchanged.
        switch (newState) {
            // Returning to idle or pulling again does not stop the animations; a run started by
            // Refreshing keeps playing until onFinish.
            case None:
            case PullDownToRefresh:
                titleText.setText(pullDownLabel);
                arrowImage.setVisibility(View.VISIBLE);
                twoFloorImage.setVisibility(View.INVISIBLE);
                successImage.setVisibility(View.VISIBLE);
                break;
            // Refreshing and RefreshReleased share one branch, so both reach start(); start() on
            // an AnimationDrawable that is already running does not restart it.
            case Refreshing:
            case RefreshReleased:
                if (arrowImage != null) {
                    AnimationDrawable refresheingAnimationDrawable = (AnimationDrawable)arrowImage.getDrawable();
                    // setOneShot(false) makes the frame sequence loop instead of stopping on its
                    // last frame.
                    refresheingAnimationDrawable.setOneShot(false);
                    refresheingAnimationDrawable.start();
                }
                if (successImage != null) {
                    AnimationDrawable successAnimationDrawable = (AnimationDrawable)successImage.getDrawable();
                    successAnimationDrawable.setOneShot(false);
                    successAnimationDrawable.start();
                }
                titleText.setText(refreshingLabel);
                arrowImage.setVisibility(View.VISIBLE);
                twoFloorImage.setVisibility(View.INVISIBLE);
                successImage.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                arrowImage.setVisibility(View.VISIBLE);
                twoFloorImage.setVisibility(View.INVISIBLE);
                successImage.setVisibility(View.VISIBLE);
                titleText.setText(releaseLabel);
                break;
            // Past the two-level threshold only the two-floor image and its label show; the arrow
            // and success image are hidden but keep their space.
            case ReleaseToTwoLevel:
                arrowImage.setVisibility(View.INVISIBLE);
                twoFloorImage.setVisibility(View.VISIBLE);
                successImage.setVisibility(View.INVISIBLE);
                titleText.setText(twoLevelLabel);
                break;
            case Loading:
                arrowImage.setVisibility(View.VISIBLE);
                twoFloorImage.setVisibility(View.INVISIBLE);
                successImage.setVisibility(View.VISIBLE);
                titleText.setText(loadingLabel);
                break;
        }
    }

    /**
     * Turns the last-update-time write in onFinish on or off, and returns this for chaining.
     */
    public NewMiRefreshHeader setEnableLastTime(boolean enabled) {
        this.enableLastTime = enabled;
        return this;
    }

    /**
     * Null or empty falls back to the default gray 0x666666. Any other string must be a color
     * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    public void setTextColor(String color) {
        if(TextUtils.isEmpty(color)){
            titleText.setTextColor(Color.parseColor("#666666"));
        } else{
            titleText.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Glide loads the path into the two-floor image, showing the placeholder until the load
     * completes.
     */
    public void setTwoFloorImage(String path) {
        RequestOptions requestOptions = new RequestOptions().placeholder(DrawableRes.twoFloorPlaceholder);
        Glide.with(getContext())
                .load(path)
                .apply(requestOptions)
                .into(twoFloorImage);
    }

    /**
     * Narrows the return type for chaining; the cast holds because the base setter returns this.
     */
    @Override
    public NewMiRefreshHeader setPrimaryColor(int colorPrimary) {
        return (NewMiRefreshHeader) super.setPrimaryColor(colorPrimary);
    }
}
