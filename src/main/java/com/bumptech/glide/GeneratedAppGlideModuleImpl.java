package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.xiaomi.elementcell.utils.svg.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide looks it up at start (what Glide's annotation processor would
 * generate): it hands Glide's setup to the app's SvgModule, so SVG images can be loaded.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new SvgModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
