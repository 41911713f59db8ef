/*
 * Implements ImageLoader on top of Glide. Each load path turns an optional DisplayOption into
 * RequestOptions through buildRequestOptions, which adds placeholders, then a corner or circle
 * transform, then a disk cache strategy. It then starts a Glide request bound to the view, context
 * or activity. URLs ending in .gif go to a custom target that replays the bytes with the
 * pl.droidsonroids GifDrawable. loadImage and the drawable loaders swallow exceptions raised while
 * starting a request; resource loads do not.
 */
package com.xiaomi.base.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Future;

public class GlideImageLoader implements ImageLoader {

    /**
     * One shared instance is handed out whenever no DisplayOption is given. It is passed straight
     * to apply and never changed here.
     */
    private static final RequestOptions defaultOptions = new RequestOptions();

    /**
     * The transform and circleCrop calls below ignore their return value and rely on the new
     * RequestOptions being changed in place; the annotation silences the lint check for that.
     */
    @SuppressLint("CheckResult")
    private RequestOptions buildRequestOptions(DisplayOption option, Context context) {
        if (option == null) {
            return defaultOptions;
        }

        RequestOptions requestOptions = new RequestOptions();

        requestOptions = applyPlaceholders(option, requestOptions);

        // A positive getFallbackRes() value switches corner rounding on and is used as the corner
        // radius.
        if (option.getFallbackRes() > 0) {
            // animated selects CropRoundedCornersTransformation, which can be chained after a
            // scale transform. Otherwise RoundedCornersTransformation is used alone, since it
            // crops to the output ratio itself.
            if (option.animated) {
                CropRoundedCornersTransformation transformation = new CropRoundedCornersTransformation(option.getFallbackRes());
                // The four corner flags are read from noMemoryCache, noDiskCache, fadeIn and
                // preload, in top-left, top-right, bottom-left, bottom-right order.
                transformation.setCorners(option.noMemoryCache,
                        option.noDiskCache, option.fadeIn,
                        option.preload);
                BitmapTransformation firstTransformation = null;
                ImageView.ScaleType scaleType = option.scaleType;
                if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                    firstTransformation = new CenterCrop();
                } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                    firstTransformation = new FitCenter();
                } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                    firstTransformation = new CenterInside();
                }
                // MultiTransformation runs its transformations in order, so the image is fitted to
                // the view first and the corners are rounded on that result. Scale types other
                // than the three above get only the rounding.
                if (firstTransformation != null) {
                    requestOptions.transform(new MultiTransformation<Bitmap>(firstTransformation, transformation));
                } else {
                    requestOptions.transform(transformation);
                }
            } else {
                RoundedCornersTransformation transformation = createRoundedCornersTransformation(option, context);
                requestOptions.transform(transformation);
            }
        }
        // Circle crop is applied after any corner transform set above, on the same options object.
        if (option.isCircleCrop()) {
            requestOptions.circleCrop();
        }

        return applyDiskCacheStrategy(option, requestOptions);
    }

    private RoundedCornersTransformation createRoundedCornersTransformation(DisplayOption option, Context context) {
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, option.getFallbackRes());
        transformation.setCorners(option.noMemoryCache,
                option.noDiskCache, option.fadeIn,
                option.preload);
        return transformation;
    }

    private RequestOptions applyDiskCacheStrategy(DisplayOption option, RequestOptions requestOptions) {
        // With no strategy set, the options keep Glide's default disk caching. The default branch
        // maps any other enum value to AUTOMATIC.
        if (option.getStrategy() != null) {
            switch (option.getStrategy()) {
                case ALL:
                    requestOptions = requestOptions
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    break;
                case NONE:
                    requestOptions = requestOptions
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case AUTOMATIC:
                    requestOptions = requestOptions
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    break;
                default:
                    requestOptions = requestOptions
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    break;
            }
        }
        return requestOptions;
    }

    /**
     * This target writes every lifecycle drawable straight into the ImageView itself.
     */
    private ViewTarget<ImageView, GifDrawable> createGifTarget(final ImageView imageView) {
        return new ViewTarget<ImageView, GifDrawable>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                view.setImageDrawable(placeholder);
            }
            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                // The buffer of Glide's GifDrawable is decoded again into a pl.droidsonroids
                // GifDrawable. If that constructor throws, gifDrawable stays null and the finally
                // block shows Glide's own drawable instead.
                pl.droidsonroids.gif.GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new pl.droidsonroids.gif.GifDrawable(resource.getBuffer());
                    view.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    /* 就这样吧，播放背景GIF，没有必须播放起来的优先级 */
                } finally {
                    if (gifDrawable == null) {
                        /* 就这样吧，播放背景GIF失败时，交回给ImageView */
                        view.setImageDrawable(resource);
                    }
                }
            }
        };
    }

    private RequestOptions applyPlaceholders(DisplayOption option, RequestOptions requestOptions) {
        // A non-zero resource id wins over a Drawable for both placeholder and error. With neither
        // set, nothing is added.
        if (option.getPlaceholderRes() != 0) {
            requestOptions = requestOptions
                    .placeholder(option.getPlaceholderRes());
        } else if (option.getPlaceholder() != null) {
            requestOptions = requestOptions
                    .placeholder(option.getPlaceholder());
        }
        if (option.getErrorRes() != 0) {
            requestOptions = requestOptions
                    .error(option.getErrorRes());
        } else if (option.getErrorDrawable() != null) {
            requestOptions = requestOptions
                    .error(option.getErrorDrawable());
        }
        return requestOptions;
    }

    @Override
    public void showResource(int resId, ImageView imageView) {
        displayResourceWithOptions(resId, imageView, DisplayOption.defaultOption);
    }

    @Override
    public void loadImage(String url, ImageView imageView, DisplayOption option) {
        try {

            // fall back to a non-empty url
            if (TextUtils.isEmpty(url)) {
                // A null url would otherwise throw at toLowerCase below.
                url = "http";
            }
            ViewTarget target = null;
            // Only the suffix is checked, without regard to case. "a.GIF" matches, but
            // "a.gif?w=100" does not and goes through the normal bitmap path.
            if (url.toLowerCase(Locale.ROOT).endsWith(".gif")) {
                target = createGifTarget(imageView);
            }

            // Non-GIF urls go straight into the ImageView. GIFs are forced through asGif so the
            // custom target receives a GifDrawable.
            if (target == null) {
                Glide.with(imageView)
                        .load(url)
                        .apply(buildRequestOptions(option, imageView.getContext())).into(imageView);
            } else {
                Glide.with(imageView).asGif()
                        .load(url)
                        .apply(buildRequestOptions(option, imageView.getContext())).into(target);
            }

        } catch (Exception e) {
            /* 就这样吧，网络加载图片，没有必须显示起来的优先级 */
        }
    }

    @Override
    public void loadImageDefault(String url, ImageView imageView) {
        loadImage(url, imageView, DisplayOption.defaultOption);
    }

    @Override
    public Future<Drawable> loadDrawable(Context context, String url, DisplayOption defaultOption) {
        try {
            return Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(buildRequestOptions(defaultOption, context))
                    .submit();
        }catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public Future<Drawable> loadDrawableForActivity(Activity activity, String url, DisplayOption defaultOption) {
        try {
            return Glide.with(activity)
                    .asDrawable()
                    .load(url)
                    .apply(buildRequestOptions(defaultOption, activity))
                    .submit();
        }catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Unlike loadImage, nothing here catches exceptions, so errors from Glide.with or from
     * building the options reach the caller, including callers of showResource.
     */
    public void displayResourceWithOptions(int resId, ImageView imageView, DisplayOption option) {
        Glide.with(imageView)
                .load(resId)
                .apply(buildRequestOptions(option, imageView.getContext()))
                .into(imageView);
    }
}
