/*
 * Runs the picker flow. onCreate reads the limits, mode and preselected paths from the Intent and
 * wires the grid, back, commit and folder controls. loadMedia then queries images (and videos when
 * asked) on a worker thread and posts the sorted folders to the main thread. Taps go through
 * onGridItemClick: the camera cell starts a capture into cameraFile, single mode returns the
 * tapped path, and multi mode with preview opens ImageViewActivity. The selected list is the
 * shared state; a preview result replaces it. Every finish goes through returnResult, except the
 * back button, which cancels.
 */
package com.mi.global.shopcomponents.imageselector;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.constants.ImageSelectState;
import com.mi.global.shopcomponents.imageselector.adapter.FolderAdapter;
import com.mi.global.shopcomponents.imageselector.bean.MediaFile;
import com.mi.global.shopcomponents.imageselector.bean.MediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import imageselector.adapter.MediaGridAdapter;
import media.picker.ImageQuery;
import media.picker.MediaFolderBuilder;
import media.picker.VideoQuery;

/**
 * The media picker that ImageSelector opens: a grid of the device's photos (and videos when
 * asked), a folder switch, a camera cell and a preview (ImageViewActivity). The chosen paths go
 * back as "select_result".
 */
public class MultiImageSelectorActivity extends AppCompatActivity {
    /**
     * These keys are what ImageSelector.start writes; the defaults read in onCreate match
     * ImageSelector's own (9 images, 0 videos, multi mode, preview on, camera on, video off).
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_VIDEO_COUNT = "max_video_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SHOW_VIDEO = "show_video";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_PREVIEW = "can_preview";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    /**
     * MODE_SINGLE returns the first tapped item. MODE_MULTI collects a selection and returns it
     * through the commit button or the preview.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Request codes that tell the camera's result from the preview's in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PREVIEW = 101;
    private static final int COLUMNS = 4;

    private int maxImageCount;
    private int maxVideoCount;
    private int mode;
    private boolean canPreview;
    private boolean showVideo;
    /**
     * Paths chosen so far, in the order they were chosen; this is the list that commit and the
     * preview return.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private final ArrayList<String> selectedVideos = new ArrayList<>();
    private MediaGridAdapter gridAdapter;
    private FolderAdapter folderAdapter;
    private Button commitButton;
    private TextView categoryButton;
    private ListPopupWindow folderPopup;
    /**
     * The file the camera writes into; it is saved in onSaveInstanceState, so a capture survives
     * the activity being recreated while the camera app is open.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so a camera result that arrives after recreation still
        // finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        setContentView(R.layout.activity_multi_image_selector);
        Intent intent = getIntent();
        maxImageCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        maxVideoCount = intent.getIntExtra(EXTRA_VIDEO_COUNT, 0);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        canPreview = intent.getBooleanExtra(EXTRA_PREVIEW, true);
        showVideo = intent.getBooleanExtra(EXTRA_SHOW_VIDEO, false);
        ArrayList<String> origin = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are used only in multi mode; single mode always starts empty.
        if (origin != null && mode == MODE_MULTI) {
            selected.addAll(origin);
        }

        // The adapter is told whether the first cell is the camera; onGridItemClick and the
        // preview page index both depend on that offset.
        gridAdapter = new MediaGridAdapter(this, intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true), COLUMNS);
        // Check boxes only make sense in multi mode; in single mode a tap returns at once.
        gridAdapter.setCheckable(mode == MODE_MULTI);
        gridAdapter.setMaxImageCount(maxImageCount);
        gridAdapter.setMaxVideoCount(maxVideoCount);
        gridAdapter.setSelectedPaths(selected, selectedVideos);
        GridView grid = findViewById(R.id.mis_grid);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(position);
            }
        });

        findViewById(R.id.mis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        commitButton = findViewById(R.id.mis_commit);
        // Hidden in single mode, where nothing is committed by hand.
        commitButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(selected);
            }
        });
        // Sets the button's first state from the preselected paths.
        updateDoneText();

        folderAdapter = new FolderAdapter(this);
        categoryButton = findViewById(R.id.mis_category_btn);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
        // Last, because the loader's callback uses folderAdapter, categoryButton and gridAdapter,
        // which are all set above.
        loadMedia();
    }

    /** Shows how many are chosen out of how many may be; nothing chosen disables the button. */
    public void updateDoneText() {
        // Guards calls that come before commitButton is set.
        if (commitButton == null) {
            return;
        }
        commitButton.setEnabled(!selected.isEmpty());
        // For example, 3 chosen with limits of 9 images and 2 videos passes the confirm text, 3
        // and 11 to the format.
        commitButton.setText(getString(StringRes.confirm_count_format, getString(StringRes.confirm),
                selected.size(), maxImageCount + maxVideoCount));
    }

