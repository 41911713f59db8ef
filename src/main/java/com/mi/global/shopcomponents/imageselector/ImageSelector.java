package com.mi.global.shopcomponents.imageselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the media picker (MultiImageSelectorActivity) for a result. The picker returns the chosen
 * paths as the string list "select_result".
 */
public class ImageSelector {
    private int maxImageCount = 9;
    private int maxVideoCount = 0;
    private boolean showCamera = true;
    private boolean showVideo = false;
    private boolean multiSelect = true;
    private boolean canPreview = true;
    private ArrayList<String> origin;

    private ImageSelector() {
    }

    public static ImageSelector create() {
        return new ImageSelector();
    }

    public static ImageSelector builder() {
        return new ImageSelector();
    }

    /** The most images that may be chosen. */
    public ImageSelector count(int count) {
        maxImageCount = count;
        return this;
    }

    public ImageSelector maxImageCount(int count) {
        return count(count);
    }

    public ImageSelector setMaxSelectCount(int count) {
        return count(count);
    }

    /** The most videos that may be chosen; videos are offered only with showVideo(true). */
    public ImageSelector maxVideoCount(int count) {
        maxVideoCount = count;
        return this;
    }

    /** Whether the first cell of the grid takes a new photo. */
    public ImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public ImageSelector useCamera(boolean show) {
        return showCamera(show);
    }

    public ImageSelector showVideo(boolean show) {
        showVideo = show;
        return this;
    }

    public ImageSelector onlyImage() {
        return showVideo(false);
    }

    public ImageSelector multiSelect(boolean multi) {
        multiSelect = multi;
        return this;
    }

    /** A tap on an item returns it at once. */
    public ImageSelector single() {
        return multiSelect(false);
    }

    public ImageSelector setSingle(boolean single) {
        return multiSelect(!single);
    }

    public ImageSelector canPreview(boolean preview) {
        canPreview = preview;
        return this;
    }

    /** The paths chosen already; the picker starts with them selected. */
    public ImageSelector origin(ArrayList<String> paths) {
        origin = paths;
        return this;
    }

    public ImageSelector selectedPaths(ArrayList<String> paths) {
        return origin(paths);
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxImageCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_VIDEO_COUNT, showVideo ? maxVideoCount : 0);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_VIDEO, showVideo);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                multiSelect ? MultiImageSelectorActivity.MODE_MULTI : MultiImageSelectorActivity.MODE_SINGLE);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_PREVIEW, canPreview);
        if (origin != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
