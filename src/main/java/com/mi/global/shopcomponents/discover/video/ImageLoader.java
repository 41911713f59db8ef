/*
 * Singleton helpers for the video screens. displayImage normalises a URL and loads it with Glide,
 * and once the image is ready the ImageView's scale type is switched to match the transformation.
 * formatProgress builds "position/duration" text from millisecond times.
 */
package com.mi.global.shopcomponents.discover.video;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.util.UrlUtil;

import java.util.Formatter;
import java.util.Locale;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /**
     * Default-argument entry: mask bit 4 fills in the placeholder as default_pic_small_inverse and
     * bit 8 fills in a CenterCrop transform; other bits and the last argument are ignored.
     */
    public static void displayImage$default(ImageLoader loader, ImageView imageView, String url, int placeholder, BitmapTransformation scaleType, int mask, Object unused) {
        if ((mask & 4) != 0) {
            placeholder = DrawableRes.default_pic_small_inverse;
        }
        if ((mask & 8) != 0) {
            scaleType = new CenterCrop();
        }
        loader.displayImage(imageView, url, placeholder, scaleType);
    }

    /**
     * Example: 3,725,000 ms is 3,725 s, which gives 5 s, 62 min → 2 min and 1 h, so "01:02:05";
     * 65,000 ms gives "01:05". Zero, negative values and a full day or more give "00:00", and
     * Locale.ENGLISH keeps the digits ASCII.
     */
    private final String formatTime(long millis) {
        String formatted;
        // Only durations shorter than one day are formatted.
        if (!(millis <= 0 || millis >= 86400000)) {
            long totalSeconds = millis / 1000;
            long seconds = totalSeconds % 60;
            long totalMinutes = totalSeconds / 60;
            long minutes = totalMinutes % 60;
            long hours = totalMinutes / 60;
            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb, Locale.ENGLISH);
            if (hours > 0) {
                formatted = formatter.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
            } else {
                formatted = formatter.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
            }
            return formatted;
        }
        return "00:00";
    }

    private final void loadWithGlide(final ImageView imageView, String url, int placeholder, final BitmapTransformation scaleType) {
        try {
            // The default placeholder is stretched with FIT_XY while it is shown; the listener
            // below replaces that scale type once the real image arrives.
            if (placeholder == DrawableRes.default_pic_small_inverse) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            RequestOptions options = new RequestOptions().placeholder(placeholder).transform(scaleType);
            RequestBuilder<Drawable> builder = Glide.with(imageView).load(url);
            builder.apply(options);
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (scaleType instanceof CenterInside) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (scaleType instanceof CenterCrop) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    // Returning false lets Glide go on and place the drawable into the view
                    // itself.
                    return false;
                }
            });
            builder.into(imageView);
        } catch (Exception unused) {
        }
    }

    /**
     * Example: 65,000 and 200,000 ms give "01:05/03:20".
     */
    public final String formatProgress(long position, long duration) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatTime(position));
        sb.append("/");
        sb.append(formatTime(duration));
        return sb.toString();
    }

    public final void displayImage(ImageView imageView, String url, int placeholder, BitmapTransformation scaleType) {
        if (url == null) {
            url = "";
        }
        try {
            // A null URL becomes empty, then the scheme is added before the HTTPS image
            // conversion; any exception from conversion or loading is caught and ignored.
            loadWithGlide(imageView, UrlUtil.toHttpsImageUrl(UrlUtil.ensureHttpScheme(url)), placeholder, scaleType);
        } catch (Exception unused) {
        }
    }
}
