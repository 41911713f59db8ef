/*
 * Option set for the SVG request path that keeps its own type through chained calls. Each override
 * calls the superclass method of the same name and casts the result to SvgRequestOptions.
 * SvgRequestManager.q hands options of any other class to a fresh instance through a(other), so
 * every option set it applies has this class. A cast succeeds only when the superclass returns an
 * SvgRequestOptions, otherwise ClassCastException is thrown.
 */
package com.xiaomi.elementcell.utils.svg;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.resource.bitmap.m;
import com.bumptech.glide.request.h;

/**
 * Final, so no subclass can change what these casts return.
 */
public final class SvgRequestOptions extends h {
    @Override
    public SvgRequestOptions clone() {
        // The cast holds only if the copy keeps this runtime class.
        return (SvgRequestOptions) super.clone();
    }

    @Override
    public SvgRequestOptions i(Class<?> clazz) {
        return (SvgRequestOptions) super.i(clazz);
    }

    @Override
    public SvgRequestOptions j(j cacheStrategy) {
        return (SvgRequestOptions) super.j(cacheStrategy);
    }

    @Override
    public SvgRequestOptions k(m downsampleStrategy) {
        return (SvgRequestOptions) super.k(downsampleStrategy);
    }

    @Override
    public SvgRequestOptions l(int resourceId) {
        return (SvgRequestOptions) super.l(resourceId);
    }

    @Override
    public SvgRequestOptions m(Drawable drawable) {
        return (SvgRequestOptions) super.m(drawable);
    }

    @Override
    public SvgRequestOptions Q() {
        return (SvgRequestOptions) super.Q();
    }

    @Override
    public SvgRequestOptions R() {
        return (SvgRequestOptions) super.R();
    }

    @Override
    public SvgRequestOptions S() {
        return (SvgRequestOptions) super.S();
    }

    @Override
    public SvgRequestOptions T() {
        return (SvgRequestOptions) super.T();
    }

    /**
     * Width and height go to the superclass unchecked.
     */
    @Override
    public SvgRequestOptions W(int width, int height) {
        return (SvgRequestOptions) super.W(width, height);
    }

    @Override
    public SvgRequestOptions Z(int resourceId) {
        return (SvgRequestOptions) super.Z(resourceId);
    }

    @Override
    public SvgRequestOptions a0(Drawable drawable) {
        return (SvgRequestOptions) super.a0(drawable);
    }

    @Override
    public SvgRequestOptions b0(com.bumptech.glide.f priority) {
        return (SvgRequestOptions) super.b0(priority);
    }

    /**
     * The type parameter Y makes the compiler check that value matches option.
     */
    @Override
    public <Y> SvgRequestOptions f0(i<Y> option, Y value) {
        return (SvgRequestOptions) super.f0(option, value);
    }

    @Override
    public SvgRequestOptions g0(com.bumptech.glide.load.g key) {
        return (SvgRequestOptions) super.g0(key);
    }

    @Override
    public SvgRequestOptions h0(float f) {
        return (SvgRequestOptions) super.h0(f);
    }

    @Override
    public SvgRequestOptions i0(boolean flag) {
        return (SvgRequestOptions) super.i0(flag);
    }

    @Override
    public SvgRequestOptions j0(n<Bitmap> transformation) {
        return (SvgRequestOptions) super.j0(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final SvgRequestOptions o0(n<Bitmap>... transformations) {
        return (SvgRequestOptions) super.o0(transformations);
    }

    @Override
    public SvgRequestOptions p0(boolean flag) {
        return (SvgRequestOptions) super.p0(flag);
    }

    /**
     * SvgRequestManager.q calls this on a new instance to take over the settings of options from
     * another class.
     */
    @Override
    public SvgRequestOptions a(com.bumptech.glide.request.a_2<?> other) {
        return (SvgRequestOptions) super.a(other);
    }

    /**
     * b, c and e take no arguments and only narrow the return type of the superclass call.
     */
    @Override
    public SvgRequestOptions b() {
        return (SvgRequestOptions) super.b();
    }

    @Override
    public SvgRequestOptions c() {
        return (SvgRequestOptions) super.c();
    }

    @Override
    public SvgRequestOptions e() {
        return (SvgRequestOptions) super.e();
    }
}
