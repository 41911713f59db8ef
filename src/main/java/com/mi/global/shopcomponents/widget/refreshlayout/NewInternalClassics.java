/*
 * Builds the view tree and color handling shared by classic-style refresh headers, and leaves the
 * state-specific text and animation to subclasses. The constructor creates every child view and
 * nests them. A bottom-aligned row holds the loading visual, the title and the arrow. That row
 * sits in a frame that also holds the horizontally centered two-level image, which is added first
 * and so draws beneath the row. The background color goes through setBackgroundColorValue to the
 * refresh kernel, either at once or when onInitialized supplies the kernel. Setters return the
 * subclass type through getSelf so calls can be chained.
 */
package com.mi.global.shopcomponents.widget.refreshlayout;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.widget.avi.AVLoadingIndicatorView;
import com.mi.global.shopcomponents.widget.avi.indicators.LineScaleIndicator;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshKernel;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import app.animation.AnimationType;
import app.widget.ArrowDrawable;
import com.mi.global.shopcomponents.widget.refreshlayout.internal.InternalAbstract;
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils;

public abstract class NewInternalClassics<T extends NewInternalClassics> extends InternalAbstract {

    protected RefreshKernel refreshKernel;
    /**
     * Explicitly chosen text color; null means none has been set, which lets setPrimaryColors
     * supply one.
     */
    protected Integer textColor;
    /**
     * When non-null, receives every title color set through setTitleTextColor.
     */
    protected ArrowDrawable colorListener;
    /**
     * Explicitly chosen background color, null while unset; backgroundColorValue keeps the last
     * applied value, including fallbacks from setPrimaryColors, and is what onInitialized hands to
     * the kernel.
     */
    protected Integer backgroundColor;
    protected int backgroundColorValue;
    /**
     * Value that onFinish returns to the refresh layout; subclasses may replace it from
     * attributes.
     */
    protected int finishDuration = 500;
    protected AVLoadingIndicatorView loadingView;
    protected ImageView loadingImage;
    protected TextView titleText;
    protected ImageView arrowImage;
    protected ImageView twoLevelImage;
    protected LinearLayout contentLayout;
    protected FrameLayout rootLayout;



    public NewInternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default animation type; a subclass constructor may overwrite it after this one returns.
        this.spinnerStyle = AnimationType.Translate;
        // loading indicator shown instead of the loading image in the POCO store
        loadingView = new AVLoadingIndicatorView(context);
        loadingView.setIndicator(new LineScaleIndicator());
        loadingView.setIndicatorColor(ContextCompat.getColor(context, ColorRes.refreshIndicatorColor));
        loadingImage = new ImageView(context);
        titleText = new TextView(context);
        arrowImage = new ImageView(context);
        twoLevelImage = new ImageView(context);
        titleText.setTextColor(0xff666666);
        contentLayout = new LinearLayout(context);
        rootLayout = new FrameLayout(context);

        AVLoadingIndicatorView avi = loadingView;
        ImageView progressPic = loadingImage;
        TextView title = titleText;
        ImageView arrow = arrowImage;
        ImageView twoLevelPic = twoLevelImage;
        LinearLayout content = contentLayout;
        FrameLayout mainContent = rootLayout;
        DensityUtils density = new DensityUtils();

        title.setId(1);
        progressPic.setId(2);
        twoLevelPic.setId(4);
        arrow.setId(3);
        content.setId(android.R.id.widget_frame);

        // Only one loading visual is attached to the row: a 20 dp square indicator for POCO,
        // otherwise a 41 dp square image. The other view is still created but never added.
        if (ShopApp.isPOCOStore()) {
            content.addView(avi, new LinearLayout.LayoutParams(density.dip2px(20), density.dip2px(20)));
        } else {
            content.addView(progressPic, new LinearLayout.LayoutParams(density.dip2px(41), density.dip2px(41)));
        }

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        content.addView(title, textLayoutParams);

        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        arrowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        content.addView(arrow, arrowLayoutParams);

        // Added to the frame before the content row, so the row draws over it; sized 41 by 58 dp
        // and centered horizontally.
        FrameLayout.LayoutParams twoLevelLayoutParams = new FrameLayout.LayoutParams(density.dip2px(41), density.dip2px(58));
        twoLevelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mainContent.addView(twoLevelPic, twoLevelLayoutParams);

        // Bottom gravity pins the row to the bottom edge of the frame.
        FrameLayout.LayoutParams contentLpParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        contentLpParams.gravity = Gravity.BOTTOM;
        mainContent.addView(content, contentLpParams);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        addView(mainContent, relativeLayoutParams);
    }

    /**
     * Stores the kernel for later background changes and sends it the background value held so
     * far, so a color set before initialization still reaches the kernel.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        this.refreshKernel = kernel;
        kernel.requestDrawBackground(this, backgroundColorValue);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DensityUtils density = new DensityUtils();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns finishDuration unchanged; subclasses call this after updating their own views.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return finishDuration;
    }

    // returns this instance typed as the concrete subclass, for call chaining
    protected T getSelf() {
        return (T) this;
    }

    /**
     * Records the color so that setPrimaryColors no longer overrides the text color. It then
     * applies the color to the title and forwards it to colorListener when one is attached.
     */
    public T setTitleTextColor(@ColorInt int primaryColor) {
        textColor = primaryColor;
        titleText.setTextColor(primaryColor);
        if (colorListener != null) {
            colorListener.setColor(primaryColor);
        }
        return getSelf();
    }

    /**
     * Applies colors only as fallbacks. The background takes colors[0] unless the view has a
     * bitmap background or an explicit background color. The text takes colors[1], or a contrast
     * of colors[0], unless a text color was set explicitly. An empty array does nothing.
     */
    @Override @Deprecated
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable) && backgroundColor == null) {
                setBackgroundColorValue(colors[0]);
                // Clears the field that setBackgroundColorValue just filled, so this fallback is
                // not treated as an explicit choice and later calls can replace it;
                // backgroundColorValue keeps the color.
                backgroundColor = null;
            }
            if (textColor == null) {
                if (colors.length > 1) {
                    setTitleTextColor(colors[1]);
                } else {
                    // With a single color, a white background 0xffffffff gets grey text
                    // 0xff666666, and any other value gets white text; for example {0xff000000}
                    // gives 0xffffffff.
                    setTitleTextColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
                }
                // Reset for the same reason as the background above, so the fallback text color
                // stays replaceable.
                textColor = null;
            }
        }
    }

    /**
     * Stores the color in both fields. Before onInitialized the kernel is null, so the color is
     * sent later from onInitialized instead.
     */
    public T setBackgroundColorValue(@ColorInt int backgroundColor) {
        backgroundColorValue = this.backgroundColor = backgroundColor;
        if (refreshKernel != null) {
            refreshKernel.requestDrawBackground(this, this.backgroundColor);
        }
        return getSelf();
    }
}
