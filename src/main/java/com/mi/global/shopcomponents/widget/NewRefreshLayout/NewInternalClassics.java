/*
 * Base view for a pull-to-refresh header: the constructor builds its child views in code, and
 * subclasses supply images, labels and per-state behaviour. A FrameLayout root holds
 * secondFloorImage at the top centre and contentLayout at the bottom; contentLayout lines up an
 * icon, titleText and ellipsisImage. The color setters keep primaryColorValue so it can be
 * forwarded to refreshKernel once p supplies the kernel. The setters return self() so calls chain
 * on the subclass type T.
 */
package com.mi.global.shopcomponents.widget.NewRefreshLayout;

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
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mi.global.shopcomponents.ColorIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.widget.avi.AVLoadingIndicatorView;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.c.i_2;
import com.scwang.smartrefresh.layout.d.c;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.internal.a_2;

public abstract class NewInternalClassics<T extends NewInternalClassics> extends InternalAbstract implements h_2 {


    /**
     * Null until p runs; before then, setPrimaryColor only stores colors.
     */
    protected i_2 refreshKernel;
    /**
     * Non-null only after an explicit setAccentColor; setPrimaryColors skips the accent while it
     * is set and nulls it again after applying its own default.
     */
    protected Integer accentColor;
    protected a_2 colorListener;

    /**
     * Plain int copy of the primary color; it survives setPrimaryColors nulling primaryColor, so p
     * can still pass it on.
     */
    protected int primaryColorValue;

    /**
     * Returned by i; NewRefreshHeader may replace it from the srlFinishDuration attribute.
     */
    protected int finishDuration = 500;
    protected Integer primaryColor;
    protected AVLoadingIndicatorView loadingIndicator;
    protected ImageView rabbitImage;
    protected TextView titleText;
    protected ImageView ellipsisImage;
    protected ImageView secondFloorImage;
    protected LinearLayout contentLayout;
    protected FrameLayout rootLayout;

    public NewInternalClassics(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default for b_3; NewRefreshHeader may replace it from the srlClassicsSpinnerStyle
        // attribute.
        b_3 = c.Translate;

        loadingIndicator = new AVLoadingIndicatorView(context);
        loadingIndicator.setIndicator(new com.mi.global.shopcomponents.widget.avi.b.a_2());
        loadingIndicator.setIndicatorColor(ContextCompat.getColor(context, ColorIds.poco_color_ffd400));

        rabbitImage = new ImageView(context);

        titleText = new TextView(context);
        ellipsisImage = new ImageView(context);
        secondFloorImage = new ImageView(context);

        titleText.setTextColor(0xff666666);

        contentLayout = new LinearLayout(context);

        rootLayout = new FrameLayout(context);

        AVLoadingIndicatorView mProgressView = loadingIndicator;
        ImageView mArrowView = rabbitImage;
        TextView mTitleText = titleText;
        ImageView mDanceEllipsis = ellipsisImage;
        ImageView mTwoFloorView = secondFloorImage;
        LinearLayout mCenterLayout = contentLayout;
        FrameLayout mRootLayout = rootLayout;

        com.scwang.smartrefresh.layout.f.b scale;
        {

            scale = new com.scwang.smartrefresh.layout.f.b();
        }
        mTitleText.setId(1);
        mArrowView.setId(2);
        mTwoFloorView.setId(4);
        mDanceEllipsis.setId(3);
        mCenterLayout.setId(android.R.id.widget_frame);

        // Only one icon is added: POCO store builds get the loadingIndicator sized scale.a(20),
        // and others get the rabbitImage sized scale.a(41). The other view stays detached, so
        // changing its visibility shows nothing.
        if (ShopApp.isPOCOStore()) {
            mCenterLayout.addView(mProgressView, new LinearLayout.LayoutParams(scale.a(20), scale.a(20)));
        } else {
            mCenterLayout.addView(mArrowView, new LinearLayout.LayoutParams(scale.a(41), scale.a(41)));
        }

        LinearLayout.LayoutParams lpCenter = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpCenter.gravity = Gravity.CENTER_VERTICAL;
        mCenterLayout.addView(mTitleText, lpCenter);

        lpCenter = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpCenter.gravity = Gravity.CENTER_VERTICAL;
        mCenterLayout.addView(mDanceEllipsis, lpCenter);


        // secondFloorImage is added first, so contentLayout, which is added after it, draws over
        // it where they overlap.
        FrameLayout.LayoutParams lpChild = new FrameLayout.LayoutParams(scale.a(41), scale.a(58));
        lpChild.gravity = Gravity.CENTER_HORIZONTAL;
        mRootLayout.addView(mTwoFloorView, lpChild);

        FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpParent.gravity = Gravity.BOTTOM;
        mRootLayout.addView(mCenterLayout, lpParent);
        addView(mRootLayout, new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

    }

    @Override
    public void p(@NonNull i_2 kernel, int height, int maxDragHeight) {
        // Stores the kernel and immediately pushes primaryColorValue through k, which covers a
        // primary color set before the kernel existed.
        refreshKernel = kernel;
        refreshKernel.k(this, primaryColorValue);
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.c.j_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int i(@NonNull com.scwang.smartrefresh.layout.c.j_2 refreshLayout, boolean success) {
        return finishDuration;
    }

    @Override
    public void k(@NonNull com.scwang.smartrefresh.layout.c.j_2 refreshLayout, int height, int extendHeight) {
    }


    protected T self() {
        return (T)this;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int ... colors) {
        // Defaults apply only where nothing was set explicitly. The primary is skipped when the
        // background is a BitmapDrawable or primaryColor is set, and the accent is skipped when
        // accentColor is set. Without a second color, the accent contrasts with the first: white
        // gives 0xff666666, and anything else gives white.
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable) && primaryColor == null)
            {
                setPrimaryColor(colors[0]);
                primaryColor = null;
            }
            if (accentColor == null) {
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                } else {
                    setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
                }
                accentColor = null;
            }
        }
    }

    /**
     * Records the color in both fields and forwards it at once when a kernel is attached;
     * otherwise p forwards it later.
     */
    public T setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
        this.primaryColorValue = primaryColor;
        if (refreshKernel != null) {
            refreshKernel.k(this, this.primaryColor);
        }
        return self();
    }

    /**
     * Applies the color to titleText and passes it to colorListener.a when a listener is present.
     */
    public  T setAccentColor(@ColorInt int accentColor) {
        this.accentColor = accentColor;
        (titleText).setTextColor(accentColor);
        com.scwang.smartrefresh.layout.internal.b listener = colorListener;
        if (listener!= null) {
            listener.a(accentColor);
        }
        return self();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        new com.scwang.smartrefresh.layout.f.b();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
