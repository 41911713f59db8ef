/*
 * Lets the user crop or delete one review image and returns the choice as the activity result. The
 * crop button hands the newest image (the last crop, else the original) to ImageCropUtils and
 * keeps the path it returns. onActivityResult adopts that path only after a successful crop and
 * shows it. Done then returns the opened path and the newest crop, so a second crop replaces the
 * first.
 */
package com.mi.global.shopcomponents.review;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.util.ImageCropUtils;
import com.xiaomi.elementcell.font.CamphorButton;

import java.io.File;

import butterknife.ButterKnife;

/**
 * Shows one chosen image ("path") and lets the user crop or delete it. Delete returns
 * RESULT_DELETE with "deleteUrl"; done after a crop returns RESULT_CROP with "currentPath" (the
 * image opened) and "newPath" (the cropped copy); done without a crop returns RESULT_CANCELED.
 */
public class ReviewImageEditActivity extends BaseActivity {
    public static final int RESULT_DELETE = 100;
    public static final int RESULT_CROP = 101;
    private static final int REQUEST_CROP = 200;

    ImageView ivImage;
    RelativeLayout rlEditCrop;
    RelativeLayout rlEditDelete;
    CamphorButton btnDone;
    RelativeLayout footer;

    private String path;
    private String cropPath;
    private String newPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_review_image_edit);
        ButterKnife.bind(this);
        mCartView.setVisibility(View.GONE);
        // With no path there is nothing to show, so the screen closes at once with the default
        // result and no listeners are set.
        path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        showImage(path);
        rlEditDelete.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("deleteUrl", path);
            setResult(RESULT_DELETE, data);
            finish();
        });
        rlEditCrop.setOnClickListener(v ->
                cropPath = ImageCropUtils.cropImage(this, newPath != null ? newPath : path, REQUEST_CROP));
        btnDone.setOnClickListener(v -> {
            if (newPath != null) {
                Intent data = new Intent();
                data.putExtra("currentPath", path);
                data.putExtra("newPath", newPath);
                setResult(RESULT_CROP, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        });
    }

    private void showImage(String imagePath) {
        Glide.with(this).load(new File(imagePath)).into(ivImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cropPath is set when the crop starts, but it becomes newPath only when the crop screen
        // returns RESULT_OK. A cancelled crop therefore leaves the previous image and result in
        // place.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && !TextUtils.isEmpty(cropPath)) {
            newPath = cropPath;
            showImage(newPath);
        }
    }
}
