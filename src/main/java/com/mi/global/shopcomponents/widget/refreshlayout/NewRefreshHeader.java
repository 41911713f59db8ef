/*
 * A concrete classic refresh header that drives the inherited views through the refresh states.
 * The constructor reads styled attributes and picks each state label from a static override or a
 * string resource. onStateChanged and onFinish then only switch those labels onto the title. The
 * refreshing states start the frame animations of the loading and arrow images, or the indicator
 * in the POCO store. onFinish shows the success or failure label, stops the frame animations and
 * returns the inherited finish duration. The two-level image can be filled from a URL and is shown
 * only while releasing to the two-level state.
 */
package com.mi.global.shopcomponents.widget.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.ResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.constant.RefreshState;
import app.animation.AnimationType;
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils;
import com.xiaomi.base.imageloader.DisplayOption;
import com.xiaomi.base.imageloader.ImageLoaderHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewRefreshHeader extends NewInternalClassics<NewRefreshHeader> implements RefreshHeader {

    /**
     * Process-wide label overrides. Each constructor copies any non-null one into its instance
     * field instead of loading the resource, so a change affects only headers built afterwards.
     */
    public static String sRefreshingText;
    public static String sLoadingText;
    public static String sReleaseToRefreshText;
    public static String sFinishText;
    public static String sFailedText;
    public static String sDateFormatPattern;
    public static String sTwoLevelText;
    public static String sPullDownText;

    /**
     * Per-instance labels, all assigned in the constructor and read by onStateChanged and
     * onFinish.
     */
    protected String pullDownText = null;
    protected String refreshingText = null;
    protected String loadingText = null;
    protected String releaseToRefreshText = null;
    protected String finishText = null;
    protected String failedText = null;
    protected String dateFormatPattern = null;
    protected String twoLevelText = null;

    public NewRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new DensityUtils();
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.attrSetXAlt);
        // Each read falls back to the current field value, so a missing attribute keeps the
        // inherited default (finishDuration 500, spinner style Translate).
        finishDuration = ta.getInt(ResourceIds.refreshHeaderFinishDuration, finishDuration);
        // The attribute holds an ordinal into AnimationType.values(). A value outside that range
        // throws ArrayIndexOutOfBoundsException.
        spinnerStyle = AnimationType.values()[ta.getInt(ResourceIds.refreshHeaderSpinnerStyle, spinnerStyle.ordinal())];

        // onStateChanged and onFinish cast this drawable and the arrow's to AnimationDrawable.
        // Both resources must therefore be frame animations, or those casts throw
        // ClassCastException.
        loadingImage.setImageDrawable(context.getResources().getDrawable(DrawableRes.refreshLoadingAnimation));

        // An explicit size attribute is read in pixels and applied as pixels; without it the size
        // is 14 in the sp unit that setTextSize(float) uses.
        if (ta.hasValue(ResourceIds.refreshHeaderTextSize)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(ResourceIds.refreshHeaderTextSize, com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils.dp2px(14)));
        } else {
            titleText.setTextSize(14);
        }

        arrowImage.setImageDrawable(context.getResources().getDrawable(DrawableRes.refreshArrowAnimation));

        // Colors are applied only when their attribute exists. Setting them marks them as
        // explicit, so setPrimaryColors will not override them.
        if (ta.hasValue(ResourceIds.refreshHeaderBackgroundColor)) {
            super.setBackgroundColorValue(ta.getColor(ResourceIds.refreshHeaderBackgroundColor, 0));
        }

        if (ta.hasValue(ResourceIds.refreshHeaderTextColor)) {
            setTitleTextColor(ta.getColor(ResourceIds.refreshHeaderTextColor, 0));
        }

        // Each label follows the same rule: a non-null static override wins, otherwise the string
        // resource from this context is used.
        if (sPullDownText != null) {
            pullDownText = sPullDownText;
        } else {
            pullDownText = context.getString(StringRes.refreshHeaderPullDown);
        }

        if (sLoadingText != null) {
            loadingText = sLoadingText;
        } else {
            loadingText = context.getString(StringRes.refreshHeaderLoading);
        }

        if (sReleaseToRefreshText != null) {
            releaseToRefreshText = sReleaseToRefreshText;
        } else {
            releaseToRefreshText = context.getString(StringRes.refreshHeaderRelease);
        }

        if (sFinishText != null) {
            finishText = sFinishText;
        } else {
            finishText = context.getString(StringRes.refreshHeaderFinish);
        }

        if (sFailedText != null) {
            failedText = sFailedText;
        } else {
            failedText = context.getString(StringRes.refreshHeaderFailed);
        }

        if (sTwoLevelText != null) {
            twoLevelText = sTwoLevelText;
        } else {
            twoLevelText = context.getString(StringRes.refreshHeaderSecondFloor);
        }


        if (sRefreshingText != null) {
            refreshingText = sRefreshingText;
        } else {
            refreshingText = context.getString(StringRes.refreshHeaderRefreshing);
        }

        if (sDateFormatPattern != null) {
            dateFormatPattern = sDateFormatPattern;
        } else {
            dateFormatPattern = context.getString(StringRes.refreshHeaderDateFormat);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());

        // Recycled only after the last attribute read; the array must not be touched after this.
        ta.recycle();

        // The layout editor preview shows the refreshing label; at runtime the header starts with
        // the pull-down label.
        titleText.setText(isInEditMode() ? refreshingText : pullDownText);

        context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
    }

    /**
     * Sets the label and view visibility for the new state; states not listed leave the views
     * unchanged. In the POCO store the loading image is always GONE. The indicator runs in
     * Refreshing, RefreshReleased and Loading. It is stopped in None, PullDownToRefresh and
     * ReleaseToRefresh, and also hidden in ReleaseToTwoLevel.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText(pullDownText);
                loadingImage.setVisibility(View.VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    loadingImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.stopAnimation();
                }
                // INVISIBLE rather than GONE, so the hidden two-level image still takes part in
                // the frame's layout.
                twoLevelImage.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                AnimationDrawable animationDrawableLoader;
                AnimationDrawable animationDrawableArrow;
                if (loadingImage != null) {
                    animationDrawableLoader = (AnimationDrawable) loadingImage.getDrawable();
                    // setOneShot(false) makes the frame animation loop until onFinish stops it.
                    animationDrawableLoader.setOneShot(false);
                    animationDrawableLoader.start();
                }
                if (arrowImage != null) {
                    animationDrawableArrow = (AnimationDrawable) arrowImage.getDrawable();
                    animationDrawableArrow.setOneShot(false);
                    animationDrawableArrow.start();
                }

                titleText.setText(refreshingText);
                loadingImage.setVisibility(View.VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    loadingImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startAnimation();
                }
                twoLevelImage.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                loadingImage.setVisibility(View.VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    loadingImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.stopAnimation();
                }
                twoLevelImage.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                titleText.setText(releaseToRefreshText);
                break;
            // Swaps out the loading image and the arrow for the two-level image, which
            // setTwoFloorImage may have filled from a URL.
            case ReleaseToTwoLevel:
                loadingImage.setVisibility(View.INVISIBLE);
                if (ShopApp.isPOCOStore()) {
                    loadingImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                }
                twoLevelImage.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.INVISIBLE);
                titleText.setText(twoLevelText);
                break;
            // Same views, animations and label as Refreshing, so the header looks alike whether
            // refresh is entered by release or directly.
            case RefreshReleased:
                if (loadingImage != null) {
                    animationDrawableLoader = (AnimationDrawable) loadingImage.getDrawable();
                    animationDrawableLoader.setOneShot(false);
                    animationDrawableLoader.start();
                }
                if (arrowImage != null) {
                    AnimationDrawable animationDrawable;
                    animationDrawable = (AnimationDrawable) arrowImage.getDrawable();
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                }
                titleText.setText(refreshingText);
                loadingImage.setVisibility(View.VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    loadingImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startAnimation();
                }
                twoLevelImage.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                break;
            // Same visibility as Refreshing but with the loading label; the image frame animations
            // are not started in this state.
            case Loading:
                loadingImage.setVisibility(View.VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    loadingImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startAnimation();
                }
                twoLevelImage.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                titleText.setText(loadingText);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int maxDragHeight, int height) {
        super.onStartAnimator(refreshLayout, maxDragHeight, height);
    }

    /**
     * Shows finishText or failedText, stops both frame animations, then returns the base class
     * duration, which is 500 unless the finish-duration attribute changed it.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {

        AnimationDrawable animationDrawableLoader;
        AnimationDrawable animationDrawableArrow;
        if (success) {
            titleText.setText(finishText);
        } else {
            titleText.setText(failedText);
        }
        if (loadingImage != null) {
            animationDrawableLoader = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawableLoader.stop();
        }
        if (arrowImage != null) {
            animationDrawableArrow = (AnimationDrawable) arrowImage.getDrawable();
            animationDrawableArrow.stop();
        }
        return super.onFinish(refreshLayout, success);
    }

    /**
     * Applies a color string straight to the title. Null or empty gives grey #666666, and a string
     * that Color.parseColor cannot read throws IllegalArgumentException. textColor is not
     * recorded, so a later setPrimaryColors call can replace this color.
     */
    public void setTextColor(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            titleText.setTextColor(Color.parseColor("#666666"));
        } else {
            titleText.setTextColor(Color.parseColor(colorString));
        }

    }

    /**
     * Loads imageUrl into the two-level image through the shared image loader, showing a
     * placeholder until it arrives and caching with the ALL strategy. The image becomes visible
     * only in ReleaseToTwoLevel.
     */
    public void setTwoFloorImage(String imageUrl) {
        DisplayOption twoFloorDisplayOption = (new DisplayOption())
                .setPlaceholderRes(DrawableRes.twoFloorPlaceholder)
                .setStrategy(DisplayOption.CacheStrategy.ALL);
        ImageLoaderHolder.getLoader().loadImage(imageUrl, twoLevelImage, twoFloorDisplayOption);
    }

    /**
     * Delegates to the base setter, which records the color, updates the title and notifies
     * colorListener.
     */
    @Override
    public NewRefreshHeader setTitleTextColor(@ColorInt int primaryColor) {
        return super.setTitleTextColor(primaryColor);
    }

}
