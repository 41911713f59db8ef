/*
 * Runs a review form for one or more order items: it validates ratings and text, uploads each
 * item's images and video, and then posts the reviews. initValue builds the form from the intent
 * extras, with one empty review per product, and hands the same object to ReviewSubmitAdapter.
 * When the user submits, the adapter calls newCheckData. That method starts two asynchronous
 * chains. uploadImage walks the items' images. uploadVideos walks the videos through a token
 * request, doRealUploadVideo and getVideoInfo. The index fields and the Uploaded and Done flags
 * are shared state between the chains, and submit() sends the review only once both chains
 * succeed. onActivityResult writes picker, editor and camera results back into the media grid the
 * user tapped last, and a video is kept at slot 0 of that grid.
 */
package com.mi.global.shopcomponents.review;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.R2;
import com.mi.global.shopcomponents.ShopStyle;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.imageselector.ImageSelector;
import imageselector.adapter.ImageGridAdapter;
import com.mi.global.shopcomponents.review.model.NewReivewOrderInfo;
import com.mi.global.shopcomponents.review.model.ReviewSubmitProductInfo;
import file.FileUtils;
import com.mi.global.shopcomponents.review.util.MediaFileUtils;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.video.VideoData;
import com.mi.global.shopcomponents.newmodel.video.VideoInfoResult;
import com.mi.global.shopcomponents.newmodel.video.VideoResult;
import com.mi.global.shopcomponents.request.ApiCallback;
import com.mi.global.shopcomponents.request.ApiRequest;
import com.mi.global.shopcomponents.request.MultipartUploadRequest;
import com.mi.global.shopcomponents.request.ShopJsonRequest;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.UploadUtil;
import com.mi.global.shopcomponents.util.ApiRequestUtils;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.xiaomi.elementcell.font.CamphorButton;
import com.mi.global.shopcomponents.widget.dialog.PermissionDialogs;
import com.mi.global.shopcomponents.widget.dialog.ReviewSubmitCancelDialog;
import account.AccountManager;
import com.mi.multimonitor.CrashReport;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;
import com.mi.util.ToastUtil;
import com.mi.util.permission.PermissionGroups;
import com.mi.util.permission.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Implements the adapter's SubmitListener, so the list adapter calls back into this activity for
 * submit (newCheckData), for taps on a media cell (newOnItemClick) and for the anonymity help
 * dialog.
 */
public class ReviewSubmitAcitvity extends BaseActivity implements ReviewSubmitAdapter.SubmitListener {

    /**
     * This field is static and mutable. newCheckData overwrites it for each submit, so all
     * analytics calls afterwards, including picker clicks, use the name of the last submitted
     * review type.
     */
    private static String submitEventName = "user_review_submit";
    private static String submitEventResultKey = "result";

    /**
     * These are values of the "review_type" extra. Only ADDITIONAL_REVIEW is compared, so any
     * other value, including a missing extra that defaults to 0, gives a normal review.
     */
    public static final int ADDITIONAL_REVIEW = 1;
    public static final int NORMAL_REVIEW = 0;
    /**
     * Put under the "submit_success" extra of the RESULT_OK intent that submitSuccess returns to
     * the caller.
     */
    public static final int SUBMIT_SUCCESS = 102;

    /**
     * REQUEST_IMAGE, REQUEST_CROP and REQUEST_DELETE_VIDEO are request codes for
     * startActivityForResult and are matched on requestCode in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 999;
    public static final int REQUEST_CROP = 1000;
    public static final int REQUEST_DELETE_VIDEO = 106;

    /**
     * RESULT_DELETE, RESULT_CROP, RESULT_DELETE_VIDEO and RESULT_CROP_VIDEO are compared with
     * resultCode from the edit and preview screens. RESULT_VIDEO_SELECT and RESULT_VIDEO_TAKE are
     * passed as request codes for the video picker and the camera.
     */
    public static final int RESULT_DELETE = 100;
    public static final int RESULT_CROP = 101;
    public static final int RESULT_VIDEO_SELECT = 104;
    public static final int RESULT_VIDEO_TAKE = 105;
    public static final int RESULT_DELETE_VIDEO = 107;
    public static final int RESULT_CROP_VIDEO = 108;
    /**
     * Added as "submit_success_type" only when an additional review succeeds, so a caller can tell
     * the two kinds of success apart.
     */
    public static final int ADDITIONAL_SUBMIT_SUCCESS = 103;

    private boolean isAdditionalReview;
    public static final int REVIEW_CONTENT_MIN_LENGTH_LIMIT = 15;
    /** Extra: whether the coin center is shown (the coin hint on the form). */
    private static final String SHOW_COIN_CENTER = "show_coin_center";

    /**
     * Exposes the extra key, so a caller can put the boolean that initValue copies into
     * reviewData.isShowCoinCenter.
     */
    public static String getShowCoinCenter() {
        return SHOW_COIN_CENTER;
    }
    /**
     * Passed to the camera as MediaStore.EXTRA_DURATION_LIMIT, which the platform reads in
     * seconds.
     */
    public static final int VIDEO_TIME_MAX_LENGTH_LIMIT = 15; // 15s
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes. The L suffix makes the product a long. Both picked and
     * recorded videos are rejected only when strictly larger, so a file of exactly 31,457,280
     * bytes passes. The same value is handed to the camera as EXTRA_SIZE_LIMIT.
     */
    private static final Long maxVideoSizeBytes = 30 * 1024 * 1024L;
    /**
     * Filled by ButterKnife.bind in onCreate, which must run after the layout is set and before
     * initValue uses this view.
     */
    @BindView(R2.id.mSubmitReview)
    RecyclerView mSubmitReview;
    /**
     * Holds products and list, which are parallel lists. newCheckData replaces this reference with
     * the form the adapter passes in, which initValue gave to the adapter as this same object.
     */
    private NewReivewOrderInfo reviewData = new NewReivewOrderInfo();
    private ReviewSubmitAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Assigned only in newCheckData. The upload chains, doSubmit and doBatchSubmit all toggle it,
     * so they depend on newCheckData having run first.
     */
    CamphorButton submitButton;
    private boolean isAnonymous;
    /**
     * The media grid of the item whose cell was tapped last, set in newOnItemClick.
     * onActivityResult writes every picker, edit and camera result into this grid, and does
     * nothing while it is still null.
     */
    private ImageGridAdapter mediaSelector;
    /**
     * Replaced by the "product" extra in initValue, which can make it null when the extras lack
     * that key.
     */
    private ArrayList<ReviewSubmitProductInfo> productInfos = new ArrayList<>();

