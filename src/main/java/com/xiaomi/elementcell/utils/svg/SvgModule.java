/*
 * Registers SVG support with Glide. An InputStream decoder produces SVG objects, and two
 * transcoders turn them into PictureDrawable or BitmapDrawable. Manifest parsing is disabled, so
 * Glide uses only this annotated module and not modules declared in the manifest.
 */
package com.xiaomi.elementcell.utils.svg;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;





public class SvgModule extends AppGlideModule {
  @Override public void registerComponents(
          Context context, Glide glide, Registry registry) {
    registry
        .register(SVG.class, PictureDrawable.class, new SvgToPictureDrawableTranscoder())
        .register(SVG.class, BitmapDrawable.class, new SvgToBitmapDrawableTranscoder())
        .append(InputStream.class, SVG.class, new SvgDecoder());
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}
