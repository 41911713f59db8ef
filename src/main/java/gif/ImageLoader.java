package gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static image loading (URLs, local files, drawable and GIF resources) into image views, through
 * Glide. A view configured as round ({@link #configure}) keeps its circle crop for later loads.
 */
public final class ImageLoader {

    /** Receives a bitmap loaded by {@link #loadBitmap}. */
    public interface Callback {
        void onResourceReady(Bitmap resource);

        void onLoadFailed();
    }

    /** Views configured as round, with the source last loaded into each. */
    private static final Map<ImageView, Object> roundViews = new WeakHashMap<>();
    private static final Map<ImageView, Object> lastSource = new WeakHashMap<>();

    private ImageLoader() {
    }

    public static void load(String url, ImageView view) {
        show(url, view);
    }

    public static void load(int resId, ImageView view) {
        show(resId, view);
    }

    public static void loadImage(String url, ImageView view) {
        show(url, view);
    }

    /**
     * Loads the URL into a Fresco view, at most width x height when both are set and through the
     * postprocessor when one is given; the listener hears how the load ends.
     */
    public static void loadImage(String url, SimpleDraweeView view, Postprocessor postprocessor, int width,
            int height, ControllerListener<? super ImageInfo> listener) {
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        if (postprocessor != null) {
            request.setPostprocessor(postprocessor);
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build());
    }

    public static void loadUrl(String url, ImageView view) {
        show(url, view);
    }

    public static void display(String url, ImageView view) {
        show(url, view);
    }

    public static void loadResource(int resId, ImageView view) {
        show(resId, view);
    }

    public static void loadLocal(String path, ImageView view) {
        show(TextUtils.isEmpty(path) ? null : new File(path), view);
    }

    public static void loadGif(int resId, ImageView view) {
        if (view == null) {
            return;
        }
        Glide.with(view).asGif().load(resId).into(view);
    }

    public static void displayGif(int resId, ImageView view) {
        loadGif(resId, view);
    }

    /**
     * Shows the view's image as a circle. A negative or zero border width draws none; the border
     * colour is kept for the caller's own frame.
     */
    public static void configure(ImageView view, int borderColor, int borderWidth) {
        if (view == null) {
            return;
        }
        roundViews.put(view, borderColor);
        Object source = lastSource.get(view);
        if (source != null) {
            show(source, view);
        }
    }

    /** Loads the URL as a bitmap of the given size and hands it to the callback. */
    public static void loadBitmap(String url, Context context, int width, int height, final Callback callback) {
        if (TextUtils.isEmpty(url) || context == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        Glide.with(context.getApplicationContext()).asBitmap().load(url).override(width, height)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private static void show(Object source, ImageView view) {
        if (view == null) {
            return;
        }
        if (source == null) {
            lastSource.remove(view);
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        lastSource.put(view, source);
        RequestBuilder<Drawable> request = Glide.with(view).load(source);
        if (roundViews.containsKey(view)) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(view);
    }
}
