/*
 * Runs a screen that shows a live camera preview and lets the user take a photo or pick one from
 * the gallery. It uploads the image for recognition and hands the server's JSON back to the
 * calling activity. Intent extras supply the tips text, a terms JSON, an earlier agreement flag
 * and error-tip texts. Until the terms are agreed, both capture paths open a terms dialog, and its
 * agree button asks the server to set termsAgreed. Camera shots arrive through callBack and are
 * centre-cropped; gallery picks are downsampled; both are saved as JPEG and meet in uploadImages.
 * Code 0 finishes with the response, other codes go through handleErrorCode, and every exit
 * returns the isAgree flag.
 */
package com.mi.global.shop.santa_app;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shop.newmodel.santa.SantaErrorTipsResult;
import com.mi.global.shop.newmodel.santa.SantaTermsBean;
import com.mi.global.shop.newmodel.santa.TermsAgreeResult;
import app.shop.request.MultipartRequest;
import com.mi.global.shopcomponents.request.ShopJsonRequest;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.global.shop.util.BitmapSaver;
import com.mi.global.shopcomponents.util.TrackUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.log.Logger;
import com.mi.global.shopcomponents.util.DensityUtil;
import com.mi.util.RequestManager;
import com.mi.util.permission.Permissions;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements BaseCamera2.PhotoSavedCallback so that CameraController reports each saved photo path
 * to callBack.
 */
public class CameraPhotoActivity extends BaseActivity implements BaseCamera2.PhotoSavedCallback {
    /**
     * tipsView opens the tips dialog and uploadText opens the gallery picker.
     */
    TextView tipsView, uploadText;
    View tipsLayout;
    Dialog tipsDialog;
    TextView headingText, tipText, bodyText;
    ImageView closeButton, errorImage;
    private ObjectAnimator scanAnimator;
    private ImageView scanView;
    /**
     * Passed to startActivityForResult for the gallery pick; onActivityResult matches it against
     * the literal case 8888, so the two values must stay equal.
     */
    final Integer galleryRequestCode = 8888;
    Button cameraButton;
    SimpleDraweeView profileImage;
    /**
     * Set to false by showErrorView and to true by hideErrorView. request() and the 4000
     * permission result take a picture only when it is true, so a tap made while an error is shown
     * only clears the error.
     */
    private boolean errorVisible = false;
    /**
     * Handed to CameraController; started in onResume before the camera opens and stopped in
     * onPause after it closes.
     */
    BackgroundThread cameraSession;
    LinearLayout errorTipsLayout;
    protected TextureView cameraPreview;
    CameraController cameraController;
    /**
     * Time of the last camera-button tap in milliseconds, compared against clickIntervalMs by
     * isFastClick.
     */
    private long lastClickTime;
    private int clickIntervalMs = 1000;//点击时间间隔
    /**
     * Each is read once in onCreate from the intent. agreeExtra counts as agreed when it is empty
     * or exactly "true".
     */
    private String tipsExtra, termsJson, agreeExtra, scanErrorTips;//tip弹窗文案，条款，是否已同意
    /**
     * Written only by the terms-agreement request handlers, and returned as the isAgree extra on
     * close, back and successful upload.
     */
    private boolean termsAgreed = false;
    Dialog termsDialog;
    private static final String TAG = CameraPhotoActivity.class.getSimpleName();
    private static final SparseIntArray INT_MAP = new SparseIntArray();
    public static final int SCAN_CODE = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco must be initialized before the layout holding the SimpleDraweeView is inflated,
        // so this runs ahead of setContentView.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        //view preview
        setContentView(R.layout.activity_camera_photo1);
        cameraPreview = (TextureView) findViewById(R.id.textureview);
        Log.e("ZZZZZ", "onCreate: ");

        TrackUtils.trackEvent("santa_create_activity_click", "santa_page");

        cameraSession = new BackgroundThread();
        // The application context keeps the controller from holding this activity; setCallback
        // routes saved photos to callBack.
        cameraController = new CameraController(this.getApplicationContext(), cameraSession);
        cameraController.setCallback(this);
        //create views

