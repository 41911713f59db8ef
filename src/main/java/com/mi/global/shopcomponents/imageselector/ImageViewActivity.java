/*
 * Shows a swipeable full-screen preview of media picked earlier and lets the user select or
 * deselect each item within separate image and video limits. The media list comes from the shared
 * static ImageSelectState.selectedMedia, and the starting selection comes from the intent's
 * "results" extra. Each page change moves currentPosition and refreshes the select icon through
 * updateSelectionState. The selection goes back to the caller under the "result" extra: the
 * confirm button in multi mode returns RESULT_OK, and back returns RESULT_CANCELED. finish and
 * onDestroy both clear the shared list and release the shared video player.
 */
package com.mi.global.shopcomponents.imageselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.imageselector.bean.MediaFile;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.constants.ImageSelectState;
import com.mi.global.shopcomponents.review.utils.FileJudge;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.log.AppLogger;
import com.mi.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewActivity extends BaseActivity {

    private static final String TAG = "ImageViewActivity";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * Durations are in milliseconds, so the video length limits are 15000 ms and 5000 ms.
     */
    public static final Long VIDEO_TIME_MAX_LENGTH_LIMIT = 15 * 1000L;
    public static final Long VIDEO_TIME_MIN_LENGTH_LIMIT = 5 * 1000L;
    /**
     * 30 * 1024 * 1024 = 31457280 bytes, which is compared with File.length().
     */
    private static final Long MAX_VIDEO_FILE_SIZE = 30 * 1024 * 1024L;

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private CustomButtonView confirmButton;
    /**
     * Index of the page shown. It starts from the "pager" extra, follows onPageSelected, and
     * decides which item the select icon toggles.
     */
    private int currentPosition;
    private ArrayList<MediaFile> mediaFiles;
    /**
     * Ordered selection that is returned to the caller. Videos are inserted at the front and
     * images are appended at the end.
     */
    private ArrayList<String> selectedPaths;
    private ImageView selectIcon;
    private int imageLimit;
    private int videoLimit;
    private int mode;
    /**
     * Subset of selectedPaths that FileJudge does not treat as images. updateSelectionState
     * rebuilds it and toggleSelection keeps it in step, so the image count can be derived as total
     * minus videos.
     */
    private ArrayList<String> selectedVideoPaths = new ArrayList<>();

    /**
     * Back still returns the edited selection, but with RESULT_CANCELED so the caller can tell it
     * apart from a confirm.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result", selectedPaths);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Builds one PreviewFragment per media file and passes it the file's own position together
     * with the current page.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mediaFiles == null ? 0 : mediaFiles.size();
        }

        @Override
        public Fragment getItem(int position) {
            MediaFile media = mediaFiles.get(position);
            // A null entry still gets a page, with an empty path.
            return PreviewFragment.newInstance(media != null ? media.getPath() : "", position, currentPosition);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(LayoutRes.activity_image_view);
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("result", selectedPaths);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        mCartView.setVisibility(View.GONE);
        setTitle(getString(StringRes.image_preview_title));
        viewPager = findViewById(IdRes.view_pager);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateSelectionState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            currentPosition = intent.getIntExtra("pager", 0);
            imageLimit = intent.getIntExtra("count", 0);
            videoLimit = intent.getIntExtra("video_count", 0);
            mode = intent.getIntExtra("mode", 0);
            // Falls back to the shared static list, or to an empty list, so that getCount and the
            // bounds checks never see null.
            if (this.mediaFiles == null || this.mediaFiles.size() == 0) {
                this.mediaFiles = ImageSelectState.selectedMedia;
                if (this.mediaFiles == null) {
                    this.mediaFiles = new ArrayList<>();
                }
            }
            selectedPaths = intent.getStringArrayListExtra("results");
        }
        confirmButton = findViewById(IdRes.btn_confirm);
        // Only multi mode shows the confirm button and its count label; single mode hides it.
        if (mode == MODE_MULTI) {
            updateConfirmButton(selectedPaths);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 选择文件, 返回到父页面
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("result", selectedPaths);
                    setResult(RESULT_OK, intent);
                    finish(); // 关闭Activity
                }
            });
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        selectIcon = findViewById(IdRes.iv_select);
        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This bounds check keeps an empty media list from throwing when the icon is
                // tapped.
                if (mediaFiles != null && currentPosition < mediaFiles.size()) {
                    MediaFile media = mediaFiles.get(currentPosition);
                    toggleSelection(media);
                }
            }
        });
        // Called directly so the icon reflects the starting item before the pager is attached and
        // positioned.
        updateSelectionState();
        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps to the requested page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * Marks the icon selected when the current item's path is in selectedPaths, then recomputes
     * which selected paths are videos.
     */
    private void updateSelectionState() {
        if (mediaFiles == null || currentPosition >= mediaFiles.size()) {
            return;
        }
        MediaFile mediaFile = mediaFiles.get(currentPosition);
        selectIcon.setSelected(false);
        for (String selectedPath : selectedPaths) {
            if (selectedPath.equals(mediaFile.getPath())) {
                selectIcon.setSelected(true);
                break;
            }
        }
        selectedVideoPaths.clear();
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (!FileJudge.isImage(selectedPaths.get(i))) {
                selectedVideoPaths.add(selectedPaths.get(i));
            }
        }
    }

    /**
     * Deselects an item that is already chosen. Otherwise it checks the count limit, and for
     * videos also size and duration, before adding it. An item counts as a video when its duration
     * is greater than 0.
     */
    private void toggleSelection(MediaFile readyToToggle) {
        if (readyToToggle == null) {
            return;
        }

        String path = readyToToggle.getPath();
        if (selectedPaths.contains(path)) { // 已经选中的文件，取消选中
            selectedPaths.remove(path);
            updateConfirmButton(selectedPaths);
            selectIcon.setSelected(false);
            if (readyToToggle.getDuration() > 0) {
                if (selectedVideoPaths != null) {
                    selectedVideoPaths.remove(path);
                }
            }
        } else { // 未选中状态
            if (readyToToggle.getDuration() > 0) {
                // A video is blocked once the video count reaches videoLimit. For example, with
                // videoLimit 1 and one video already chosen, a second video is refused.
                if (selectedVideoPaths != null && selectedVideoPaths.size() >= videoLimit) {
                    Toast.makeText(this, StringRes.video_count_limit_tip,
                            Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                // Counts images as total minus videos, so 10 paths with 1 video gives 9 images.
                // With imageLimit 9, that reaches the limit and the add is refused.
                int selectedCount = selectedPaths.size() - selectedVideoPaths.size();
                if (selectedCount == imageLimit) {
                    Toast.makeText(this, StringRes.image_count_limit_tip,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            long duration = readyToToggle.getDuration();
            if (duration > 0) {
                File videoFile = new File(readyToToggle.getPath());
                // File size is checked before duration, so an oversized video reports the size
                // limit even when its length is also out of range.
                if (videoFile.length() > MAX_VIDEO_FILE_SIZE) {
                    ToastUtils.showToast(this, getString(StringRes.video_size_limit_tip), 3000);
                    selectIcon.setSelected(false);
                    return;
                }
                // Anything under 5000 ms is rejected, while exactly 5000 ms is accepted.
                if (duration < VIDEO_TIME_MIN_LENGTH_LIMIT) {
                    Toast.makeText(this, getString(StringRes.video_too_short_tip),
                            Toast.LENGTH_SHORT).show();
                    selectIcon.setSelected(false);
                    return;
                }
                // a small tolerance over the maximum length is accepted
                if (duration - VIDEO_TIME_MAX_LENGTH_LIMIT > 100) {
                    // Reached only when the duration exceeds 15000 ms by more than 100 ms. For
                    // example, 15100 ms is accepted and 15101 ms lands here.
                    Toast.makeText(this, getString(StringRes.video_too_long_tip),
                            Toast.LENGTH_SHORT).show();
                    selectIcon.setSelected(false);
                    return;
                }
                // Accepted videos go to the front of the returned list.
                selectedPaths.add(0, path);
                if (selectedVideoPaths != null) {
                    selectedVideoPaths.add(path);
                }
            } else {
                selectedPaths.add(path);
            }
            updateConfirmButton(selectedPaths);
            selectIcon.setSelected(true);
        }
    }

    /**
     * Enables the button only when something is selected. Its label shows the count against the
     * combined limit, for example 3 of 10 when imageLimit is 9 and videoLimit is 1.
     */
    private void updateConfirmButton(ArrayList<String> selectedPath) {
        int selectedCount = 0;
        int customLimitSize = imageLimit + videoLimit;
        if (selectedPath != null && selectedPath.size() > 0) {
            selectedCount = selectedPath.size();
            confirmButton.setEnabled(true);
        } else {
            // This plain label is replaced straight away by the formatted text below, which then
            // shows a count of 0.
            confirmButton.setText(StringRes.confirm);
            confirmButton.setEnabled(false);
        }
        confirmButton.setText(getString(StringRes.confirm_count_format,
                getString(StringRes.confirm), selectedCount, customLimitSize));
    }

    /**
     * Pauses the video player held by the shared manager while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DVideoPlayer dVideoPlayer = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        if (dVideoPlayer != null) {
            dVideoPlayer.pause2();
        }
    }

    /**
     * Restarts the shared player when the screen returns, if a player exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DVideoPlayer dVideoPlayer = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        if (dVideoPlayer != null) {
            dVideoPlayer.restart2();
        }
    }

    @Override
    protected void onDestroy() {
        AppLogger.e(TAG, "onDestroy," + this.getClass().getName());
        // Clears the shared media list and releases the player again, because finish has usually
        // already done both before destruction.
        ImageSelectState.selectedMedia = null;
        DVideoPlayerManager.Companion.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        AppLogger.e(TAG, "finish," + this.getClass().getName());
        // Cleanup runs here as well, so leaving by back or confirm drops the shared list at once.
        ImageSelectState.selectedMedia = null;
        DVideoPlayerManager.Companion.getInstance().release();
        super.finish();
    }
}
