/*
 * Shows one picked media file as a page of the selector's preview, using an image layout or a
 * video layout depending on whether the path is an image file. newInstance stores the path, this
 * page's position and the current page in the arguments. onCreateView picks the layout from those
 * arguments, and onViewCreated fills it: Glide loads an image, or a DVideoPlayer is set up from
 * the file's content URI. The player is kept in a field so that setUserVisibleHint can start it
 * when the page is shown and onDestroyView can release it.
 */
package com.mi.global.shopcomponents.imageselector;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerDefaultController;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import file.FileUtils;
import com.mi.global.shopcomponents.review.util.MediaFileUtils;

public class PreviewFragment extends Fragment {

    private DVideoPlayer videoPlayer;

    /**
     * position is this page's index and curPosition is the page being shown. Only when they match
     * does onViewCreated start the video itself. For example, (p, 2, 2) autoplays, while (p, 1, 2)
     * waits for setUserVisibleHint.
     */
    public static PreviewFragment newInstance(String path, int position, int curPosition) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image", path);
        bundle.putInt("position", position);
        bundle.putInt("cur_position", curPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view when there is no usable path.
        if (getArguments() == null)
            return null;
        String path = getArguments().getString("image");
        if (getActivity() == null || TextUtils.isEmpty(path))
            return null;

        // onViewCreated runs the same isImageFile test and relies on the two agreeing. In the
        // image branch it casts the root view to ImageView, so fragment_image_view's root must be
        // an ImageView. In the video branch it looks up the player by id.
        if (MediaFileUtils.isImageFile(path)) {
            return inflater
                    .inflate(LayoutResourceIds.fragment_image_view, container, false);
        } else {
            return inflater
                    .inflate(LayoutResourceIds.fragment_video_view, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null)
            return;

        String path = getArguments().getString("image");
        int position = getArguments().getInt("position");
        int curPosition = getArguments().getInt("cur_position");

        if (getActivity() == null || TextUtils.isEmpty(path))
            return;

        FragmentActivity activity = getActivity();
        if (MediaFileUtils.isImageFile(path)) {
            // Without a content URI the image view is left empty, with no placeholder.
            Uri uri = FileUtils.getImageContentUri(activity, path);
            if (uri != null) {
                ImageView imageview = (ImageView) view;
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(uri);

                // The image is decoded at 360x360 and center-cropped, and the placeholder shows
                // while it loads.
                RequestOptions options = new RequestOptions().placeholder(DrawableRes.default_pic_small_inverse)
                        .override(360, 360).centerCrop();
                requestBuilder.apply(options);
                requestBuilder.into(imageview);
            }
        } else {

            Uri uri = FileUtils.getVideoContentUri(activity, path);

            // Returning here leaves videoPlayer null, so setUserVisibleHint and onDestroyView skip
            // this page.
            if (uri == null) {
                return;
            }

            videoPlayer = view.findViewById(IdRes.fragment_video_item);
            videoPlayer.setController(new DVideoPlayerDefaultController(activity));
            videoPlayer.setScaleType(444);
            videoPlayer.setSourceData(uri.toString(), null);
            videoPlayer.setVisibility(View.VISIBLE);
            // Autoplay only the current page, and only when no other player is active
            if (position == curPosition && DVideoPlayerManager.Companion.getInstance().getVideoPlayer() == null) {
                videoPlayer.start2();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (videoPlayer != null) {
            // Through the manager when it holds this player, so that it lets go of it too.
            if (DVideoPlayerManager.Companion.getInstance().getVideoPlayer() == videoPlayer) {
                DVideoPlayerManager.Companion.getInstance().release();
            } else {
                videoPlayer.release2();
            }
            // Clearing the field means a visible hint that arrives after the view is gone cannot
            // start a player that has already been released.
            videoPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint is handled. A false hint leaves the player in whatever state it is in.
        if (isVisibleToUser) {
            if (videoPlayer != null) {
                videoPlayer.start2();
            }
        }
    }
}
