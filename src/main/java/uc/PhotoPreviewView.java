/*
 * Inflates a photo row, sets its title, and loads a photo URL into its image with Glide. The
 * spinner stays visible from construction until the load succeeds or fails.
 */
package uc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mi.global.shop.R;

/**
 * A titled photo of the review, with a spinner until the photo has loaded.
 */
public class PhotoPreviewView {
    private final View view;
    private final ImageView image;
    private final ProgressBar progress;

    public PhotoPreviewView(Context context, String title) {
        // Inflated without a parent; the caller adds getView() to its container, which then
        // supplies the layout params.
        view = LayoutInflater.from(context).inflate(R.layout.zv_item_photo_preview, null, false);
        ((TextView) view.findViewById(R.id.zv_photo_title)).setText(title);
        image = view.findViewById(R.id.zv_photo_image);
        progress = view.findViewById(R.id.zv_photo_progress);
    }

    public View getView() {
        return view;
    }

    public void loadImage(String url) {
        // Glide.with(image) ties the request to the lifecycle of the screen that holds the view.
        Glide.with(image).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                // Returning false lets Glide still apply its own failure handling to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into the image.
                return false;
            }
        }).into(image);
    }
}