        closeButton = (ImageView) findViewById(R.id.iv_close);
        errorImage = (ImageView) findViewById(R.id.iv_error);
        headingText = (TextView) findViewById(R.id.e_heading);
        bodyText = (TextView) findViewById(R.id.e_body);
        tipsExtra = getIntent().getStringExtra("tips");
        termsJson = getIntent().getStringExtra("terms");
        agreeExtra = getIntent().getStringExtra("isAgree");
        scanErrorTips = getIntent().getStringExtra("scanErrorTips");
        errorTipsLayout = (LinearLayout) findViewById(R.id.error_tips);
        // Tapping the error area hides the profile image and the error views.
        errorTipsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setVisibility(View.INVISIBLE);
                hideErrorView();
            }
        });

        profileImage = (SimpleDraweeView) findViewById(R.id.profile_image);
        profileImage.setVisibility(View.VISIBLE);
        profileImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With camera permission missing, it asks for it under request code 110, handled
                // in onRequestPermissionsResult; otherwise it clears the error and hides the image
                // straight away. Below API 23 the tap does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(Permissions.Group.CAMERA, 110);
                    } else {
                        hideErrorView();
                        profileImage.setVisibility(View.INVISIBLE);

                    }
                }
            }
        });
        uploadText = (TextView) findViewById(R.id.upload);
        uploadText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        cameraButton = (Button) findViewById(R.id.clickcamera);

        tipsLayout = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tipsView = (TextView) findViewById(R.id.tips);
        tipsDialog = new Dialog(this);
        scanView = (ImageView) findViewById(R.id.iv_scan);

        uploadText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Start the Intent
                if (TextUtils.isEmpty(agreeExtra) || agreeExtra.equals("true") || termsAgreed) {
                    hideErrorView();
                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    galleryIntent.setType("image/*");
                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    // The picked image comes back through onActivityResult with
                    // galleryRequestCode.
                    startActivityForResult(galleryIntent, galleryRequestCode);
                } else {
                    //dialog  agree
                    showTermsDialog();
                }


            }
        });

        cameraButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // isFastClick returns true only when at least clickIntervalMs has passed since the
                // previous tap, so quick repeat taps are ignored.
                if (isFastClick()) {
                    if (TextUtils.isEmpty(agreeExtra) || agreeExtra.equals("true") || termsAgreed) {
                        TrackUtils.trackEvent("santa_take_photo_click", "santa_page");

                        request();
                    } else {
                        //dialog  agree
                        showTermsDialog();
                    }
                }
            }
        });
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog's layout is set again on every tap, so tipText is looked up afresh
                // each time; settips writes into it and must run after this lookup.
                tipsDialog.setContentView(R.layout.tips);

                tipsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window dialogWindow = tipsDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
                dialogWindow.setAttributes(lp);
                tipsDialog.getWindow().getDecorView().setPadding(30, 0, 30, 0);

                TextView tips_close = (TextView) tipsDialog.findViewById(R.id.tips_close);
                tipText = (TextView) tipsDialog.findViewById(R.id.tiptext);
                tipsDialog.setCanceledOnTouchOutside(false);
                // With no tips extra, the tip text keeps the layout's default.
                if (!TextUtils.isEmpty(tipsExtra)) {
                    settips(tipsExtra);
                }


                tips_close.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();

                    }
                });
                tipsDialog.show();
            }
        });

        // Closing returns RESULT_OK with only the isAgree extra, so the caller can tell it apart
        // from an upload by the missing response extra.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isAgree", termsAgreed);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        assert cameraPreview != null;

    }

    /**
     * Posted to the UI thread because uploadImages can be reached from callBack. The animator is
     * built and started only on the first call and repeats without end. Later calls only make the
     * scan line visible again. The line slides from 0 to 295 dp in 2500 ms.
     */
    private void startScanAnimation() {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              scanView.setVisibility(View.VISIBLE);
                              if (scanAnimator == null) {
                                  scanAnimator = ObjectAnimator.ofFloat(scanView, View.TRANSLATION_Y,
                                          0.0f, DensityUtil.dpToPx(295.0f));
                                  scanAnimator.setInterpolator(new LinearInterpolator());
                                  scanAnimator.setDuration(2500);
                                  scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                  scanAnimator.start();
                              }
                          }
                      }
        );
    }

    /**
     * Only the gallery request is handled, and resultCode is not checked. A cancelled pick
     * normally brings a null intent, which is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case 8888:

                if (requestCode == galleryRequestCode) {
                    hideErrorView();
                    // You've got the Image Uri
                    if (imageReturnedIntent != null) {

                        InputStream inputStream = null;
                        try {
                            // A first pass reads only the size, so the photo is decoded at the
                            // largest power-of-two reduction that keeps it at least 600 x 600, as
                            // the camera's photo is.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            inputStream = getContentResolver()
                                    .openInputStream(
                                            imageReturnedIntent.getData());
                            BitmapFactory.decodeStream(inputStream, null, options);
                            // The bounds-only pass consumes the stream, so it is closed here and a
                            // fresh stream is opened for the real decode.
                            inputStream.close();
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = BitmapSaver.sampleSize(options, 600, 600);
                            inputStream = getContentResolver()
                                    .openInputStream(
                                            imageReturnedIntent.getData());
                            Bitmap selectedImage = BitmapFactory
                                    .decodeStream(inputStream, null, options);

                            // The decoded bitmap is saved, displayed and uploaded.
                            handleSelectedImage(selectedImage);

                        } catch (IOException e) {
                            e.printStackTrace();
                            showErrorView("Sorry...", "Please try again.");
                        } finally {
                            // Closes the second stream; the first was already closed after the
                            // bounds pass.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the gallery bitmap as JPEG at quality 50 under a path built from a random number in 0
     * to 999999, and shows it from that file. It then uploads that single path. Unlike camera
     * photos, gallery images are not cropped.
     */
    private void handleSelectedImage(Bitmap selectedImage) {

        String path = BitmapSaver.createImagePath(new Random().nextInt(1000000));
        BitmapSaver.saveBitmap(selectedImage, path, Bitmap.CompressFormat.JPEG, 50);
        Uri imageUri = Uri.fromFile(new File(path));
        profileImage.setVisibility(View.VISIBLE);
        profileImage.setImageURI(imageUri);

        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(path);
        uploadImages(imgList);
    }

    /**
     * The params map stays empty and the file travels in the multipart part named "photo". Volley
     * delivers both listeners on the main thread, so they can touch views directly.
     */
    private void uploadImages(ArrayList<String> imgList) {
        Map<String, String> params = new HashMap<String, String>();
        // request info
        Log.d("zzzzzzzzz", imgList.toString());
        startScanAnimation();
        TrackUtils.trackEvent("santa_upload_photo_number", "santa_page");
        MultipartRequest multipartRequest = new MultipartRequest(ApiUrls.getSantaUploadUrl(),
                params, imgList, "photo", new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                Log.d("multipartrequest", "" + response.toString());
                // Hides the scan line; the animator keeps its state, so startScanAnimation only
                // needs to show the view next time.
                scanView.setVisibility(View.GONE);
                Integer code = parseResultCode(response);
                cameraButton.setClickable(true);
                // Only code 0 counts as success. A missing code arrives as null and is treated as
                // a failure.
                if (code != null && code == 0) {
                    TrackUtils.trackEvent("santa_identification_success_number", "santa_page");

                    Intent in = new Intent();
                    in.putExtra("response", response.toString());
                    in.putExtra("isAgree", termsAgreed);
                    setResult(RESULT_OK, in);
                    finish();

                } else {
                    // The generic error view is shown first; handleErrorCode may then replace its
                    // heading and body with server-supplied texts for known codes.
                    showErrorView("Sorry...", "Please try again.");
                    handleErrorCode(code);
                    TrackUtils.trackEvent("santa_scan_fail_number", "santa_page");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts land here, with no result code to look up.
                errorImage.setVisibility(View.VISIBLE);
                scanView.setVisibility(View.GONE);
                cameraButton.setClickable(true);
                showErrorView("Sorry...", "Something error, Please try again.");
                Toast.makeText(CameraPhotoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // A 10 second timeout with zero retries; with no retries the 1.0 backoff multiplier has no
        // effect.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        RequestManager.getInstance().addRequest(multipartRequest);
    }

    //handle errorcode
    private void handleErrorCode(Integer code) {
        if (!TextUtils.isEmpty(scanErrorTips)) {
            Gson gson = new Gson();
            SantaErrorTipsResult errorTipsResult;
            try {
                errorTipsResult = gson.fromJson(scanErrorTips, SantaErrorTipsResult.class);
            } catch (Exception e) {
                Toast.makeText(CameraPhotoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (errorTipsResult == null) {
                Toast.makeText(CameraPhotoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }

            if (code == null) {
                Toast.makeText(CameraPhotoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (code) {
                case 870004:
                case 870009:
                    if (!TextUtils.isEmpty(errorTipsResult.getSFailDeac()) && !TextUtils.isEmpty(errorTipsResult.getSTipsTitle())) {
                        Toast.makeText(CameraPhotoActivity.this, errorTipsResult.getSFailDeac(), Toast.LENGTH_SHORT).show();
                        showErrorView(errorTipsResult.getSTipsTitle(), errorTipsResult.getSFailDeac());
                    }
                    // Tracked for these two codes whether or not the texts were present.
                    TrackUtils.trackEvent("santa_upload_fail_number", "santa_page");

                    break;
                case 870005:
                case 870006:
                    if (!TextUtils.isEmpty(errorTipsResult.getsNotSupportDesc()) && !TextUtils.isEmpty(errorTipsResult.getSFailTitle())) {
                        Toast.makeText(CameraPhotoActivity.this, errorTipsResult.getsNotSupportDesc(), Toast.LENGTH_SHORT).show();
                        showErrorView(errorTipsResult.getSFailTitle(), errorTipsResult.getsNotSupportDesc());
                    }
                    break;
                case 870007:
                    if (!TextUtils.isEmpty(errorTipsResult.getSElveDesc()) && !TextUtils.isEmpty(errorTipsResult.getSFailTitle())) {
                        Toast.makeText(CameraPhotoActivity.this, errorTipsResult.getSElveDesc(), Toast.LENGTH_SHORT).show();
                        showErrorView(errorTipsResult.getSFailTitle(), errorTipsResult.getSElveDesc());
                    }
                    break;
                case 870008:
                case 870010:
                    if (!TextUtils.isEmpty(errorTipsResult.getSTipsDesc()) && !TextUtils.isEmpty(errorTipsResult.getSTipsTitle())) {
                        Toast.makeText(CameraPhotoActivity.this, errorTipsResult.getSTipsDesc(), Toast.LENGTH_SHORT).show();
                        showErrorView(errorTipsResult.getSTipsTitle(), errorTipsResult.getSTipsDesc());
                    }
                    break;
                case 870011:
                    if (!TextUtils.isEmpty(errorTipsResult.getsEmptyDeac()) && !TextUtils.isEmpty(errorTipsResult.getSFailTitle())) {
                        Toast.makeText(CameraPhotoActivity.this, errorTipsResult.getsEmptyDeac(), Toast.LENGTH_SHORT).show();
                        showErrorView(errorTipsResult.getSFailTitle(), errorTipsResult.getsEmptyDeac());
                    }
                    break;
                case 870012:
                case 870013:
                    if (!TextUtils.isEmpty(errorTipsResult.getSFailDesc()) && !TextUtils.isEmpty(errorTipsResult.getSFailTitle())) {
                        Toast.makeText(CameraPhotoActivity.this, errorTipsResult.getSFailDesc(), Toast.LENGTH_SHORT).show();
                        showErrorView(errorTipsResult.getSFailTitle(), errorTipsResult.getSFailDesc());
                    }
                    TrackUtils.trackEvent("santa_identification_fail_number", "santa_page");
                    break;
                // This code deliberately shows nothing beyond the generic view already on screen.
                case 870015:
                    break;
                default:
                    Toast.makeText(CameraPhotoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(CameraPhotoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads "code" through toString, so a numeric or a string value both parse; a missing key
     * raises JSONException and yields null.
     */
    private Integer parseResultCode(JSONObject response) {
        Integer code = null;
        try {
            code = Integer.parseInt(response.get("code").toString());
        } catch (JSONException e) {
            Log.d("ERROR", e.getMessage());
        }
        return code;
    }


    /**
     * Expects the tips extra to be a JSON object and joins every value's string form, each
     * followed by three newlines. For example, {"a":"x","b":"y"} gives "x\n\n\ny\n\n\n", with the
     * order following the JSONObject key iterator. Invalid JSON shows "Please Refresh page".
     */
    public void settips(String tipsOfPage) {
        JSONObject responsejson = null;
        try {
            responsejson = new JSONObject(tipsOfPage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (responsejson == null) {
            tipText.setText("Please Refresh page");
            return;
        }
        Iterator iterator = responsejson.keys();
        String tipmessage = "";
        while (iterator.hasNext()) {
            try {
                String value = (String) iterator.next();
                if (responsejson == null) {
                    tipmessage = "Please Refresh page";
                } else {
                    tipmessage += responsejson.get(value).toString();
                    tipmessage += "\n\n\n";
                }

            } catch (Exception e) {
                // A failure on one key shows its message and the loop moves on to the next key.
                Toast.makeText(CameraPhotoActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        tipText.setText(tipmessage);

    }

    /**
     * 展示条款弹窗
     */

    private void showTermsDialog() {
        termsDialog = new Dialog(this);

        termsDialog.setContentView(R.layout.dialog_santa_terms_agree);
        TextView tips_close = (TextView) termsDialog.findViewById(R.id.tips_close);
        TextView termsTv = (TextView) termsDialog.findViewById(R.id.tiptext);
        CustomTextView termsAgreeButton = (CustomTextView) termsDialog.findViewById(R.id.id_terms_agree_btn);
        // The body text is built from the terms JSON extra each time the dialog opens.
        termsTv.setText(buildTermsText(termsJson));
        tips_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsDialog != null) {
                    termsDialog.dismiss();
                }
            }
        });
        // The agree button only sends the request; the handlers close the dialog whatever the
        // answer, and the user must tap the camera or upload again afterwards.
        termsAgreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络请求，设置是否同意条款
                requestTermsAgreement();

            }
        });
        // The window attributes are applied only when the dialog has a window, so a missing one
        // skips the transparent full-width styling.
        if (termsDialog.getWindow() != null) {
            termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window dialogWindow = termsDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

            dialogWindow.setAttributes(lp);
            termsDialog.getWindow().getDecorView().setPadding(30, 0, 30, 0);
        }
        termsDialog.setCanceledOnTouchOutside(false);

        termsDialog.show();
    }

    /**
     * Expects a JSON array of SantaTermsBean objects and writes each title, then each desc entry,
     * every one followed by a blank line. For example, [{"title":"T","desc":["a","b"]}] gives
     * "T\n\na\n\nb\n\n". Null beans and beans with an empty title or empty desc list are skipped.
     * A thrown exception adds "Please Refresh page" after any text already built, and an empty
     * result becomes that same text.
     */
    private String buildTermsText(String termsOfJson) {
        StringBuilder termsSb = new StringBuilder();
        List<SantaTermsBean> termsList;
        try {
            termsList = new Gson().fromJson(termsOfJson, new TypeToken<List<SantaTermsBean>>() {
            }.getType());
            if (termsList != null && termsList.size() > 0) {
                for (SantaTermsBean bean : termsList) {
                    if (bean == null || TextUtils.isEmpty(bean.getTitle()) || bean.getDesc().size() <= 0) {
                        continue;
                    }
                    termsSb.append(bean.getTitle())
                            .append("\n\n");
                    for (String desc : bean.getDesc()) {
                        termsSb.append(desc)
                                .append("\n\n");
                    }
                }
            }

        } catch (Exception e) {
            termsSb.append("Please Refresh page");
        }
        if (TextUtils.isEmpty(termsSb)) {
            termsSb.append("Please Refresh page");
        }
        return termsSb.toString();
    }

    /**
     * 请求设置是否同意条款
     */
    private void requestTermsAgreement() {
        String mUrl = ApiUrls.getSantaTermsAgreeUrl();
        Request<JSONObject> termsAgreementRequest
                = new ShopJsonRequest(Request.Method.GET, mUrl, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleTermsResponse((JSONObject) response);
                    }

                    private void handleTermsResponse(JSONObject response) {
                        try {
                            TermsAgreeResult termsAgreeResult = new Gson().fromJson(response.toString(), TermsAgreeResult.class);
                            if (termsAgreeResult != null && termsAgreeResult.getData() != null) {
                                termsAgreed = termsAgreeResult.getData().getAgree();
                            } else {
                                termsAgreed = false;

                            }
                        } catch (Exception e) {
                            Logger.log(TAG, e.getMessage());

                        } finally {
                            if (termsDialog != null) {
                                termsDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request resets agreement, so both capture paths keep showing the terms
                // dialog.
                termsAgreed = false;
                if (termsDialog != null) {
                    termsDialog.dismiss();
                }
            }
        });
        // The request is tagged with this class's simple name before being queued.
        termsAgreementRequest.setTag(TAG);
        RequestManager.getInstance().addRequest(termsAgreementRequest);
    }

    /**
     * Covers the profile image with the error drawable and shows the error layout, icon and texts.
     * An empty heading or message keeps the previous text, which is how handleErrorCode can
     * overwrite the generic texts. It also sets errorVisible to false, so the next camera tap only
     * clears the error.
     */
    public void showErrorView(String heading, String message) {

        errorVisible = false;
        profileImage.setVisibility(View.VISIBLE);
        profileImage.setImageResource(R.drawable.error);
        errorTipsLayout.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        headingText.setVisibility(View.VISIBLE);
        bodyText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(heading)) {
            headingText.setText(heading);
        }
        if (!TextUtils.isEmpty(message)) {
            bodyText.setText(message);
        }
        errorImage.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the error texts and layout and sets errorVisible to true, which lets the next camera
     * tap take a picture.
     */
    public void hideErrorView() {

        errorVisible = true;
        headingText.setVisibility(View.INVISIBLE);
        bodyText.setVisibility(View.INVISIBLE);
        errorTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Code 4000 comes from request() and 110 from tapping the profile image. The permission is
     * checked again rather than read from grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 4000) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this,
                        "Sorry !! We need camera permission for the following function ! ", Toast.LENGTH_SHORT).show();
            } else {
                // When granted under 4000, this follows the same branch as request(): it clears a
                // shown error first, or captures when no error is shown.
                if (!errorVisible) {
                    hideErrorView();
                    profileImage.setVisibility(View.INVISIBLE);
                    return;
                }
                startCapture();
            }
        }
        if (requestCode == 110) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this,
                        "Sorry !! We need camera permission for the following function ! ", Toast.LENGTH_SHORT).show();
                return;
            } else {
                hideErrorView();
                profileImage.setVisibility(View.INVISIBLE);
                return;
            }

        }

    }

    /**
     * Below API 23 nothing happens. With the permission missing it asks under code 4000, and
     * onRequestPermissionsResult takes over. Since errorVisible starts false, the first tap after
     * launch only hides the image and sets it true, and the second tap captures.
     */
    public void request() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_DENIED) {
                requestPermissions(Permissions.Group.CAMERA, 4000);
            } else {
                if (!errorVisible) {
                    hideErrorView();
                    profileImage.setVisibility(View.INVISIBLE);
                    return;
                }
                startCapture();
            }
        }
    }

    /**
     * Hides the image and error so the preview shows, then asks the controller to capture; the
     * saved file comes back through callBack.
     */
    private void startCapture() {
        profileImage.setVisibility(View.INVISIBLE);
        hideErrorView();
        cameraController.takePicture();
    }

    /**
     * The background session is started before the camera opens, and in onPause the camera is
     * closed before the session stops, so the camera always has a live session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cameraSession.start();
        cameraController.openCamera(cameraPreview);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraController.closeCamera();
        cameraSession.stop();
    }

    /**
     * The result is set before super.onBackPressed finishes the activity, so the caller receives
     * isAgree.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isAgree", termsAgreed);
        setResult(RESULT_OK, intent);
        super.onBackPressed();

    }

    /**
     * Returns true when at least clickIntervalMs has passed since the last tap, and records every
     * tap, rejected ones included. With the 1000 ms interval, taps at t, t+600 and t+1500 give
     * true, false and false, since 1500 minus 600 is only 900.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if (currentTime - lastClickTime >= clickIntervalMs) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }

    @Override
    public void callBack(String path) {
        // The saved photo is decoded through BitmapSaver with a 600 by 600 target, while the full
        // file is shown in the view on the UI thread.
        Bitmap selectedImage = BitmapSaver.decodeSampledBitmap(path, 600, 600);
        Uri imageUri = Uri.fromFile(new File(path));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                profileImage.setVisibility(View.VISIBLE);
                profileImage.setImageURI(imageUri);
            }
        });
        //image crop
        int width = selectedImage.getWidth();
        int height = selectedImage.getHeight();

        // Keeps the central region: x from width/8 and y from height/4, with width 3/4 and height
        // 1/2 of the original. For an 800 by 600 bitmap that is x 100, y 150, 600 wide and 300
        // high.
        Bitmap cropBitmap = Bitmap.createBitmap(selectedImage, width * 1 / 8, height * 1 / 4, width * 3 / 4, height * 1 / 2);
        String pathCrop = BitmapSaver.createImagePath(new Random().nextInt(1000000));
        BitmapSaver.saveBitmap(cropBitmap, pathCrop, Bitmap.CompressFormat.JPEG, 50);

        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(pathCrop);
        // Both bitmaps are recycled once the crop is on disk, because the upload reads only the
        // file path.
        if (selectedImage != null) {
            selectedImage.recycle();
        }
        if (cropBitmap != null) {
            cropBitmap.recycle();
        }
        uploadImages(imgList);
    }
}