    private void loadMedia() {
        // Created here so the worker thread can post back to the main thread, where views may be
        // touched.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The media queries and folder building run off the main thread because they scan
                // the whole media store.
                ArrayList images = new ImageQuery(MultiImageSelectorActivity.this).queryAll();
                ArrayList videos = showVideo ? new VideoQuery(MultiImageSelectorActivity.this).queryAll() : null;
                final List<MediaFolder> folders = sortFolders(MediaFolderBuilder.buildFoldersMerged(
                        MultiImageSelectorActivity.this, images, videos));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have finished while the query ran; its views are then
                        // not updated.
                        if (isFinishing()) {
                            return;
                        }
                        folderAdapter.setMediaFolders(folders);
                        // Opens the first folder after sorting, which is the merged all-media
                        // folder when the builder made one; no folders gives an empty grid.
                        showFolder(folders.isEmpty() ? null : folders.get(0));
                    }
                });
            }
        }).start();
    }

    /** The merged folders (all media, then all videos) first, the others as the builder gave them. */
    static List<MediaFolder> sortFolders(List<MediaFolder> folders) {
        List<MediaFolder> sorted = new ArrayList<>();
        // Folder ids -1 and then -2 go first in that order. For example, [A(7), videos(-2),
        // all(-1)] becomes [all, videos, A].
        for (Integer key : new Integer[]{-1, -2}) {
            for (MediaFolder folder : folders) {
                // equals on the key also copes with a folder whose id is null, which never
                // matches.
                if (key.equals(folder.getFolderId())) {
                    sorted.add(folder);
                }
            }
        }
        for (MediaFolder folder : folders) {
            // contains compares by reference, since MediaFolder declares no equals, so folders
            // already moved to the front are not added twice.
            if (!sorted.contains(folder)) {
                sorted.add(folder);
            }
        }
        return sorted;
    }

    private void showFolder(MediaFolder folder) {
        // With no media the button shows the all-images name and the grid is cleared.
        if (folder == null) {
            categoryButton.setText(R.string.allImagesFolderName);
            gridAdapter.setFiles(null);
            return;
        }
        categoryButton.setText(folder.getFolderName());
        gridAdapter.setFiles(folder.getMediaFileList());
    }

    private void showFolders() {
        // No folders loaded yet (or none at all): no popup.
        if (folderAdapter.getCount() == 0) {
            return;
        }
        // Built once on first use and reused, so its listener and anchor are set only once.
        if (folderPopup == null) {
            folderPopup = new ListPopupWindow(this);
            folderPopup.setAdapter(folderAdapter);
            folderPopup.setAnchorView(categoryButton);
            folderPopup.setModal(true);
            folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the chosen row, shows its files and closes the popup.
                    folderAdapter.setSelectedIndex(position);
                    showFolder(folderAdapter.getItem(position));
                    folderPopup.dismiss();
                }
            });
        }
        folderPopup.show();
    }

    private void onGridItemClick(int position) {
        // With the camera cell shown, position 0 is the camera and not a media item.
        if (gridAdapter.isShowCamera() && position == 0) {
            openCamera();
            return;
        }
        MediaFile media = gridAdapter.getItem(position);
        if (media == null) {
            return;
        }
        // Single mode returns the tapped path at once as a one-item list.
        if (mode == MODE_SINGLE) {
            ArrayList<String> one = new ArrayList<>();
            one.add(media.getPath());
            returnResult(one);
        } else if (canPreview) {
            // The folder's files go to the preview through the static
            // ImageSelectState.selectedMedia field, not the Intent.
            ImageSelectState.selectedMedia = gridAdapter.getFiles();
            Intent intent = new Intent(this, ImageViewActivity.class);
            // The page index skips the camera cell: with the camera shown, grid position 3 is page
            // 2.
            intent.putExtra("pager", gridAdapter.isShowCamera() ? position - 1 : position);
            intent.putExtra("count", maxImageCount);
            intent.putExtra("video_count", maxVideoCount);
            intent.putExtra("mode", ImageViewActivity.MODE_MULTI);
            // A copy, so changes made in the preview reach selected only through onActivityResult.
            intent.putStringArrayListExtra("results", new ArrayList<>(selected));
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Uses the external cache when there is one, else the internal cache.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp name keeps captures from overwriting each other.
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority has to match a FileProvider declared under packageName + ".fileprovider",
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to the content uri to store the photo.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // No camera app: the file is forgotten, so no stale path is saved or later deleted.
            cameraFile = null;
            Toast.makeText(this, R.string.mis_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; onCreate rebuilds the File from it.
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
                // A new photo is chosen at once, after the ones chosen before.
                ArrayList<String> result = new ArrayList<>(mode == MODE_MULTI ? selected : new ArrayList<String>());
                result.add(cameraFile.getAbsolutePath());
                returnResult(result);
            } else if (cameraFile != null) {
                cameraFile.delete();
            }
        } else if (requestCode == REQUEST_PREVIEW && data != null) {
            // The preview's edited selection replaces the current one, and the grid and button are
            // refreshed so the picker stays consistent if it is not finished below.
            ArrayList<String> previewed = data.getStringArrayListExtra("result");
            if (previewed != null) {
                selected.clear();
                selected.addAll(previewed);
                gridAdapter.setSelectedPaths(selected, selectedVideos);
                gridAdapter.notifyDataSetChanged();
                updateDoneText();
            }
            // RESULT_OK from the preview finishes the picker with the updated selection; any other
            // result leaves the picker open.
            if (resultCode == RESULT_OK) {
                returnResult(selected);
            }
        }
    }

    private void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        // The caller reads the paths under EXTRA_RESULT ("select_result").
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
