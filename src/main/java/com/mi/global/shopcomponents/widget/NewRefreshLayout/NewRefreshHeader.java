/*
 * Pull-to-refresh header that swaps its label text, icons and animations as the refresh state
 * changes. The constructor reads styled attributes for finish duration, spinner style, title size
 * and colors, and loads the rabbit and ellipsis drawables. It takes each label from a public
 * static override or, failing that, a string resource. The a method maps each new state to a label
 * and a set of visible views, starting looping animations while refreshing. i shows the success or
 * failure label, stops those animations and returns the inherited finish duration.
 */
package com.mi.global.shopcomponents.widget.NewRefreshLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.StringIds;
import com.mi.global.shopcomponents.StyleableAttrs;
import com.scwang.smartrefresh.layout.c.g_2;
import com.scwang.smartrefresh.layout.c.j_2;
import com.scwang.smartrefresh.layout.d.b;
import com.scwang.smartrefresh.layout.d.c;

import i.q.c.a.e_2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewRefreshHeader extends NewInternalClassics<NewRefreshHeader> implements g_2 {

    /**
     * Static overrides shared by all headers. Each is read only in the constructor, so it must be
     * set before a header is built; a null value falls back to the string resource.
     */
    public static String customSecondaryLabel ;
    public static String customLoadingLabel ;
    public static String customRefreshingLabel ;
    public static String customUpdateFormat ;
    public static String customReleaseLabel ;
    public static String customRefreshFailedLabel ;
    public static String customRefreshedLabel ;
    public static String customPullLabel ;

    protected String pullLabel = null;
    protected String refreshingLabel = null;
    protected String loadingLabel = null;
    protected String releaseLabel = null;
    protected String refreshedLabel = null;
    protected String refreshFailedLabel = null;
    protected String updateFormat = null;
    protected String secondaryLabel = null;

    public NewRefreshHeader(Context context) {
        this(context, null);
    }

    public NewRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        new com.scwang.smartrefresh.layout.f.b();

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.NewRefreshHeader);

        finishDuration = ta.getInt(StyleableAttrs.NewRefreshHeader_srlFinishDuration, finishDuration);
        // The attribute value is used as an ordinal of c; when the attribute is absent, the
        // current b_3 ordinal keeps the base default.
        b_3 = c.values()[ta.getInt(StyleableAttrs.NewRefreshHeader_srlClassicsSpinnerStyle, b_3.ordinal())];
        // rabbitImage and ellipsisImage must hold AnimationDrawables, because a and i cast their
        // drawables to that type.
        Drawable drawable = context.getResources().getDrawable(DrawableIds.mi_rabbit);
        rabbitImage.setImageDrawable(drawable);


        // With the attribute, the size is in pixels (unit 0 is TypedValue.COMPLEX_UNIT_PX);
        // without it, setTextSize(14) uses scaled pixels.
        if(ta.hasValue(StyleableAttrs.NewRefreshHeader_srlTextSizeTitle)){
            titleText.setTextSize(0, ta.getDimensionPixelSize(StyleableAttrs.NewRefreshHeader_srlTextSizeTitle, com.scwang.smartrefresh.layout.f.b.b(14)) );
        }else {
            titleText.setTextSize(14);
        }

        Drawable drawable1 = context.getResources().getDrawable(DrawableIds.dancing_ellipsis);
        ellipsisImage.setImageDrawable(drawable1);

        if(ta.hasValue(StyleableAttrs.NewRefreshHeader_srlPrimaryColor)){
            // No kernel is attached during construction, so this only stores the color for p to
            // forward later.
            super.setPrimaryColor(ta.getColor(StyleableAttrs.NewRefreshHeader_srlPrimaryColor,0));
        }
        if(ta.hasValue(StyleableAttrs.NewRefreshHeader_srlAccentColor)){
            setAccentColor(ta.getColor(StyleableAttrs.NewRefreshHeader_srlAccentColor,0));
        }
        // Every label below follows the same pattern: static override first, then the string
        // resource.
        if (customPullLabel!=null) {
            pullLabel = customPullLabel;
        } else {
            pullLabel = context.getString(StringIds.pull_to_refresh_pull_label);
        };
        if (customLoadingLabel!=null) {
            loadingLabel = customLoadingLabel;
        } else {
            loadingLabel = context.getString(StringIds.pull_to_refresh_loading);
        };
        if (customReleaseLabel!=null) {
            releaseLabel = customReleaseLabel;
        } else {
            releaseLabel = context.getString(StringIds.pull_to_refresh_release_label);
        };
        if (customRefreshedLabel!=null) {
            refreshedLabel = customRefreshedLabel;
        } else {
            refreshedLabel = context.getString(StringIds.pull_to_refresh_refreshed);
        };
        if (customRefreshFailedLabel!=null) {
            refreshFailedLabel = customRefreshFailedLabel;
        } else {
            refreshFailedLabel = context.getString(StringIds.pull_to_refresh_refreshed_failed);
        };
        if (customSecondaryLabel!=null) {
            secondaryLabel = customSecondaryLabel;
        } else {
            secondaryLabel = context.getString(StringIds.pull_to_refresh_header_secondary);
        };
        if (customRefreshingLabel!=null) {
            refreshingLabel = customRefreshingLabel;
        } else {
            refreshingLabel = context.getString(StringIds.pull_to_refresh_refreshing_label);
        };
        if (customUpdateFormat!=null) {
            updateFormat = customUpdateFormat;
        } else {
            updateFormat = context.getString(StringIds.srl_header_update);
        };
        new SimpleDateFormat(updateFormat, Locale.getDefault());

        // Recycled only after every attribute read above.
        ta.recycle();

        // The layout editor's preview shows the refreshing label.
        titleText.setText(isInEditMode() ? refreshingLabel : pullLabel);

        SharedPreferences preferences = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.c.j_2 refreshLayout, b oldState, b newState) {
        // States not listed leave the header as it is. On POCO store builds every case hides
        // rabbitImage and uses loadingIndicator instead, calling h while refreshing or loading and
        // i otherwise.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText(pullLabel);
                rabbitImage.setVisibility(VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    rabbitImage.setVisibility(GONE);
                    loadingIndicator.setVisibility(VISIBLE);
                    loadingIndicator.i();
                }
                secondFloorImage.setVisibility(INVISIBLE);
                ellipsisImage.setVisibility(VISIBLE);
                break;
            case Refreshing:
            case RefreshReleased:
                if (null != rabbitImage) {
                    // Both drawables start looping here, and i stops them.
                    AnimationDrawable animationDrawable = (AnimationDrawable) rabbitImage.getDrawable();
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                }
                if (null != ellipsisImage) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ellipsisImage.getDrawable();
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                }

                titleText.setText(refreshingLabel);
                rabbitImage.setVisibility(VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    rabbitImage.setVisibility(GONE);
                    loadingIndicator.setVisibility(VISIBLE);
                    loadingIndicator.h();
                }
                secondFloorImage.setVisibility(INVISIBLE);
                ellipsisImage.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                rabbitImage.setVisibility(VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    rabbitImage.setVisibility(GONE);
                    loadingIndicator.setVisibility(VISIBLE);
                    loadingIndicator.i();
                }
                secondFloorImage.setVisibility(INVISIBLE);
                ellipsisImage.setVisibility(VISIBLE);
                titleText.setText(releaseLabel);
                break;
            // Only this state shows secondFloorImage and secondaryLabel, hiding the icon and
            // ellipsis.
            case ReleaseToTwoLevel:
                rabbitImage.setVisibility(INVISIBLE);
                if (ShopApp.isPOCOStore()) {
                    rabbitImage.setVisibility(GONE);
                    loadingIndicator.setVisibility(GONE);
                    loadingIndicator.i();
                }
                secondFloorImage.setVisibility(VISIBLE);
                ellipsisImage.setVisibility(INVISIBLE);
                titleText.setText(secondaryLabel);
                break;
            case Loading:
                rabbitImage.setVisibility(VISIBLE);
                if (ShopApp.isPOCOStore()) {
                    rabbitImage.setVisibility(GONE);
                    loadingIndicator.setVisibility(VISIBLE);
                    loadingIndicator.h();
                }
                secondFloorImage.setVisibility(INVISIBLE);
                ellipsisImage.setVisibility(VISIBLE);
                titleText.setText(loadingLabel);
                break;
        }
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.c.j_2 refreshLayout, int height, int maxDragHeight) {
        super.b(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int i(@NonNull com.scwang.smartrefresh.layout.c.j_2 refreshLayout, boolean success) {
        // Shows the label for the outcome first, then stops both animations before returning the
        // inherited finishDuration.
        if(success) {
            titleText.setText(refreshedLabel);
        } else {
            titleText.setText(refreshFailedLabel);
        }
        if (null != rabbitImage) {
            AnimationDrawable animationDrawable = (AnimationDrawable) rabbitImage.getDrawable();
            animationDrawable.stop();
        }
        if (null != ellipsisImage) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ellipsisImage.getDrawable();
            animationDrawable.stop();
        }
        return super.i(refreshLayout, success);
    }

    /**
     * Null or empty restores the default grey. Any other value goes through Color.parseColor, for
     * example "#FF5500", which throws IllegalArgumentException for a string it cannot parse.
     */
    public void setTextColor(String color) {
        if(TextUtils.isEmpty(color)){
            titleText.setTextColor(Color.parseColor("#666666"));
        }   else {
            titleText.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Passes url, secondFloorImage and an options object, set with two_floor_anim_bg and mode ALL,
     * to e_2.a().b.
     */
    public void setTwoFloorImage(String url) {
        i.q.c.a.g_2.a_2 mode = i.q.c.a.g_2.a_2.ALL;
        i.q.c.a.g_2 build = new i.q.c.a.g_2();
        build.k(DrawableIds.two_floor_anim_bg);
        build.p(mode);
        e_2.a().b(url,secondFloorImage,build);
    }

    @Override
    public NewRefreshHeader setAccentColor(@ColorInt int accentColor) {
        return super.setAccentColor(accentColor);
    }
}