    /**
     * Progress of the two upload chains. The index fields walk the form's list one item at a time.
     * The Uploaded flags mean a chain reached its end, and they gate submit(). imagesDone and
     * videosDone are set when their chain ends by success or by error.
     */
    private int imageUploadIndex = 0;
    private int videoUploadIndex = 0;
    private boolean imagesUploaded = false;
    private boolean imagesDone = false;
    private boolean videosUploaded = false;
    private boolean videosDone = false;
    /**
     * The output location handed to the camera in launchVideoCapture. It is kept because some
     * camera apps return no data Uri, and then RESULT_VIDEO_TAKE falls back to it.
     */
    private Uri videoCaptureUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be inflated before ButterKnife.bind, or mSubmitReview could not be
        // resolved.
        setCustomContentView(LayoutResourceIds.order_review_submit);
        ButterKnife.bind(this);
        mBackView.setVisibility(View.VISIBLE);
        mCartView.setVisibility(View.GONE);
        // The header's spare text view from BaseActivity is reused as an orange rules link. It
        // opens the review rules page in WebActivity through the "url" extra.
        mForgetPwd.setText(getString(StringRes.review_submit_rules_title));
        mForgetPwd.setTextColor(Color.rgb(255, 103, 0));
        mForgetPwd.setVisibility(View.VISIBLE);

        mForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlUtils.getReviewRulesUrl();
                Intent intent = new Intent(ReviewSubmitAcitvity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);

            }
        });


        // Runs after binding because initValue sets the layout manager and adapter on
        // mSubmitReview.
        initValue();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // No form state is stored here. A recreated activity starts with an empty reviewData, so
        // initValue rebuilds the form from the intent extras.
        super.onSaveInstanceState(outState);
    }


    /**
     * Builds the form from the "product" extras on the first run only, with one empty
     * ReviewSubmitItem per product so products and list stay index-aligned. The screen
     * finishes when the extras hold no product list. With no extras at all, the initial empty list
     * is kept.
     */
    public void initValue() {
        setTitle(getString(StringRes.review_list_hint));
        Intent intent = getIntent();
        // A missing extra yields 0, the NORMAL_REVIEW value.
        int reviewType = intent.getIntExtra("review_type", 0);
        isAdditionalReview = (reviewType == ADDITIONAL_REVIEW);
        if (reviewData.products.isEmpty()) {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                //products info
                productInfos = extra.getParcelableArrayList("product");
            }

            if (productInfos != null) {
                reviewData.products.addAll(productInfos);
                for (int i = 0; i < productInfos.size(); i++) {
                    NewReivewOrderInfo.ReviewSubmitItem item = new NewReivewOrderInfo.ReviewSubmitItem();
                    reviewData.list.add(item);
                }
            } else {
                // finish() only schedules the close. The rest of this method still runs and
                // attaches the adapter to an empty form.
                finish();
            }
        }
        // Copied into the form so the adapter, which receives only reviewData, can change its
        // layout for additional reviews and for the coin hint.
        reviewData.isAddtionalReview = isAdditionalReview;
        reviewData.isShowCoinCenter = intent.getBooleanExtra(SHOW_COIN_CENTER, false);
        layoutManager = new LinearLayoutManager(this);
        mSubmitReview.setLayoutManager(layoutManager);
        mSubmitReview.addItemDecoration(new com.mi.global.shopcomponents.review.widget.ReviewSubmitItemDecoration());
        // The adapter gets the same reviewData instance, so edits made in the list are the data
        // newCheckData validates and uploads.
        adapter = new ReviewSubmitAdapter(this, reviewData, isAdditionalReview);
        adapter.setListener(this);
        mSubmitReview.setAdapter(adapter);
        // The toolbar back arrow and the system back key both open the cancel dialog, so leaving
        // the form always needs the dialog's leave action.
        mBackView.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        showCancelDialog();
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void newCheckData(NewReivewOrderInfo reviewForm, CamphorButton submitBtn) {
        // The indexes and the Uploaded and Done flags are reset, so a new attempt after a failure
        // restarts both chains from the first review.
        this.imageUploadIndex = 0;
        this.imagesDone = false;
        this.videosDone = false;
        this.videoUploadIndex = 0;
        this.imagesUploaded = false;
        this.videosUploaded = false;
        this.reviewData = reviewForm;
        this.submitButton = submitBtn;

        // Set before any upload, so all tracking for this submit uses the name of its review type.
        if (isAdditionalReview) {
            submitEventName = "user_addReview_submit";
        } else {
            submitEventName = "user_review_submit";
        }
        // Anonymity is read from the last item only and is later sent for every item. For example,
        // with three items where only the last is marked anonymous, all three go out with
        // is_anonymous "1".
        isAnonymous = reviewData.list.get(reviewData.list.size() - 1).mIsAnonymous;
        //文字点赞达标的数量
        int reviewScoreNum = 0;
        //图片点赞达标的数量
        int reviewPicturesNum = 0;
        //没有达到想要点赞条件的Item下标
        int errorPos = -1;
        // For example, take two items. Item 0 has rating 5 and valid text, and item 1 has rating
        // 2, no reason and valid text. Then reviewScoreNum is 1, reviewPicturesNum is 2 and
        // errorPos is 1, so nothing is uploaded and the list scrolls to item 1.
        for (int i = 0; i < reviewData.list.size(); i++) {
            String reviewContent = reviewData.list.get(i).mUnhappyReason;
            // The cast truncates, so a rating of 3.9 becomes 3 and fails and that item then needs
            // a reason, while 4.0 passes on its own. mSelectUnhappyReason records whether the item
            // passed this rating-or-reason check.
            if ((int) reviewData.list.get(i).rating > 3 || !TextUtils.isEmpty(reviewContent)) {
                reviewScoreNum++;
                reviewData.list.get(i).mSelectUnhappyReason = true;
            } else {
                reviewData.list.get(i).mSelectUnhappyReason = false;
                if (errorPos == -1) {
                    errorPos = i;
                }
            }

            // An item whose review text is not valid also fails. errorPos keeps the first failure
            // of either kind.
            if (!reviewData.list.get(i).mReviewContentValid) {
                if (errorPos == -1) {
                    errorPos = i;
                }
            } else {
                reviewPicturesNum++;
            }
        }

        // Every item must pass both checks. The two counters are compared with the list size, not
        // with each other.
        if (reviewScoreNum == reviewData.list.size() && reviewPicturesNum == reviewData.list.size()) {
            // Both chains start at once and run through asynchronous callbacks. When no item has
            // any media, both chains reach their end inside these calls, so submit() queues the
            // request before showLoading runs.
            uploadImage(reviewData);
            uploadVideos(reviewData);
            showLoading();
        } else {
            //自动定位精准到错误的视屏或者文本
            mSubmitReview.scrollToPosition(errorPos);
            adapter.setData(reviewData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void newOnItemClick(final int position, ImageGridAdapter mediaSelector) {
        this.mediaSelector = mediaSelector;
        // A position equal to the item count is the cell after the last media entry. It is treated
        // as the add action and opens the picker.
        if (position == mediaSelector.getItems().size()) {
            AnalyticsTracker.trackClick("click_reviews-to_select_file",submitEventName);
            // The tip toast appears at most once, because the preference is set to true after the
            // first showing, and only in regions LocaleUtils enables.
            boolean showUploadTips = PrefUtils.getBooleanPref(this, "pref_key_review_upload_tip", false);
            if (!showUploadTips && LocaleUtils.isUploadTipRegion()) {
                ToastUtil.show(this, getString(StringRes.review_submit_video_image_hint), 3000);
                PrefUtils.setBooleanPref(this, "pref_key_review_upload_tip", true);
            }
            onTakePicture();
        } else {
            String filePath = mediaSelector.getItems().get(position);
            // An empty path does nothing. A path that is neither a video nor an image also falls
            // through both branches without action.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            if (MediaFileUtils.isVideoFile(filePath)) {
                //preview video
                Intent intent = new Intent(this, ReviewVideoPreviewActivity.class);
                intent.putExtra("video_path", filePath);
                // The preview can report a deletion or a cropped replacement, and onActivityResult
                // handles both under REQUEST_DELETE_VIDEO.
                startActivityForResult(intent, REQUEST_DELETE_VIDEO);
            } else if (MediaFileUtils.isImageFile(filePath)) {
                //edit image
                Intent intent = new Intent(this, ReviewImageEditActivity.class);
                intent.putExtra("path", filePath);
                // The editor answers with RESULT_DELETE or RESULT_CROP, which onActivityResult
                // handles under REQUEST_CROP.
                startActivityForResult(intent, REQUEST_CROP);
            }
        }
    }

    @Override
    public void showAnonymousQuestionDialog() {
        // The dialog can be closed only with its OK button. Showing is skipped for a dead
        // activity, and a BadTokenException from a closing window is swallowed, so neither case
        // crashes.
        Dialog mDialog = new Dialog(this, ShopStyle.Dialog);
        mDialog.setCanceledOnTouchOutside(false);/*设置点击外围是否不起作用 false:不起作用*/
        mDialog.setCancelable(false);/*是否按返回键消失*/
        View view = LayoutInflater.from(this).inflate(LayoutResourceIds.review_dialog_anonymous_question, null);
        mDialog.setContentView(view);
        View doneBtn = view.findViewById(IdRes.btn_ok);
        doneBtn.setOnClickListener(view1 -> mDialog.dismiss());
        try {
            if (BaseActivity.isActivityAlive(this)) {
                mDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is dropped while no grid has been tapped, including camera and picker
        // results.
        if (mediaSelector == null) {
            return;
        }
        switch (requestCode) {
            //image
            case REQUEST_IMAGE:
                if(resultCode == Activity.RESULT_OK){
                    // The picker was opened with the grid's current items as its starting
                    // selection, so its result is the complete new list and replaces the grid
                    // outright.
                    List<String> images = (ArrayList<String>) data.getStringArrayListExtra("select_result");
                    mediaSelector.setItems(images);
                }
                break;
            //delete image  OR edit image
            case REQUEST_CROP:
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_DELETE && !TextUtils.isEmpty(data.getStringExtra("deleteUrl"))) {
                    String deleteUrls = data.getStringExtra("deleteUrl");
                    List<String> deleteList = new ArrayList<>();
                    deleteList.addAll(mediaSelector.getItems());
                    // Every entry equal to the deleted path is removed. The loop runs backward so
                    // that removals do not shift the indexes it has not yet visited.
                    for (int i = deleteList.size() - 1; i >= 0; i--) {
                        if (deleteList.get(i).equals(deleteUrls)) {
                            deleteList.remove(i);
                        }
                    }
                    mediaSelector.setItems(deleteList);
                }
                if (resultCode == RESULT_CROP && !TextUtils.isEmpty(data.getStringExtra("currentPath")) && !TextUtils.isEmpty(data.getStringExtra("newPath"))) {
                    String oldPaths = data.getStringExtra("currentPath");
                    String newPaths = data.getStringExtra("newPath");
                    List<String> deleteList = new ArrayList<>();
                    deleteList.addAll(mediaSelector.getItems());
                    // The edited image is removed from its place and its new path is appended at
                    // the end. For [a, b, c], editing a gives [b, c, a'].
                    for (int i = deleteList.size() - 1; i >= 0; i--) {
                        if (deleteList.get(i).equals(oldPaths)) {
                            deleteList.remove(i);
                            deleteList.add(newPaths);
                        }
                    }
                    mediaSelector.setItems(deleteList);
                }
                break;
            //video : select video
            case RESULT_VIDEO_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The chosen Uri is turned into a file path. A non-video choice is ignored
                        // without a message, and any failure shows a toast and is sent to crash
                        // reporting unless that is disabled.
                        String path = FileUtils.getFileFromUri(this, data.getData()).getAbsolutePath();
                        if (MediaFileUtils.isVideoFile(path)) {
                            AnalyticsTracker.trackClick("click_reviews-take_file",submitEventName);
                            //preview video
                            File file = new File(path);
                            // An oversized file stops here with a toast and never reaches the
                            // preview screen.
                            if (file.length() > maxVideoSizeBytes) {
                                ToastUtil.show(this, getString(StringRes.review_submit_video_size_limit), 3000);
                                return;
                            }
                            Intent intent = new Intent(this, ReviewVideoPreviewActivity.class);
                            intent.putExtra("video_path", path);
                            startActivityForResult(intent, REQUEST_DELETE_VIDEO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(this, getString(StringRes.review_video_preview_failed), 3000);
                        if (!LocaleUtils.isCrashReportDisabled()) {
                            CrashReport.postCrash(e);
                        }
                    }

                }
                break;
            //video : take video
            case RESULT_VIDEO_TAKE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Some camera apps return no data Uri. The Uri stored by
                        // launchVideoCapture is then used instead.
                        Uri videoUri = (data != null && data.getData() != null) ? data.getData() : videoCaptureUri;
                        String path = getFileFromUri(videoUri, this);
                        try {
                            // The broadcast asks the media scanner to index the new recording. If
                            // it fails, the flow ends with a toast and a crash report before any
                            // preview opens.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUtils.getUri(this, new File(path).getAbsolutePath())));
                        } catch (Exception e) {
                            ToastUtil.show(this, getString(StringRes.review_video_preview_failed), 3000);
                            if (!LocaleUtils.isCrashReportDisabled()) {
                                CrashReport.postCrash(e);
                            }
                            return;
                        }
                        AnalyticsTracker.trackClick("click_reviews-take_file",submitEventName);
                        //preview video
                        File file = new File(path);
                        // This is the same 31,457,280-byte limit as for picked videos, checked
                        // again because the camera may not honor EXTRA_SIZE_LIMIT.
                        if (file.length() > maxVideoSizeBytes) {
                            ToastUtil.show(this, getString(StringRes.review_submit_video_size_limit), 3000);
                            return;
                        }
                        Intent intent = new Intent(this, ReviewVideoPreviewActivity.class);
                        intent.putExtra("video_path", path);
                        startActivityForResult(intent, REQUEST_DELETE_VIDEO);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(this, getString(StringRes.review_video_preview_failed), 3000);
                        if (!LocaleUtils.isCrashReportDisabled()) {
                            CrashReport.postCrash(e);
                        }
                    }
                }
                break;
            //preview video : delete video OR crop video
            case REQUEST_DELETE_VIDEO:
                //删除录制的视频
                if (resultCode == RESULT_DELETE_VIDEO) {
                    String reviewVideoUrl = data.getStringExtra("deleteVideoUrl");
                    List<String> reviewVideoList = new ArrayList<>(mediaSelector.getItems());
                    // Only the first entry equal to the deleted path is removed, because of the
                    // break.
                    for (int i = 0; i <= reviewVideoList.size() - 1; i++) {
                        if (reviewVideoList.get(i).equals(reviewVideoUrl)) {
                            reviewVideoList.remove(i);
                            break;
                        }
                    }
                    mediaSelector.setItems(reviewVideoList);
                }
                //修改视频
                if (resultCode == RESULT_CROP_VIDEO) {
                    String path = data.getStringExtra("finishCropUrl");
                    List<String> reviewVideoList = new ArrayList<>(mediaSelector.getItems());
                    // The cropped video takes slot 0, replacing the old video or being inserted
                    // before the images. This keeps the video at index 0, where hasVideo and the
                    // upload chains look for it. For example, [img1, img2] becomes [v, img1,
                    // img2].
                    if (hasVideo()) {
                        reviewVideoList.set(0, path);
                    } else {
                        reviewVideoList.add(0, path);
                    }
                    mediaSelector.setItems(reviewVideoList);
                }
                break;
        }
    }

    /**
     * Finishing here never calls setResult, so the caller receives the default
     * Activity.RESULT_CANCELED.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private void showCancelDialog() {
        ReviewSubmitCancelDialog.Builder builder = new ReviewSubmitCancelDialog.Builder(this);
        builder.setLeaveListener(this::onDiscardConfirmed);
        builder.create().show();
    }

    /**
     * Only one video is allowed per grid. The check relies on hasVideo seeing a video at slot 0,
     * and otherwise storage permission is requested before the video picker opens.
     */
    public void onUploadVideo() {
        if (hasVideo()) {
            ToastUtil.show(this, getString(StringRes.review_submit_video_limit), 3000);
            return;
        }
        PermissionDialogs.requestStoragePermission(this, () -> openVideoPicker(), getString(StringRes.storage_permission_error));

    }

    public void onTakePicture() {
        // The image picker opens only after storage permission is granted by PermissionDialogs.
        PermissionDialogs.requestStoragePermission(this, () -> openImagePicker(), getString(StringRes.storage_permission_error));
    }

    public void onShootVideo() {
        if (hasVideo()) {
            ToastUtil.show(this, getString(StringRes.review_submit_video_limit), 3000);
            return;
        }

        // Camera permission is always listed. Storage permission is added only when it is not yet
        // held, and the capture intent is launched only from the grant callback.
        ArrayList<PermissionDialogs.PermissionItem> items = new ArrayList<>();
        items.add(new PermissionDialogs.PermissionItem(DrawableRes.ic_permission_apply_camera,
                getString(StringRes.dialog_permission_apply_camera_title),
                getString(StringRes.dialog_permission_apply_camera_desc),
                new String[]{Manifest.permission.CAMERA}));

        String[] storagePermissions = PermissionGroups.STORAGE;
        if (!PermissionUtils.hasPermissions(this, storagePermissions)) {
            items.add(new PermissionDialogs.PermissionItem(DrawableRes.ic_permission_apply_storage,
                    getString(StringRes.dialog_permission_apply_storage_title),
                    getString(StringRes.dialog_permission_apply_storage_desc),
                    storagePermissions));
        }

        PermissionDialogs.requestPermissions(this, items, new Runnable() {
            @Override
            public void run() {
                launchVideoCapture();
            }
        });


    }

    private void openImagePicker() {
        if (mediaSelector == null) {
            return;
        }
        // The video option appears in the picker only when SyncModel.data exists and its
        // uploadVideoSwitch is on. A null SyncModel.data counts as off.
        boolean needVideoSelect = SyncModel.data != null ? SyncModel.data.uploadVideoSwitch : false;
        // The picker allows up to five images and one video. It is seeded with the current grid,
        // so its result replaces the grid under REQUEST_IMAGE.
        ImageSelector.create().
                maxImageCount(5).//选择照片最大数量
                maxVideoCount(1).//视频选择的数量
                showCamera(true).//是否显示拍照
                showVideo(needVideoSelect).//是否显示拍照视频
                origin((ArrayList<String>) this.mediaSelector.getItems()). //默认选择
                start(this, REQUEST_IMAGE);//请求码
    }

    private void openVideoPicker() {
        try {
            // ACTION_PICK on the video collection. Any failure to start it, such as no matching
            // app, is only printed.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RESULT_VIDEO_SELECT);//请求码
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only slot 0 is checked, following the rule that a video is always stored first. An empty or
     * missing grid counts as no video.
     */
    public boolean hasVideo() {
        if (mediaSelector == null || mediaSelector.getItems().size() <= 0) {
            return false;
        }
        return MediaFileUtils.isVideoFile(mediaSelector.getItems().get(0));
    }


    private void launchVideoCapture() {
        try {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            Uri uri = null;
            // android 10 及以上
            if (Build.VERSION.SDK_INT >= 29) {
                uri = createVideoUri();
            } else {
                // android 10以下的版本
                String uuid = UUID.randomUUID() + ".mp4";
                File dir = new File(getExternalFilesDir(null) + "/review_videos");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, uuid);
                uri = FileUtils.getUri(this, file.getAbsolutePath());
            }
            videoCaptureUri = uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEO_TIME_MAX_LENGTH_LIMIT);  //设定录制的时间
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxVideoSizeBytes);  //设定录制视频大小
            // The camera starts only when some app resolves the intent. Otherwise nothing happens
            // and no message is shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, RESULT_VIDEO_TAKE);
            }
        } catch (Exception e) {
            // Any exception while preparing the capture shows a camera launch error toast instead
            // of crashing.
            ToastUtil.show(this, getString(StringRes.zalbelor_error_launch_camera), 2000);
        }
    }

    /**
     * Create a Uri for saving a video
     */
    private Uri createVideoUri() {
        // The new row goes into the external video collection when external storage is mounted,
        // and into the internal one otherwise. ContentResolver.insert can return null, which is
        // then handed to the camera as the output.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        return getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }


    /**
     * Returns "" for a null Uri, a Uri with no scheme, or any scheme other than file and content.
     * A file Uri yields its path, and a content Uri goes through queryVideoPath.
     */
    public String getFileFromUri(Uri uri, Context context) {
        if (uri == null || uri.getScheme() == null) {
            return "";
        }
        String path = "";
        String scheme = uri.getScheme();
        switch (scheme) {
            case ContentResolver.SCHEME_FILE:
                path = uri.getPath();
                break;
            case ContentResolver.SCHEME_CONTENT:
                path = queryVideoPath(uri, context);
                break;
        }
        return path;
    }

    /**
     * 查询视频的真实路径
     */
    private String queryVideoPath(Uri uri, Context context) {
        // 通过uri的方式返回： content://0@media/external/video/media/49915
        // 通过文件夹的方式可以获得文件路径
        String videoName = "";
        if (uri == null) {
            return null;
        }
        // The query asks for the stored file path (DATA) and the display name. The name is needed
        // only when the path is missing and the content has to be copied.
        String[] columns = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(columns[1]);
                String fileName = "";
                if (index != -1) {
                    fileName = cursor.getString(index);
                }
                // With no display name, a name is built as "RV_" followed by the 14-digit local
                // time from year to second, plus ".mp4". This gives the cache copy a file name.
                if (TextUtils.isEmpty(fileName)) {
                    SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    fileName = "RV_" + dataformat.format(new Date()) + ".mp4";
                }
                int fileNameIndex = cursor.getColumnIndex(columns[0]);
                if (fileNameIndex != -1) {
                    videoName = cursor.getString(cursor.getColumnIndex(columns[0]));
                }
                // When the media store gives no file path, the content is copied into the cache
                // dir and the copy's path is used. An empty cursor leaves the result as "", and a
                // null Uri returns null.
                if (TextUtils.isEmpty(videoName)) {
                    videoName = getPathFromInputStreamUri(context, uri, fileName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoName;
    }

    /**
     * use uri to get the real path
     */
    public String getPathFromInputStreamUri(Context context, Uri uri, String DisplayName) {
        // Copies the content behind the Uri into the cache dir and returns the copy's path. The
        // result is null when the Uri has no authority, when opening fails, or when
        // saveStreamToCache returns null; in that last case file.getPath() throws and the catch
        // below handles it.
        String filePath = null;
        if (uri.getAuthority() != null) {
            InputStream inputStream = null;
            File file = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                file = saveStreamToCache(inputStream, DisplayName);
                filePath = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Returns null for a null stream or for a name that would resolve outside the cache dir. After
     * a read or write error, null is returned as well.
     */
    private File saveStreamToCache(InputStream inputStream, String fileName) {
        FileOutputStream outputStream = null;
        File file = null;
        if (inputStream != null) {
            try {
                // The content is copied in 8 KiB chunks until read returns -1.
                byte[] bytes = new byte[8192];
                int length = -1;
                File cacheDir = getCacheDir();
                // getName() keeps only the last path segment, so "a/b.mp4" becomes "b.mp4". A name
                // of ".." would resolve to the cache dir's parent, and the canonical-prefix check
                // below returns null for it.
                file = new File(cacheDir, new File(fileName).getName());
                if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // An earlier copy with the same name is deleted and overwritten.
                if (file.exists()) {
                    file.delete();
                }
                outputStream = new FileOutputStream(file);
                while ((length = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, length);
                }
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file;
    }

    /**
     * products and list are read with the same index. initValue creates one review per
     * product, so index i is the same item in both. Each item becomes a map, and the list is
     * Gson-encoded and sent as the single batch_params field.
     */
    public void doBatchSubmit(final NewReivewOrderInfo reviewForm) {
        if (reviewForm == null || reviewForm.products.size() == 0) {
            return;
        }
        // The button stays disabled while the request is in flight. Both the response and the
        // error listener re-enable it.
        submitButton.setEnabled(false);
        List<Map<String, String>> params = new ArrayList<>();
        for (int i = 0; i < reviewForm.list.size(); i++) {
            Map<String, String> itemParam = new HashMap<String, String>();
            itemParam.put("goods_id", reviewForm.products.get(i).goodsSku);
            itemParam.put("order_item_id", reviewForm.products.get(i).orderItemId);
            if (!isAdditionalReview) {
                // The rating is truncated to a whole number, so 4.5 is sent as "4". Additional
                // reviews send no grade; they send comment_id and comment_type "1" instead.
                itemParam.put("total_grade", "" + (int) reviewForm.list.get(i).rating);
            }else{
                itemParam.put("comment_id", reviewForm.products.get(i).commentId);
                itemParam.put("comment_type", "1");
            }
            itemParam.put("comment_content", reviewForm.list.get(i).mReviewContent);
            if (!TextUtils.isEmpty(reviewForm.list.get(i).mUnhappyReason)) {
                itemParam.put("grade_reason", reviewForm.list.get(i).mUnhappyReason);
            }

            if (reviewForm.list.get(i).reivewImages.size() > 0) {
                for (int j = 0; j < reviewForm.list.get(i).reivewImages.size(); j++) {
                    // Picture URLs get indexed keys such as comment_pictures[0] and
                    // comment_pictures[1], in the order the image chain stored them.
                    itemParam.put("comment_pictures[" + j + "]", reviewForm.list.get(i).reivewImages.get(j));
                }
            }

            if (!TextUtils.isEmpty(reviewForm.list.get(i).videoUrl)) {
                // videoUrl is "" when the video chain did not set one, and then no comment_video
                // key is sent.
                itemParam.put("comment_video[0]", reviewForm.list.get(i).videoUrl);
            }
            itemParam.put("ot", "5");
            itemParam.put("is_anonymous", isAnonymous ? "1" : "0");
            params.add(itemParam);
        }

        Map<String, String> body;
        try {
            Gson gson = new Gson();
            // Gson turns the list of maps into a JSON array with one object per review. That array
            // is the only form field sent.
            String batchParams = gson.toJson(params);
            body = new HashMap<>();
            body.put("batch_params", batchParams);
        } catch (Exception e) {
            e.printStackTrace();
            submitError();
            return;
        }

        Request<JSONObject> request = new ShopJsonRequest(Request.Method.POST, UrlUtils.getBatchReviewSubmitUrl(), ApiRequestUtils.encodeParams(ApiRequestUtils.buildParams(body, true)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                submitButton.setEnabled(true);
                hideLoading();
                try {
                    if (jsonObject == null) {
                        submitError();
                        return;
                    }
                    // Success needs an errno of 0 and a nested data.data object. A missing outer
                    // data throws a NullPointerException, which the catch turns into submitError.
                    // A non-zero errno shows the server's errmsg and records no analytics event.
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject DATA = data.optJSONObject("data");
                        if (null == DATA) {
                            submitError();
                            return;
                        }
                        // optBoolean gives false when "unevaluated" is absent. The value is passed
                        // to the caller as "has_unevaluated".
                        boolean unevaluated = DATA.optBoolean("unevaluated");
                        submitSuccess(unevaluated);
                    } else {
                        ToastUtil.show(ReviewSubmitAcitvity.this, jsonObject.optString("errmsg"), 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    submitError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                submitButton.setEnabled(true);
                submitError();
            }
        });
        // Every request from this screen, including image uploads and video calls, carries the
        // same tag string.
        request.setTag("ReviewSubmitAcitvity");
        RequestManager.getInstance().add(request);
    }

    /**
     * Single-review version of doBatchSubmit. It sends the same fields for list item 0 and product
     * 0 as flat form fields to the single-review URL instead of inside batch_params.
     */
    public void doSubmit(final NewReivewOrderInfo reviewForm) {
        if (reviewForm == null || reviewForm.products.size() == 0) {
            return;
        }
        submitButton.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", reviewForm.products.get(0).goodsSku);
        params.put("order_item_id", reviewForm.products.get(0).orderItemId);
        if (!isAdditionalReview) {
            // The rating is truncated here as well, so 3.5 is sent as "3".
            params.put("total_grade", "" + (int) reviewForm.list.get(0).rating);
        }else{
            params.put("comment_id", reviewForm.products.get(0).commentId);
            params.put("comment_type", "1");
        }
        params.put("comment_content", reviewForm.list.get(0).mReviewContent);
        if (!TextUtils.isEmpty(reviewForm.list.get(0).mUnhappyReason)) {
            params.put("grade_reason", reviewForm.list.get(0).mUnhappyReason);
        }

        if (reviewForm.list.get(0).reivewImages.size() > 0) {
            for (int i = 0; i < reviewForm.list.get(0).reivewImages.size(); i++) {
                params.put("comment_pictures[" + i + "]", reviewForm.list.get(0).reivewImages.get(i));
            }
        }
        if (!TextUtils.isEmpty(reviewForm.list.get(0).videoUrl)) {
            params.put("comment_video[0]", reviewForm.list.get(0).videoUrl);
        }
        params.put("ot", "5");
        params.put("is_anonymous", isAnonymous ? "1" : "0");
        Request<JSONObject> request = new ShopJsonRequest(Request.Method.POST, UrlUtils.getReviewSubmitUrl(), ApiRequestUtils.encodeParams(ApiRequestUtils.buildParams(params, true)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                submitButton.setEnabled(true);
                hideLoading();
                try {
                    if (jsonObject == null) {
                        submitError();
                        return;
                    }
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject DATA = data.optJSONObject("data");
                        if (null == DATA) {
                            submitError();
                            return;
                        }
                        boolean unevaluated = DATA.optBoolean("unevaluated");
                        submitSuccess(unevaluated);
                    } else {
                        ToastUtil.show(ReviewSubmitAcitvity.this, jsonObject.optString("errmsg"), 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    submitError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                submitButton.setEnabled(true);
                submitError();
            }
        });
        request.setTag("ReviewSubmitAcitvity");
        RequestManager.getInstance().add(request);
    }

    /**
     * 提交完所有图片和视频都成功
     */
    private void submitSuccess(boolean unevaluated) {
        AnalyticsTracker.trackEvent("click_reviews-submit", submitEventName,submitEventResultKey,"success");
        Intent intent = new Intent();
        // The caller gets RESULT_OK with SUBMIT_SUCCESS, the unevaluated flag and, for additional
        // reviews, ADDITIONAL_SUBMIT_SUCCESS. The screen then closes.
        intent.putExtra("submit_success", SUBMIT_SUCCESS);
        intent.putExtra("has_unevaluated", unevaluated);
        if (isAdditionalReview) {
            intent.putExtra("submit_success_type", ADDITIONAL_SUBMIT_SUCCESS);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void submitError() {
        // The localized network error text is recorded as the result value. The button is not
        // touched here; the callers re-enable it.
        AnalyticsTracker.trackEvent("click_reviews-submit", submitEventName,submitEventResultKey,getString(StringRes.error_network));
        ToastUtil.show(this, getString(StringRes.error_network), 3000);
    }

    /**
     * Each upload chain calls this when it reaches its end. It acts only once both Uploaded flags
     * are true, so whichever chain finishes second sends the review. One review goes through
     * doSubmit; more than one goes through doBatchSubmit. If both chains are done but one failed,
     * the button is re-enabled.
     */
    public void submit() {
        if (imagesUploaded && videosUploaded) {
            if (reviewData.list.size() == 1) {
                doSubmit(reviewData);
            } else {
                doBatchSubmit(reviewData);
            }
        } else if (imagesDone && videosDone) {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Handles only the item at imageUploadIndex. It then moves to the next item, either at once
     * when the item has no images or from the upload's success callback, until the index reaches
     * the list size.
     */
    public void uploadImage(final NewReivewOrderInfo reviewForm) {
        submitButton.setEnabled(false);
        List<String> realImages = new ArrayList<>();
        ImageGridAdapter imagesData = reviewForm.list.get(imageUploadIndex).imageAdapter;
        for (String path : imagesData.getItems()) {
            realImages.add(path);
        }
        if (realImages.size() > 0) {
            // Slot 0 holds the video when there is one, so dropping a leading video leaves only
            // images for this chain.
            if (MediaFileUtils.isVideoFile(realImages.get(0))) {
                realImages.remove(0);
            }
        }
        // Old URLs are cleared first, so a new attempt after a failure does not append duplicates
        // to reivewImages.
        reviewData.list.get(imageUploadIndex).reivewImages.clear();
        if (realImages.size() > 0) {
            ArrayList<String> compressImgList = new ArrayList<>();
            for (int i = 0; i < realImages.size(); i++) {
                // Each path is turned into a content Uri and then back into a file. Paths that
                // yield no file are left out of the upload without any message.
                File file = FileUtils.getFileFromUri(ReviewSubmitAcitvity.this, FileUtils.getImageContentUri(ReviewSubmitAcitvity.this, realImages.get(i)));
                if (null != file) {
                    compressImgList.add(file.getAbsolutePath());
                }
            }
            UploadUtil.upload("ReviewSubmitAcitvity", compressImgList, new UploadUtil.Callback() {
                @Override
                public void success(ArrayList<String> urlList) {
                    // URLs are stored on the item that started this upload, because the index only
                    // advances after this callback.
                    if (imageUploadIndex < reviewData.list.size()) {
                        reviewData.list.get(imageUploadIndex).reivewImages.addAll(urlList);
                    }
                    imageUploadIndex++;
                    // Example with three items where item 1 has no images. Item 0 uploads
                    // asynchronously. Its success moves to item 1, which has nothing to upload, so
                    // the chain moves on to item 2 right away. Item 2's success brings the index
                    // to 3, which sets both flags and calls submit().
                    if (imageUploadIndex < (reviewData.list.size())) {
                        imagesUploaded = false;
                        uploadImage(reviewData);
                    } else {
                        imagesUploaded = true;
                        imagesDone = true;
                        submit();
                    }
                }

                @Override
                public void error(String vid) {
                    // After a failure the chain stops at the current item and imagesUploaded stays
                    // false, so submit() cannot send. The button is re-enabled here if the video
                    // chain has already ended, or later by submit() when the video chain ends.
                    AnalyticsTracker.trackEvent("click_reviews-submit",submitEventName,submitEventResultKey,vid);
                    ToastUtil.show(ReviewSubmitAcitvity.this, getString(StringRes.network_unavaliable), 3000);
                    hideLoading();
                    imagesDone = true;
                    if (videosDone) {
                        submitButton.setEnabled(true);
                    }
                }
            }, true);
        } else {
            imageUploadIndex++;
            if (imageUploadIndex < (reviewData.list.size())) {
                imagesUploaded = false;
                uploadImage(reviewData);
            } else {
                imagesUploaded = true;
                imagesDone = true;
                submit();
            }
        }
    }

    public void uploadVideos(final NewReivewOrderInfo reviewForm) {
        submitButton.setEnabled(false);
        ImageGridAdapter videosData = reviewForm.list.get(videoUploadIndex).imageAdapter;
        // Only a video in slot 0 is uploaded. Items without one skip straight to the next index in
        // the else branch.
        if (videosData.getItems().size() > 0 && MediaFileUtils.isVideoFile(videosData.getItems().get(0))) {
            File file = FileUtils.getFileFromUri(ReviewSubmitAcitvity.this, FileUtils.getVideoContentUri(ReviewSubmitAcitvity.this, videosData.getItems().get(0)));
            String path;
            if (null != file) {
                path = file.getAbsolutePath();
            } else {
                // When the path cannot be resolved through the media store, the grid's raw path is
                // uploaded instead.
                path = videosData.getItems().get(0);
            }
            String userid = AccountManager.getInstance().getUserId();
            Map<String, String> params = new HashMap<>();
            // The first request sends only the user id. It returns the post URL, token and videoId
            // that doRealUploadVideo and getVideoInfo need.
            params.put("userId", userid);

            ApiCallback apiCallback = new ApiCallback<VideoResult>() {
                @Override
                public void onError(String vid) {
                    AnalyticsTracker.trackEvent("click_reviews-submit",submitEventName,submitEventResultKey,vid);
                    ToastUtil.show(ReviewSubmitAcitvity.this, getString(StringRes.network_unavaliable), 3000);
                    hideLoading();
                    resetSubmitState();
                }

                @Override
                public void onSuccess(VideoResult reviewVideoResult) {
                    if (reviewVideoResult != null && reviewVideoResult.data != null) {
                        // The file path captured here is passed on to the multipart upload,
                        // together with the upload ticket from the response.
                        doRealUploadVideo(reviewVideoResult.data, path);
                    } else {
                        Toast.makeText(ReviewSubmitAcitvity.this, getString(StringRes.review_submit_video_failed), Toast.LENGTH_SHORT).show();
                        hideLoading();
                        resetSubmitState();
                    }
                }
            };
            Request apiRequest = new ApiRequest<VideoResult>(UrlUtils.getVideoUploadTokenUrl(), VideoResult.class, ApiRequestUtils.buildParams(params, true), apiCallback);
            apiRequest.setTag("ReviewSubmitAcitvity");
            RequestManager.getInstance().add(apiRequest);
        } else {
            videoUploadIndex++;
            if (videoUploadIndex < reviewData.list.size()) {
                videosUploaded = false;
                uploadVideos(reviewData);
            } else {
                videosUploaded = true;
                videosDone = true;
                submit();
            }
        }
    }

    public void doRealUploadVideo(VideoData data, String filePath) {
        Map<String, String> params = new HashMap<>();
        ArrayList<String> filePathList = new ArrayList<>();
        String postUrl = data.postUrl;
        String token = data.token;
        String videoId = data.videoId;
        filePathList.add(filePath);
        params.put("token", token);
        // The file goes in the multipart part "file[]" with the token as a form field, to the
        // postUrl returned by the token request.
        Request<JSONObject> request = new MultipartUploadRequest(postUrl, params, filePathList, "file[]",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response == null) {
                                AnalyticsTracker.trackEvent("click_reviews-submit", submitEventName,submitEventResultKey,getString(StringRes.review_submit_video_failed));
                                Toast.makeText(ReviewSubmitAcitvity.this, getString(StringRes.review_submit_video_failed), Toast.LENGTH_SHORT).show();
                                hideLoading();
                                resetSubmitState();
                            } else {
                                // Any non-null response counts as an upload success. The chain
                                // then asks for the playable URL using the videoId from the token
                                // step.
                                getVideoInfo(videoId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ReviewSubmitAcitvity.this, getString(StringRes.review_submit_video_failed), Toast.LENGTH_SHORT).show();
                            hideLoading();
                            resetSubmitState();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AnalyticsTracker.trackEvent("click_reviews-submit", submitEventName,submitEventResultKey,error.getMessage());
                Toast.makeText(ReviewSubmitAcitvity.this, getString(StringRes.review_submit_video_failed), Toast.LENGTH_SHORT).show();
                hideLoading();
                resetSubmitState();
            }
        });
        // The timeout is 10 seconds with 0 retries, so one slow or failed attempt ends the chain
        // through the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        RequestManager.getInstance().add(request);
    }

    /**
     * Keeps the video chain marked not uploaded so submit() cannot send, and marks it done. The
     * button is re-enabled here if the image chain has already stopped, or by submit() later.
     */
    private void resetSubmitState() {
        videosUploaded = false;
        videosDone = true;
        if (imagesDone){
            submitButton.setEnabled(true);
        }
    }

    public void getVideoInfo(String videoId) {
        Uri.Builder builder = Uri.parse(UrlUtils.getVideoInfoUrl()).buildUpon();
        builder.appendQueryParameter("videoId", videoId);
        // The current item's URL is cleared before the request. A failed lookup therefore leaves
        // "", and the item is later sent without comment_video.
        reviewData.list.get(videoUploadIndex).videoUrl = "";
        ApiCallback mVideoCallback = new ApiCallback<VideoInfoResult>() {

            @Override
            public void onError(String vid) {
                super.onError(vid);
                hideLoading();
                resetSubmitState();
                AnalyticsTracker.trackEvent("click_reviews-submit", submitEventName,submitEventResultKey,vid);
            }

            @Override
            public void onSuccess(VideoInfoResult resultBeans) {
                if (resultBeans != null && resultBeans.data != null) {
                    // The URL is stored on the item at videoUploadIndex. The index then advances
                    // in the same way as in uploadImage, and the chain either continues with
                    // uploadVideos or ends with submit().
                    reviewData.list.get(videoUploadIndex).videoUrl = resultBeans.data.videoUrl;
                    videoUploadIndex++;
                    if (videoUploadIndex < reviewData.list.size()) {
                        videosUploaded = false;
                        uploadVideos(reviewData);
                    } else {
                        videosUploaded = true;
                        videosDone = true;
                        submit();
                    }
                } else {
                    Toast.makeText(ReviewSubmitAcitvity.this, getString(StringRes.review_submit_video_failed), Toast.LENGTH_SHORT).show();
                    hideLoading();
                    resetSubmitState();
                }
            }
        };

        Request mVideoRequest = new ApiRequest<>(builder.toString(), VideoInfoResult.class,
                mVideoCallback);
        mVideoRequest.setTag("ReviewSubmitAcitvity");
        RequestManager.getInstance().add(mVideoRequest);
    }
}
