/*
 * Abstract refresh header that builds its own view tree and manages header colors for a refresh
 * kernel. The constructor creates the arrow, title, success and two-floor views and nests them in
 * a frame. setHeaderBackgroundColor and setPrimaryColor set colors on purpose, while
 * setPrimaryColors applies theme defaults only where nothing was set on purpose. onInitialized
 * keeps the kernel so later background changes reach it directly, and onFinish reports
 * finishDuration as the time to show the result.
 */
package com.mi.global.shopcomponents.widget.refreshlayout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import colorres.ColorRes;

import com.mi.global.shopcomponents.util.DensityUtil;
import com.mi.global.shopcomponents.widget.avi.AVLoadingIndicatorView;
import com.mi.global.shopcomponents.widget.avi.indicators.LineScalePartyIndicator;

import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshKernel;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.internal.InternalAbstract;

import app.animation.AnimationType;

import app.widget.ArrowDrawable;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public abstract class NewMiInternalClassics<T extends NewMiInternalClassics> extends InternalAbstract implements RefreshHeader {

    // Null until a text color is set on purpose; setPrimaryColors fills in a default only while it
    // is null.
    protected Integer primaryColor;
    // Returned by onFinish(). Subclasses may replace it from a style attribute.
    protected int finishDuration = 500;
    protected int backgroundColorValue;
    // Tinted by setPrimaryColor only when a subclass has assigned it.
    protected ArrowDrawable colorCallback;
    protected FrameLayout rootLayout;
    protected LinearLayout contentLayout;
    protected TextView titleText;
    protected AVLoadingIndicatorView loadingIndicator;
    protected ImageView arrowImage;
    protected ImageView twoFloorImage;
    protected ImageView successImage;

    protected RefreshKernel refreshKernel;
    protected Integer backgroundColor;


    public NewMiInternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        spinnerStyle = AnimationType.Translate;

        loadingIndicator = new AVLoadingIndicatorView(context);
        loadingIndicator.setIndicator(new LineScalePartyIndicator());
        loadingIndicator.setIndicatorColor(ContextCompat.getColor(context, ColorRes.loadingIndicatorColor));
        this.arrowImage = new ImageView(context);
        titleText = new TextView(context);
        //refreshing bitmap drawable
        this.successImage = new ImageView(context);
        //two floor refresh bitmap drawable
        this.twoFloorImage = new ImageView(context);

        // Default gray text, the same value setPrimaryColors picks for a white background.
        titleText.setTextColor( 0xff666666);

        DensityUtil density = new DensityUtil();
        contentLayout = new LinearLayout(context);
        rootLayout = new FrameLayout(context);

        // Fixed small ids let the views be found by id inside this header; the content row takes
        // the framework widget_frame id.
        arrowImage.setId(2);
        titleText.setId(1);
        twoFloorImage.setId(4);
        successImage.setId(3);
        contentLayout.setId(android.R.id.widget_frame);

        // contentLayout keeps the default horizontal LinearLayout orientation, so the arrow, title
        // and success image sit in one row, with the arrow as a 41 dp square.
        LinearLayout.LayoutParams lpArrow = new LinearLayout.LayoutParams(
                density.scaleDpToPx(41), density.scaleDpToPx(41));
        contentLayout.addView(arrowImage, lpArrow);

        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(titleText, lpTitle);

        LinearLayout.LayoutParams loadingLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingLP.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(successImage,loadingLP);

        // The two-floor image, 41 by 58 dp, is centered horizontally at the top of the frame, and
        // the content row is pinned to the bottom of the same frame.
        FrameLayout.LayoutParams twoFloorLinearLP = new FrameLayout.LayoutParams(density.scaleDpToPx(41), density.scaleDpToPx(58));
        twoFloorLinearLP.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(twoFloorImage,twoFloorLinearLP);

        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.BOTTOM;
        rootLayout.addView(contentLayout, linearParams);

        RelativeLayout.LayoutParams selfLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootLayout, selfLayoutParams);
    }

    // Returns this typed as the base class; NewMiRefreshHeader casts the result back to give a
    // chaining return type of its own.
    protected NewMiInternalClassics self() {
        return this;
    }
    public NewMiInternalClassics setHeaderBackgroundColor(@ColorInt int color) {
        // A non-null backgroundColor marks the color as set on purpose, which blocks the defaults
        // in setPrimaryColors. backgroundColorValue keeps the int that onInitialized() passes to the kernel.
        // Without a kernel, the value is only stored.
        backgroundColor = backgroundColorValue = color;
        if (refreshKernel != null) {
            refreshKernel.requestDrawBackground(this, backgroundColor);
        }
        return self();
    }
    public NewMiInternalClassics setPrimaryColor(@ColorInt int color) {
        primaryColor = color;
        titleText.setTextColor(color);
        ArrowDrawable d = colorCallback;
        if (d != null) {
            d.setColor(color);
        }
        return self();
    }
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            // A bitmap background, or a color already set on purpose, is left alone. Resetting
            // backgroundColor to null after the call keeps the theme color marked as a default, so
            // a later call can still replace it.
            if (!(getBackground() instanceof BitmapDrawable) && backgroundColor == null) {
                setHeaderBackgroundColor(colors[0]);
                backgroundColor = null;
            }
            if (primaryColor == null) {
                // A second color becomes the text color. With only one color, the text is gray on
                // opaque white and white otherwise, so setPrimaryColors(0xffffffff) gives a white
                // background with 0xff666666 text.
                if (colors.length > 1) {
                    setPrimaryColor(colors[1]);
                } else {
                    setPrimaryColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
                }
                // Reset to null for the same reason, so the text color stays a default.
                primaryColor = null;
            }
        }
    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        // Pushes whatever background was stored before the kernel arrived, 0 if none was set.
        kernel.requestDrawBackground(this,backgroundColorValue);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        super.onMeasure(widthSpec, heightMeasureSpec);
    }




    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    // Neither the success flag nor the layout changes the duration here.
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return finishDuration;
    }

}
