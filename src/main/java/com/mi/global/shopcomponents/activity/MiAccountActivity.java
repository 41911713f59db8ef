/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and birthday, plus links
 * out for password, phone, email and addresses. On create it fetches account data over the shop
 * API, and the handler stores it in mMiAccountData so that bindUserInfo can fill the bound views.
 * Gender and avatar edits use the passport session on a background thread and post view changes
 * back with runOnUiThread, while the birthday uses a shop API request. The nickname is edited in
 * another activity whose result returns through onActivityResult. The avatar runs picker, then
 * cropper, then upload, with mCropPath carrying the file between the steps.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import userprofile.Gender;
import userprofile.ProfileData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.newmodel.usercenter.NewMiAccountData;
import com.mi.global.shopcomponents.newmodel.usercenter.NewMiAccountResult;
import com.mi.global.shopcomponents.newmodel.usercenter.NewUpdateBirthdayResult;
import com.mi.global.shopcomponents.user.AddressListActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.ImageCropUtils;
import com.mi.global.shopcomponents.widget.dialog.GenderSelectDialog;
import com.mi.global.shopcomponents.widget.dialog.SelectDateDialog;
import com.xiaomi.elementcell.font.CamphorTextView;

import accountapi.AccountService;
import file.FileUtils;
import app.dialog3.PermissionDialogs;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;
import app.thread.BackgroundExecutor;

import app.errors.AuthException;

import passport.PassportAccount;

import gif.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import com.mi.util.RequestManager;

import accountexception.ApiErrorException;
import accountexception.DataException;
import accountexception.NetworkException;
import accountexception.ServerException;

import login.LoginCallbacks;

import com.mi.global.shopcomponents.imageselector.ImageSelector;

