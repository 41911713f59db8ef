/*
 * Loads image URLs into ImageViews through Glide, turning an ImageOptions into Glide
 * RequestOptions. Every load, display and loadImage variant ends in load(url, view, options).
 * Calls without options use a shared default, which setDefaultOptions replaces and resets to
 * ImageOptions.DEFAULT when given null. An empty URL skips Glide and sets the error or placeholder
 * drawable directly. preload fetches in the background and returns a future.
 */
package imageloading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.Future;

/** Loads images by URL into views through Glide, with {@link ImageOptions}. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Static and shared by every caller; each load without options reads it at call time, so a
     * change applies only to later loads.
     */
    private static ImageOptions defaultOptions = ImageOptions.DEFAULT;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public static void setDefaultOptions(ImageOptions options) {
        defaultOptions = options != null ? options : ImageOptions.DEFAULT;
    }

    public void load(String url, ImageView view) {
        load(url, view, null);
    }

    public void load(String url, ImageView view, ImageOptions options) {
        if (view == null) {
            return;
        }
        // Options passed in take priority over the shared default.
        ImageOptions o = options != null ? options : defaultOptions;
        if (TextUtils.isEmpty(url)) {
            // Nothing to fetch: show what a failed load shows.
            int res = o.errorRes != 0 ? o.errorRes : o.placeholderRes;
            // With neither drawable set, the view is emptied so that it does not keep an image
            // from an earlier load.
            if (res != 0) {
                view.setImageResource(res);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        Glide.with(view).load(url).apply(toRequestOptions(o)).into(view);
    }

    public void loadWithOptions(String url, ImageView view, ImageOptions options) {
        load(url, view, options);
    }

    public void loadImage(String url, ImageView view) {
        load(url, view, null);
    }

    public void loadImage(String url, ImageView view, ImageOptions options) {
        load(url, view, options);
    }

    public void display(String url, ImageView view, ImageOptions options) {
        load(url, view, options);
    }

    public void displayImage(String url, ImageView view) {
        load(url, view, null);
    }

    public void displayImage(String url, ImageView view, ImageOptions options) {
        load(url, view, options);
    }

    /** Starts fetching the image in the background; the future gives the drawable. */
    public Future<Drawable> preload(Context context, String url, ImageOptions options) {
        // Uses the application context rather than a view. Unlike load, null options here mean no
        // options at all, not the shared default.
        RequestBuilder<Drawable> request = Glide.with(context.getApplicationContext()).load(url);
        if (options != null) {
            request = request.apply(toRequestOptions(options));
        }
        // submit() runs the request without a target; the future's get blocks until the drawable
        // is ready or the load fails.
        return request.submit();
    }

    /**
     * Each setting is added only when set: a zero resource id, or a non-positive size or radius,
     * leaves it out. Only one of the three shape branches applies.
     */
    static RequestOptions toRequestOptions(ImageOptions o) {
        RequestOptions ro = new RequestOptions();
        if (o.placeholderRes != 0) {
            ro = ro.placeholder(o.placeholderRes);
        }
        if (o.errorRes != 0) {
            ro = ro.error(o.errorRes);
        }
        if (o.size > 0) {
            ro = ro.override(o.size);
        }
        // Per-corner rounding: radius 12 with only roundTopLeft gives corners (12, 0, 0, 0). The
        // image is center-cropped before rounding, so the corners are cut from a frame that the
        // image fills.
        if (o.radius > 0 && o.rounded) {
            float r = o.radius;
            ro = ro.transform(new CenterCrop(), new GranularRoundedCorners(o.roundTopLeft ? r : 0f,
                    o.roundTopRight ? r : 0f, o.roundBottomRight ? r : 0f, o.roundBottomLeft ? r : 0f));
        } else if (o.radius > 0) {
            // Without rounded, the top and bottom flags set corners in pairs: radius 8 with
            // roundTop true and roundBottom false gives (8, 8, 0, 0).
            float top = o.roundTop ? o.radius : 0f;
            float bottom = o.roundBottom ? o.radius : 0f;
            ro = ro.transform(new CenterCrop(), new GranularRoundedCorners(top, top, bottom, bottom));
        } else if (o.scaleType == android.widget.ImageView.ScaleType.CENTER_CROP) {
            ro = ro.centerCrop();
        }
        return ro;
    }
}
