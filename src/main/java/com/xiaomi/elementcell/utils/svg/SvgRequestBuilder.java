/*
 * Subclass of the Glide builder type i that keeps its own type through chained calls. Each
 * override calls the superclass method of the same name with the same arguments and casts the
 * result to SvgRequestBuilder<TranscodeType>. A cast succeeds only when the superclass hands back
 * an SvgRequestBuilder, and otherwise throws ClassCastException. Any method not overridden here
 * returns the superclass's declared type, so a chain through one loses this type.
 */
package com.xiaomi.elementcell.utils.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.resource.bitmap.m;

import java.io.File;

public class SvgRequestBuilder<TranscodeType> extends i<TranscodeType> {

    /**
     * Package-private, so builders are made only inside this package, as
     * SvgRequestManager.a(Class) does; all four arguments go straight to the superclass.
     */
    SvgRequestBuilder(Glide glide, j requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * q0 forwards requestListener unchanged; only the declared return type narrows.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> q0(com.bumptech.glide.request.g<TranscodeType> requestListener) {
        return (SvgRequestBuilder<TranscodeType>) super.q0(requestListener);
    }

    /**
     * The wildcard a_2<?> lets both SvgRequestOptions and any other option object be passed
     * through.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> a(com.bumptech.glide.request.a_2<?> other) {
        return (SvgRequestBuilder<TranscodeType>) super.a(other);
    }

    /**
     * The cast holds only if the copy keeps this runtime class.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> clone() {
        return (SvgRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> i(Class<?> clazz) {
        return (SvgRequestBuilder<TranscodeType>) super.i(clazz);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> j(com.bumptech.glide.load.engine.j cacheStrategy) {
        return (SvgRequestBuilder<TranscodeType>) super.j(cacheStrategy);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> k(m downsampleStrategy) {
        return (SvgRequestBuilder<TranscodeType>) super.k(downsampleStrategy);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> l(int resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.l(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> m(Drawable drawable) {
        return (SvgRequestBuilder<TranscodeType>) super.m(drawable);
    }

    /**
     * E0 takes the same listener type as q0 but is a separate superclass method, so both are
     * overridden to keep either chain typed.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> E0(com.bumptech.glide.request.g<TranscodeType> requestListener) {
        return (SvgRequestBuilder<TranscodeType>) super.E0(requestListener);
    }

    /**
     * F0 through K0 each take one kind of source (Bitmap, Uri, File, Integer, Object, String) and
     * pass it through unchanged.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> F0(Bitmap bitmap) {
        return (SvgRequestBuilder<TranscodeType>) super.F0(bitmap);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> G0(Uri uri) {
        return (SvgRequestBuilder<TranscodeType>) super.G0(uri);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> H0(File file) {
        return (SvgRequestBuilder<TranscodeType>) super.H0(file);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> I0(Integer resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.I0(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> J0(Object model) {
        return (SvgRequestBuilder<TranscodeType>) super.J0(model);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> K0(String string) {
        return (SvgRequestBuilder<TranscodeType>) super.K0(string);
    }

    /**
     * Q, R, S and T take no arguments; these overrides only narrow what they return.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> Q() {
        return (SvgRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> R() {
        return (SvgRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> S() {
        return (SvgRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> T() {
        return (SvgRequestBuilder<TranscodeType>) super.T();
    }

    /**
     * Width and height are not checked here, so any values reach the superclass as given.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> W(int width, int height) {
        return (SvgRequestBuilder<TranscodeType>) super.W(width, height);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> Z(int resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.Z(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> a0(Drawable drawable) {
        return (SvgRequestBuilder<TranscodeType>) super.a0(drawable);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> b0(com.bumptech.glide.f priority) {
        return (SvgRequestBuilder<TranscodeType>) super.b0(priority);
    }

    /**
     * The type parameter Y makes the compiler check that value matches option.
     */
    @Override
    public <Y> SvgRequestBuilder<TranscodeType> f0(com.bumptech.glide.load.i<Y> option, Y value) {
        return (SvgRequestBuilder<TranscodeType>) super.f0(option, value);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> g0(com.bumptech.glide.load.g key) {
        return (SvgRequestBuilder<TranscodeType>) super.g0(key);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> h0(float f) {
        return (SvgRequestBuilder<TranscodeType>) super.h0(f);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> i0(boolean flag) {
        return (SvgRequestBuilder<TranscodeType>) super.i0(flag);
    }

    /**
     * Only n<Bitmap> transformations are accepted by this signature.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> j0(n<Bitmap> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.j0(transformation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SvgRequestBuilder<TranscodeType> R0(k<?, ? super TranscodeType> transitionOptions) {
        return (SvgRequestBuilder<TranscodeType>) super.R0(transitionOptions);
    }

    /**
     * p0 passes its flag through unchanged, like the other overrides.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> p0(boolean flag) {
        return (SvgRequestBuilder<TranscodeType>) super.p0(flag);
    }

}
