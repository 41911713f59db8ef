/*
 * Holds one image request's display settings as a mutable builder. Each setter stores one value
 * and returns the same object, so calls can be chained, and loaders read the values back through
 * getters or public fields. One shared instance, defaultOption, starts with cache strategy ALL and
 * every other setting at its Java default.
 */
package com.xiaomi.base.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DisplayOption {
    /**
     * Shared and reassignable through ImageLoaderHolder.setDefaultOption. Any change made through
     * this reference is seen by every later reader of the field.
     */
    public static DisplayOption defaultOption = new DisplayOption().setStrategy(CacheStrategy.ALL);

    /**
     * Placeholder and error settings each have a resource-id form and a Drawable form. They are
     * stored separately and stay 0 or null until their setter is called.
     */
    private int placeholderRes;
    private Drawable placeholder;
    private int errorRes;
    private Drawable errorDrawable;
    private int fallbackRes;
    /**
     * Null for any instance not passed through setStrategy, including a plain new DisplayOption();
     * only defaultOption starts at ALL.
     */
    private CacheStrategy strategy;
    private boolean circleCrop;

    /**
     * Only animated and scaleType among these public fields have setters; set the others directly
     * on the instance.
     */
    public boolean fadeIn = false;
    public boolean noMemoryCache = false;
    public boolean noDiskCache = false;
    public boolean preload = false;
    public boolean animated = false;
    public ImageView.ScaleType scaleType;

    public DisplayOption setErrorRes(int errRes) {
        this.errorRes = errRes;
        return this;
    }

    public DisplayOption setErrorDrawable(Drawable drawable) {
        this.errorDrawable = drawable;
        return this;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getFallbackRes() {
        return fallbackRes;
    }

    public CacheStrategy getStrategy() {
        return strategy;
    }

    public DisplayOption setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public DisplayOption setPlaceholderRes(int res) {
        this.placeholderRes = res;
        return this;
    }

    public DisplayOption setPlaceholder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public DisplayOption setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public DisplayOption setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    public DisplayOption setFallbackRes(int res) {
        this.fallbackRes = res;
        return this;
    }

    public DisplayOption setStrategy(CacheStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    /**
     * Prints only placeholderRes, errorRes and strategy; drawables, flags and scale type are left
     * out.
     */
    @Override
    public String toString() {
        return "Option{" +
                "placeholderRes=" + placeholderRes +
                ", errorRes=" + errorRes +
                ", strategy=" + strategy +
                '}';
    }

    public enum CacheStrategy {
        ALL,
        NONE,
        AUTOMATIC
    }
}