public class MiAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so the three
     * must stay distinct. RESULT_NICKNAME is a request code too, despite its name.
     */
    public static final int REQUEST_IMAGE = 257;
    public static final int REQUEST_CROP = 258;
    public static final int RESULT_NICKNAME = 259;

    @BindView(ShopComponentIds.photoLayout)
    RelativeLayout mPhotoLayout;
    @BindView(ShopComponentIds.headIconView)
    SimpleDraweeView mHeadIconView;
    @BindView(ShopComponentIds.nickNameLayout)
    RelativeLayout mNickNameLayout;
    @BindView(ShopComponentIds.nickNameView)
    CamphorTextView mNickNameView;
    @BindView(ShopComponentIds.genderLayout)
    RelativeLayout mGenderLayout;
    @BindView(ShopComponentIds.genderView)
    CamphorTextView mGenderView;
    @BindView(ShopComponentIds.birthdayLayout)
    RelativeLayout mBirthdayLayout;
    @BindView(ShopComponentIds.birthdayView)
    CamphorTextView mBirthdayView;
    @BindView(ShopComponentIds.passwordLayout)
    RelativeLayout mPasswordLayout;
    @BindView(ShopComponentIds.phoneLayout)
    RelativeLayout mPhoneLayout;
    @BindView(ShopComponentIds.phoneView)
    CamphorTextView mPhoneView;
    @BindView(ShopComponentIds.emailLayout)
    RelativeLayout mEmailLayout;
    @BindView(ShopComponentIds.emailView)
    CamphorTextView mEmailView;
    @BindView(ShopComponentIds.addressManagerLayout)
    RelativeLayout mAddressManagerLayout;
    @BindView(ShopComponentIds.miIdView)
    CamphorTextView mMiIdView;
    @BindView(ShopComponentIds.passwordView)
    CamphorTextView mPasswordView;

    /**
     * Paths returned by the image picker under the select_result extra; only the first one is
     * used.
     */
    private List mSelected;

    /**
     * Output path of the crop step, set before the cropper starts, reread when its result arrives,
     * then read by uploadHeadIcon off the UI thread.
     */
    private String mCropPath;
    /**
     * Gender label captured each time the picker opens, restored if the server save fails.
     */
    private CharSequence previousGenderText;

    /**
     * Last account data from the server; null until the first fetch succeeds, so readers check it
     * before use.
     */
    private NewMiAccountData mMiAccountData;

    /**
     * Month abbreviations indexed by month minus one; showBirthday picks from it, so month 3 gives
     * Mar.
     */
    private String[] monthNames = {"Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"};

    /**
     * Handles the account fetch from initData. Errors are ignored, so the views keep their layout
     * defaults; a null result or null data also changes nothing.
     */
    private ShopResponseHandler mAccountHandler =
            new ShopResponseHandler() {
                @Override
                public void success(BaseResult result) {
                    handleResult((NewMiAccountResult) result);
                }

                @Override
                public void error(String errMsg) {

                }

                public void handleResult(NewMiAccountResult result) {
                    if (result != null) {
                        NewMiAccountData miAccountData = result.data;
                        if (miAccountData != null) {
                            mMiAccountData = miAccountData;
                            bindUserInfo();
                        }
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; initView then relies on those fields being non-null.
        setCustomContentView(LayoutIds.accountLayout);
        ButterKnife.bind(this);
        setTitle(getString(ShopResourceIds.accountTitle));

        initView();

        initData();
    }

    public void initView() {
        mPhotoLayout.setOnClickListener(this);
        mNickNameLayout.setOnClickListener(this);
        mGenderLayout.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        mPasswordLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mEmailLayout.setOnClickListener(this);
        mAddressManagerLayout.setOnClickListener(this);
    }

    private void initData() {

        // No extra query parameters are added; on success the handler receives the parsed
        // NewMiAccountResult.
        Uri loginUri = Uri.parse(ConnectionHelper.getUserInfoUrl());
        Uri.Builder loginBuilder = loginUri.buildUpon();
        Request request =
                new ApiRequest2(loginBuilder.toString(), NewMiAccountResult.class,
                        mAccountHandler);
        // Both requests in this class carry the same tag, so they can be found by tag in the
        // request queue.
        request.setTag("MiAccountActivity");
        RequestManager.getInstance().add(request);


    }

    /**
     * Called only once mMiAccountData is non-null. The birthday row shows only when the server
     * flags it, and the uid is turned into text by string concatenation.
     */
    private void bindUserInfo() {

        ImageLoader.load(mMiAccountData.headimgurl, mHeadIconView);
        ImageLoader.configure(mHeadIconView, -1, 1);
        mNickNameView.setText(mMiAccountData.nickname);
        mGenderView.setText(mMiAccountData.sex);
        if (mMiAccountData.showBirthday) {
            mBirthdayLayout.setVisibility(View.VISIBLE);
            showBirthday(mMiAccountData.birthdayMonth, mMiAccountData.birthdayDay);
        } else {
            mBirthdayLayout.setVisibility(View.GONE);
        }
        mMiIdView.setText(mMiAccountData.uid + "");
        mPasswordView.setText(mMiAccountData.password);
        mPhoneView.setText(mMiAccountData.phone);
        mEmailView.setText(mMiAccountData.email);

        mNickNameView.setText(mMiAccountData.nickname);
        mGenderView.setText(mMiAccountData.sex);

        // The text views become visible only after the data has been bound.
        mNickNameView.setVisibility(View.VISIBLE);
        mGenderView.setVisibility(View.VISIBLE);
        mPhoneView.setVisibility(View.VISIBLE);
        mEmailView.setVisibility(View.VISIBLE);
    }

    /**
     * Allows a single image, with the camera offered and videos excluded; the result comes back as
     * REQUEST_IMAGE.
     */
    private void openImagePicker() {
        ImageSelector.create()
                .showCamera(true) // show camera or not
                .showVideo(false)
                .count(1)
                .start(MiAccountActivity.this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK && data != null) {
                    mSelected = data.getStringArrayListExtra("select_result");
                    if (mSelected != null && mSelected.size() >= 1) {
                        // On API 30 and above the picked path goes straight to the cropper. Below
                        // that it is first resolved to a content Uri and back to a File, and if
                        // either step yields null the crop is skipped without notice.
                        if (Build.VERSION.SDK_INT>=30) {//Android 11 及以上
                            mCropPath = ImageCropUtils.cropImage(this, (String) mSelected.get(0), REQUEST_CROP);
                        }else{
                            Uri imageContentUri = FileUtils.getImageContentUri(this, (String) mSelected.get(0));
                            if(imageContentUri!=null){
                                File fileFromUri = FileUtils.getFileFromUri(this, imageContentUri);
                                if(fileFromUri!=null){
                                    mCropPath = ImageCropUtils.cropImage(this, fileFromUri.getAbsolutePath(), REQUEST_CROP);
                                }
                            }
                        }
                    }
                }
                break;
            case REQUEST_CROP:
                if (resultCode == RESULT_OK && data != null) {
                    // On API 30 and above the crop output is looked up as a content Uri and
                    // converted to a real file path, then its content-provider entry is deleted;
                    // mCropPath holds that path for the upload.
                    if (Build.VERSION.SDK_INT>=30) {//Android 11 及以上
                        Uri uri = FileUtils.getImageContentUri(this, mCropPath);
                        if (uri != null) {
                            File f = FileUtils.getFileFromUri(this, uri);
                            if (f != null) {
                                mCropPath = f.getAbsolutePath();
                                getContentResolver().delete(uri,null,null);
                            }
                        }
                    }
                    // Runs on either API branch, even when the lookup above found nothing, in
                    // which case mCropPath keeps the path set when cropping started.
                    uploadHeadIcon();
                }
                break;
            case RESULT_NICKNAME:
                if (resultCode == RESULT_OK && data != null) {
                    String nickName = data.getStringExtra("extra_edit_nickname");
                    mNickNameView.setText(nickName);
                    // Tells the caller of this activity that the profile changed.
                    setResult(RESULT_OK);
                }
                break;

        }

    }

    /**
     * Does nothing for an empty path. Otherwise, on a background thread, it decodes the cropped
     * file, obtains the passport session and tries the upload at most twice.
     */
    private void uploadHeadIcon() {
        if (!TextUtils.isEmpty(mCropPath)) {
            BackgroundExecutor.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    Bitmap data = BitmapFactory.decodeFile(mCropPath);
                    PassportAccount session = PassportAccount.obtain(MiAccountActivity.this, "passportapi");


                    // With no session the upload is dropped and nothing on screen changes.
                    if (session == null)
                        return;

                    // The loop repeats only when an exception is caught; any return from
                    // uploadAvatar, even an empty one, ends it. A ServerException refreshes the
                    // session before the second try, while the other exceptions retry with the
                    // same session.
                    for (int i = 0; i < 2; i++) {
                        try {
                            String result = AccountService.uploadAvatar(session, data);
                            // Only a non-empty result counts as success: the caller is told
                            // RESULT_OK and the avatar view is reloaded from the local file on the
                            // UI thread, since views must not be touched from this background
                            // thread.
                            if (!TextUtils.isEmpty(result)) {
                                Log.d("MiAccountActivity", result);
                                setResult(RESULT_OK);
                                Runnable actionSetData = new Runnable() {
                                    @Override
                                    public void run() {

                                        ImageLoader.loadLocal(mCropPath, mHeadIconView);
                                        ImageLoader.configure(mHeadIconView, -1, 1);
                                    }
                                };
                                runOnUiThread(actionSetData);

                            }
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (AuthException e) {
                            e.printStackTrace();
                        } catch (NetworkException e) {
                            e.printStackTrace();
                        } catch (ServerException e) {
                            Log.d("MiAccountActivity", "return 401 ,retry");
                            session.refresh(getApplicationContext());
                            e.printStackTrace();
                        } catch (ApiErrorException e) {
                            e.printStackTrace();
                        } catch (DataException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        // Every bound row routes here, and its id picks the action.
        int id = v.getId();
        if (id == ShopComponentIds.photoLayout) {
            // The picker opens through the callback handed to the permission dialog, not directly.
            PermissionDialogs.requestAdditionalPermission(this, () -> openImagePicker(), null);
        } else if (id == ShopComponentIds.nickNameLayout) {
            Intent intent = new Intent(this, MiEditNicknameActivity.class);
            // The current nickname is passed so the editor can start from it; the edited value
            // comes back under the same extra key.
            if (!TextUtils.isEmpty(mNickNameView.getText())) {
                intent.putExtra("extra_edit_nickname", mNickNameView.getText());
            }
            startActivityForResult(intent, RESULT_NICKNAME);
        } else if (id == ShopComponentIds.genderLayout) {
            showGenderPicker();
        } else if (id == ShopComponentIds.birthdayLayout) {
            showBirthdayPicker();
        } else if (id == ShopComponentIds.passwordLayout || id == ShopComponentIds.phoneLayout ||
                id == ShopComponentIds.emailLayout) {
            // Password, phone and email all open the same account web page for the user id.
            // resolveActivity avoids starting an intent that no installed app can handle, which
            // would throw ActivityNotFoundException.
            String url = ConnectionHelper.getMiAccountWebUrl() + "?userId=" + LoginCallbacks.getInstance().getUserId();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }

        } else if (id == ShopComponentIds.addressManagerLayout) {
            Intent intent = new Intent(this, AddressListActivity.class);
            intent.putExtra("com.mi.global.shop.extra_user_address_type", "address_manage");
            startActivity(intent);
        }

    }

    /**
     * The label changes at once, before the server save. If the save fails, it goes back to its
     * text from when the dialog opened.
     */
    private void showGenderPicker() {
        previousGenderText = mGenderView.getText();
        GenderSelectDialog.Builder chooseDialog = new GenderSelectDialog.Builder(this);
        chooseDialog.setMaleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGenderView.setText(getString(ShopResourceIds.genderMale));
                saveGender(Gender.MALE);
            }
        }).setFemaleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGenderView.setText(getString(ShopResourceIds.genderFemale));
                saveGender(Gender.FEMALE);
            }
        }).create().show();
    }

    /**
     * Copies previousGenderText into a local now, so reopening the picker before this save ends
     * cannot change what a failure restores.
     */
    private void saveGender(Gender gender) {
        final CharSequence previous = previousGenderText;
        BackgroundExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                PassportAccount session = PassportAccount.obtain(MiAccountActivity.this, "passportapi");
                if (session == null) {
                    return;
                }


                // The update carries only the user id and the chosen gender; an empty string and
                // null are passed for the other two arguments.
                ProfileData request = new ProfileData(LoginCallbacks.getInstance().getUserId(), "", null, gender);
                boolean saved = false;

                // saved turns true as soon as updateProfile returns, so a failure in the following
                // fetchProfile, which only logs the name, does not undo the label. Any exception
                // caught before that leaves saved false, and the label is reset on the UI thread.
                try {
                    AccountService.updateProfile(session, request);
                    saved = true;
                    ProfileData profile = AccountService.fetchProfile(session);
                    if (profile != null && profile.getUser() != null) {
                        Log.d("MiAccountActivity", profile.getUser().name());
                    }

                } catch (ApiErrorException e) {
                    e.printStackTrace();
                } catch (DataException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ServerException e) {
                    e.printStackTrace();
                } catch (NetworkException e) {
                    e.printStackTrace();
                } catch (AuthException e) {
                    e.printStackTrace();
                }
                if (!saved) {
                    runOnUiThread(() -> mGenderView.setText(previous));
                }

            }
        });
    }


    /**
     * The dialog takes a zero-based month. Stored months 1 to 12 are shifted down by one, so
     * stored 3 opens at index 2; a stored month of 0 means none is set, and the dialog then starts
     * at today's date.
     */
    private void showBirthdayPicker() {
        int monthOfYear;
        int dayOfMonth;

        if (mMiAccountData != null && mMiAccountData.birthdayMonth != 0) {
            monthOfYear = mMiAccountData.birthdayMonth - 1;
            dayOfMonth = mMiAccountData.birthdayDay;

            // Keeps a negative stored month from reaching the dialog as an index below zero.
            if (monthOfYear < 0) {
                monthOfYear = 0;
            }
        } else {
            Calendar calendar = Calendar.getInstance();//以系统当前时间作为基准
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        SelectDateDialog selectDateDialog = new SelectDateDialog(this, monthOfYear, dayOfMonth);

        selectDateDialog.setListener(new SelectDateDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int month, int day) {
                // Adds one to both values the dialog reports before saving, so month 2 and day 14
                // become birthdayMonth 3 and birthdayDay 15.
                saveBirthday(month + 1, day + 1);
            }
        });
        selectDateDialog.show();
    }

    /**
     * Sends month and day as query parameters. The cached data and label change only on success,
     * so a failed request leaves the old birthday shown; with no cached data the label is not
     * changed at all.
     */
    private void saveBirthday(int month, int day) {
        Uri uri = Uri.parse(ConnectionHelper.getBirthdayUpdateUrl());
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("birthdayMonth", month + "");
        builder.appendQueryParameter("birthdayDay", day + "");
        ShopResponseHandler updateBirthdayHandler =
                new ShopResponseHandler() {
                    public void handleResult(NewUpdateBirthdayResult result) {
                        if (mMiAccountData != null) {
                            mMiAccountData.birthdayMonth = month;
                            mMiAccountData.birthdayDay = day;

                            showBirthday(month, day);
                        }
                        Log.d("MiAccountActivity", result.toString());
                    }

                    @Override
                    public void success(BaseResult result) {
                        handleResult((NewUpdateBirthdayResult) result);
                    }

                    @Override
                    public void error(String errMsg) {

                    }
                };
        Request updateRequest =
                new ApiRequest2(builder.toString(), NewUpdateBirthdayResult.class,
                        updateBirthdayHandler);
        updateRequest.setTag("MiAccountActivity");
        RequestManager.getInstance().add(updateRequest);
    }

    /**
     * Ignores months outside 1 to 12, so a month of 0 never indexes monthNames and the label keeps
     * its old text.
     */
    private void showBirthday(int month, int day) {
        if (month > 0 && month < 13) {

            mBirthdayView.setText(getString(ShopResourceIds.birthdayFormat, monthNames[month - 1]
                    , day + ""));

        }
    }

}
