/*
 * Shows a list of URL strings as pager pages, putting images in a zoomable PhotoView and any other
 * URL in a DVideoPlayer. getItemViewType asks FileJudge whether a URL is an image and returns 1 or
 * 2, and onCreateViewHolder picks the layout from that number. onBindViewHolder hands the URL and
 * the adapter's own context to the holder through the private ItemBinder interface. Video playback
 * follows window attachment: attaching a video page starts its player and detaching releases it. A
 * tap on or outside a photo finishes the hosting Activity.
 */
package com.mi.global.shopcomponents.widget.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.VideoController;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.review.utils.FileJudge;

import imageloading.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends RecyclerView.Adapter {
    /**
     * Raw list read as String on every access, so any element of another type fails with a
     * ClassCastException when its page is typed or bound.
     */
    private List items;
    /**
     * Context given at construction rather than the parent's; photo taps can only close the screen
     * when this is an Activity.
     */
    private Context context;

    /**
     * Stores the caller's list reference as it is, so the page count follows later changes to that
     * list once the pager is notified.
     */
    ImagePagerAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means an image and type 2 means any URL that FileJudge does not accept as an
        // image; onCreateViewHolder depends on these same two values.
        if (FileJudge.isImage((String) items.get(position))) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than 1 gets the video layout, so there is no third kind of page.
        if (viewType == 1) {
            View view = inflater.inflate(LayoutIds.itemImageViewerPhoto, parent, false);
            return new PhotoViewHolder(view);
        } else {
            View view = inflater.inflate(LayoutIds.itemImageViewerVideo, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String url = (String) items.get(position);
        // Both holder classes implement ItemBinder, so this check lets one call site bind either
        // kind.
        if (holder instanceof ItemBinder) {
            ((ItemBinder) holder).bind(url, context);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Attachment comes after binding, so the player already has its source when start2 runs.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).videoPlayer.start2();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // A page that leaves the screen releases its video; it starts again when it comes back.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).videoPlayer.release2();
        }
    }

    private interface ItemBinder {
        void bind(String url, Context context);
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
        private final PhotoView photoView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(ShopComponentIds.photoView);
        }

        @Override
        public void bind(String url, Context context) {
            // A tap outside the image and a tap on it both close the viewer; with a non-Activity
            // context both taps are ignored.
            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView imageView, float x, float y) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
            // Listeners are set on every bind because holders are reused, so each rebound page
            // gets handlers that use the current context.
            ImageLoader.getInstance().loadImage(url, photoView);
        }

    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
        private final DVideoPlayer videoPlayer;

        public VideoViewHolder(View view) {
            super(view);
            videoPlayer = view.findViewById(ShopComponentIds.videoPlayer);
        }

        @Override
        public void bind(String url, Context context) {
            // Every bind creates a new controller. Playback starts when the page comes on the
            // screen (onViewAttachedToWindow), not when a neighbour is bound ahead of it.
            VideoController mediaController = new VideoController(context);
            videoPlayer.setController(mediaController);
            // The view id lookup in the constructor must find a DVideoPlayer in the video layout,
            // or this and every later call on videoPlayer fails.
            videoPlayer.setScaleType(333);
            // The URL is the only source; the second argument is passed as null.
            videoPlayer.setSourceData(url, null);
            videoPlayer.setVisibility(View.VISIBLE);
        }

    }
}
