package com.xiaomi.elementcell.utils.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.j;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.manager.q;
import com.bumptech.glide.request.h;

/**
 * The casts in the overrides below hold only if the parent returns builders created through a(),
 * which always builds a SvgRequestBuilder.
 */
public class SvgRequestManager extends j {

    public SvgRequestManager(Glide glide, l lifecycle, q treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public SvgRequestBuilder<Drawable> k(String string) {
        // This method override to have a proper return type
        return (SvgRequestBuilder<Drawable>) super.k(string);
    }

    @Override
    public <ResourceType> SvgRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // The only place this manager constructs a builder; it passes itself as the builder's
        // request manager.
        return new SvgRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public SvgRequestBuilder<Bitmap> b() {
        // This method override to have a proper return type
        return (SvgRequestBuilder<Bitmap>) super.b();
    }

    @Override
    public SvgRequestBuilder<Drawable> c() {
        // This method override to have a proper return type
        return (SvgRequestBuilder<Drawable>) super.c();
    }

    @Override
    public SvgRequestBuilder<GifDrawable> d() {
        // This method override to have a proper return type
        return (SvgRequestBuilder<GifDrawable>) super.d();
    }

    @Override
    public SvgRequestBuilder<Drawable> i(Uri uri) {
        // This method override to have a proper return type
        return (SvgRequestBuilder<Drawable>) super.i(uri);
    }

    @Override
    public SvgRequestBuilder<Drawable> j(Integer resourceId) {
        // This method override to have a proper return type
        return (SvgRequestBuilder<Drawable>) super.j(resourceId);
    }

    @Override
    protected void q(h options) {
        // Options of another class are applied onto a new SvgRequestOptions first, so super.q
        // always receives this subclass. A SvgRequestOptions is passed on unchanged.
        if (options instanceof SvgRequestOptions) {
            super.q(options);
        } else {
            super.q(new SvgRequestOptions().a(options));
        }
    }
}
