/*
 * Profile screen that loads the signed-in account's details and lets the user edit them row by
 * row. onCreate binds the views, wires every row to onClick, then requests account info. The reply
 * fills the labels and stores accountData, which the birthday code reads later. Birthday changes
 * go through a GoApiRequest. Gender and avatar changes run on AsyncExecutor through AccountClient
 * and AccountApi. The avatar flow chains two activity results: the picked image (257) is sent to
 * crop (258), the crop output path is kept in avatarPath, and a successful crop result uploads
 * that file. Successful nickname and avatar changes call setResult(-1) so the caller sees a
 * change.
 */
package com.mi.global.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.account.AccountManager;
import com.mi.global.shop.R;
import com.mi.global.shop.network.GoApiRequest;
import com.mi.global.shop.network.ResponseListener;
import com.mi.global.shop.imageselector.ImageSelector;
import com.mi.global.shop.newmodel.usercenter.NewMiAccountData;
import com.mi.global.shop.newmodel.usercenter.NewMiAccountResult;
import com.mi.global.shop.newmodel.usercenter.NewUpdateBirthdayResult;
import com.mi.global.shop.user.AddressListActivity;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.ImageFileUtils;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shop.util.concurrent.AsyncExecutor;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.dialog.GenderSelectDialog;
import com.mi.global.shop.widget.dialog.PermissionDialogs;
import com.mi.global.shop.widget.dialog.SelectDateDialog;
import com.mi.util.RequestManager;
import com.xiaomi.accountsdk.account.AccountApi;
import com.xiaomi.accountsdk.account.data.AccountUpdateParams;
import com.xiaomi.accountsdk.account.data.Gender;
import com.xiaomi.accountsdk.account.exception.AccountRequestException;
import com.xiaomi.accountsdk.exception.AccessDeniedException;
import com.xiaomi.accountsdk.exception.AuthException;
import com.xiaomi.accountsdk.exception.InvalidResponseException;
import com.xiaomi.accountsdk.exception.NetworkException;
import com.xiaomi.passport.client.AccountClient;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class MiAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult matches the literals 257, 258 and 259, which equal REQUEST_IMAGE,
     * REQUEST_CROP and RESULT_NICKNAME.
     */
    public static final int REQUEST_CROP = 258;
    public static final int REQUEST_IMAGE = 257;
    public static final int RESULT_NICKNAME = 259;
    /**
     * Path of the crop output returned by ImageFileUtils.startCrop. It is set when cropping
     * starts, read when the crop result arrives, and reset to "" after an upload only if no newer
     * crop has replaced it.
     */
    private String avatarPath;
    /**
     * Null until loadAccount succeeds. showBirthdayPicker and the birthday success handler both
     * check for null, so clicks made before the data arrives still work.
     */
    private NewMiAccountData accountData;
    @BindView(R.id.layout_address_manager)
    RelativeLayout mAddressManagerLayout;
    @BindView(R.id.layout_birthday)
    RelativeLayout mBirthdayLayout;
    @BindView(R.id.tv_birthday_desc)
    CustomTextView mBirthdayView;
    @BindView(R.id.layout_email)
    RelativeLayout mEmailLayout;
    @BindView(R.id.tv_email_desc)
    CustomTextView mEmailView;
    @BindView(R.id.layout_gender)
    RelativeLayout mGenderLayout;
    @BindView(R.id.tv_gender_desc)
    CustomTextView mGenderView;
    @BindView(R.id.sv_head_icon)
    SimpleDraweeView mHeadIconView;
    @BindView(R.id.tv_mi_id_desc)
    CustomTextView mMiIdView;
    @BindView(R.id.layout_nickname)
    RelativeLayout mNickNameLayout;
    @BindView(R.id.tv_nickname_desc)
    CustomTextView mNickNameView;
    @BindView(R.id.layout_password)
    RelativeLayout mPasswordLayout;
    @BindView(R.id.tv_password_desc)
    CustomTextView mPasswordView;
    @BindView(R.id.layout_phone)
    RelativeLayout mPhoneLayout;
    @BindView(R.id.tv_phone_desc)
    CustomTextView mPhoneView;
    @BindView(R.id.layout_photo)
    RelativeLayout mPhotoLayout;
    private List<String> selectedImagePaths;
    /**
     * Indexed by 1-based month minus one, so month 3 shows "Mar".
     */
    private String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Label text captured when the gender dialog opens. updateGender restores it if the server
     * update fails.
     */
    private CharSequence previousGenderText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.account_activity);
        // Must follow setContentLayout, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        setTitle(getString(R.string.account_title));
        this.mBackView.setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_cart_view).setVisibility(View.INVISIBLE);
        initView();
        // initView runs first, so rows are clickable before account data loads.
        loadAccount();
    }

    private void loadAccount() {
        Uri.Builder buildUpon = Uri.parse(ApiUrls.getAccountInfoUrl()).buildUpon();
        Request goApiRequest = new GoApiRequest<>(buildUpon.toString(), NewMiAccountResult.class, new ResponseListener<NewMiAccountResult>() {
            @Override
            public void onSuccess(NewMiAccountResult newMiAccountResult) {
                // A null reply or null data leaves every label as laid out. onError does nothing,
                // so a failed load shows no message.
                if (newMiAccountResult != null && newMiAccountResult.data != null) {
                    MiAccountActivity.this.accountData = newMiAccountResult.data;
                    MiAccountActivity.this.bindAccountData();
                }
            }

            @Override
            public void onError(String str) {
            }
        });
        goApiRequest.setTag((Object) "MiAccountActivity");
        RequestManager.getInstance().addRequest(goApiRequest);
    }

    public void initView() {
        this.mPhotoLayout.setOnClickListener(this);
        this.mNickNameLayout.setOnClickListener(this);
        this.mGenderLayout.setOnClickListener(this);
        this.mBirthdayLayout.setOnClickListener(this);
        this.mPasswordLayout.setOnClickListener(this);
        this.mPhoneLayout.setOnClickListener(this);
        this.mEmailLayout.setOnClickListener(this);
        this.mAddressManagerLayout.setOnClickListener(this);
    }

    private void bindAccountData() {
        ImageLoader2.loadUrl(this.accountData.headimgurl, this.mHeadIconView);
        ImageLoader2.setBorder(this.mHeadIconView, -1, 1);
        this.mNickNameView.setText(this.accountData.nickname);
        this.mGenderView.setText(this.accountData.sex);
        // When the server says the birthday is hidden, the whole row goes away, so the birthday
        // picker cannot be opened.
        if (this.accountData.showBirthday) {
            this.mBirthdayLayout.setVisibility(View.VISIBLE);
            showBirthday(this.accountData.birthdayMonth, this.accountData.birthdayDay);
        } else {
            this.mBirthdayLayout.setVisibility(View.GONE);
        }
        // Concatenating onto "" turns the uid into text for the label.
        this.mMiIdView.setText("" + this.accountData.uid);
        this.mPasswordView.setText(this.accountData.password);
        this.mPhoneView.setText(this.accountData.phone);
        this.mEmailView.setText(this.accountData.email);
        this.mNickNameView.setText(this.accountData.nickname);
        this.mGenderView.setText(this.accountData.sex);
        this.mNickNameView.setVisibility(View.VISIBLE);
        this.mGenderView.setVisibility(View.VISIBLE);
        this.mPhoneView.setVisibility(View.VISIBLE);
        this.mEmailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_address_manager:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("com.mi.global.shop.extra_user_address_type", "address_manage");
                startActivity(intent);
                return;
            case R.id.layout_birthday:
                showBirthdayPicker();
                return;
            case R.id.layout_email:
            case R.id.layout_password:
            case R.id.layout_phone:
                // Email, password and phone share one settings page, addressed by the current user
                // id in the query string.
                String str = ApiUrls.getAccountSettingsUrl() + "?userId=" + AccountManager.getInstance().getUserId();
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // When no installed app can handle the VIEW intent, the click does nothing and
                // nothing crashes.
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                    return;
                }
                return;
            case R.id.layout_gender:
                showGenderDialog();
                return;
            case R.id.layout_nickname:
                Intent intent3 = new Intent(this, MiEditNicknameActivity.class);
                // The current nickname is passed to the editor only when the label is non-empty.
                // The reply comes back in the same "extra_edit_nickname" extra.
                if (!TextUtils.isEmpty(this.mNickNameView.getText())) {
                    intent3.putExtra("extra_edit_nickname", this.mNickNameView.getText());
                }
                startActivityForResult(intent3, 259);
                return;
            case R.id.layout_photo:
				MiAccountActivity miAccountActivity = this;
                // The picker opens only through the permission dialog's callback, with null as the
                // third argument.
                PermissionDialogs.showPermissionDialog(this, () -> { miAccountActivity.openImagePicker(); }, null);
                return;
            default:
                return;
        }
    }

    private void openImagePicker() {
        // Allows one image, from the gallery or the camera. The result returns under request code
        // 257.
        ImageSelector.create().showCamera(true).single().count(1).start(this, 257);
    }

    private void showBirthdayPicker() {
        int i;
        int i2;
        // The stored month is 1-based and the dialog's month is 0-based, as with Calendar.MONTH.
        // With no account data, or with stored month 0, today's Calendar month (field 2) and day
        // of month (field 5) are used instead.
        if (this.accountData == null || this.accountData.birthdayMonth == 0) {
            Calendar instance = Calendar.getInstance();
            int i3 = instance.get(2);
            i2 = instance.get(5);
            i = i3;
        } else {
            i2 = this.accountData.birthdayDay;
            i = this.accountData.birthdayMonth - 1;
            // A stored month below 1 would give a negative index, so it is clamped to January.
            if (i < 0) {
                i = 0;
            }
        }
        SelectDateDialog selectDateDialog = new SelectDateDialog(this, i, i2);
        selectDateDialog.setOnDateSelectListener(new SelectDateDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int i, int i2) {
                // Both values gain one before sending. A callback of (2, 13) sends month 3, day
                // 14.
                MiAccountActivity.this.updateBirthday(i + 1, i2 + 1);
            }
        });
        selectDateDialog.show();
    }

    private void showGenderDialog() {
        // Captured before the dialog opens, because the male and female listeners overwrite the
        // label before the request runs.
        this.previousGenderText = this.mGenderView.getText();
        new GenderSelectDialog.Builder(this).setMaleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label changes before the server call. On failure the label goes back to its
                // text from when the dialog opened.
                MiAccountActivity.this.mGenderView.setText(MiAccountActivity.this.getString(R.string.account_gender_male));
                MiAccountActivity.this.updateGender(Gender.MALE);
            }
        }).setFemaleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiAccountActivity.this.mGenderView.setText(MiAccountActivity.this.getString(R.string.account_gender_female));
                MiAccountActivity.this.updateGender(Gender.FEMALE);
            }
        }).create().show();
    }

    private void updateGender(final Gender gender) {
        // Copied now, so a later dialog opening cannot change what this request restores on
        // failure.
        final CharSequence previous = this.previousGenderText;
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AccountClient client = AccountClient.create(MiAccountActivity.this, "passportapi");
                // Without a client, the method returns before any request and the label keeps the
                // chosen text.
                if (client == null) {
                    return;
                }
                // Carries the current user id and the chosen gender. The name field is "" and the
                // next parameter is null.
                AccountUpdateParams accountUpdateParams = new AccountUpdateParams(AccountManager.getInstance().getUserId(), "", null, gender);
                boolean updated = false;
                try {
                    // never taken; keeps the catch clauses below reachable
                    if (false) {
                        throw (NetworkException) null;
                    }
                    if (false) {
                        throw (AuthException) null;
                    }
                    AccountApi.updateUserInfo(client, accountUpdateParams);
                    // Set right after updateUserInfo returns. A failure in the following
                    // getUserInfo read still counts as success, so the label is not rolled back.
                    updated = true;
                    AccountUpdateParams userInfo = AccountApi.getUserInfo(client);
                    if (userInfo != null && userInfo.getGender() != null) {
                        // The read-back gender is only logged, never shown.
                        Log.d("MiAccountActivity", userInfo.getGender().name());
                    }
                } catch (InvalidResponseException e) {
                    e.printStackTrace();
                } catch (AccessDeniedException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                } catch (NetworkException e4) {
                    e4.printStackTrace();
                } catch (AuthException e5) {
                    e5.printStackTrace();
                } catch (AccountRequestException e6) {
                    e6.printStackTrace();
                }
                if (!updated) {
                    // Runs on the UI thread, because this code is on an AsyncExecutor worker and
                    // views must change on the main thread.
                    MiAccountActivity.this.runOnUiThread(() -> MiAccountActivity.this.mGenderView.setText(previous));
                }
            }
        });
    }

    private void uploadAvatar() {
        if (!TextUtils.isEmpty(this.avatarPath)) {
            // Copied so the worker uploads this crop even if a new crop changes avatarPath
            // meanwhile.
            final String path = this.avatarPath;
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // never taken; keeps the catch clauses below reachable
                        if (false) {
                            throw (AuthException) null;
                        }
                        if (false) {
                            throw (NetworkException) null;
                        }
                        // Decoded on the worker thread, so a large file does not block the UI.
                        Bitmap decodeFile = BitmapFactory.decodeFile(path);
                        AccountClient client = AccountClient.create(MiAccountActivity.this, "passportapi");
                        if (client == null) {
                            return;
                        }
                        String uploadResult = AccountApi.uploadAvatar(client, decodeFile);
                        if (!TextUtils.isEmpty(uploadResult)) {
                            Log.d("MiAccountActivity", uploadResult);
                            // After a non-empty upload result, the uploaded crop file is deleted and
                            // the path cleared unless a newer crop replaced it. RESULT_OK (-1) tells
                            // the caller the profile changed.
                            new File(path).delete();
                            MiAccountActivity.this.runOnUiThread(() -> {
                                // Compared on the UI thread, where onActivityResult writes
                                // avatarPath.
                                if (path.equals(MiAccountActivity.this.avatarPath)) {
                                    MiAccountActivity.this.avatarPath = "";
                                }
                            });
                            MiAccountActivity.this.setResult(-1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (AccountRequestException e2) {
                        e2.printStackTrace();
                    } catch (AuthException e3) {
                        e3.printStackTrace();
                    } catch (NetworkException e4) {
                        e4.printStackTrace();
                    } catch (InvalidResponseException e5) {
                        e5.printStackTrace();
                    } catch (AccessDeniedException e6) {
                        e6.printStackTrace();
                    }
                }
            });
            // The local crop is shown at once, before the background upload finishes.
            ImageLoader2.loadFile(this.avatarPath, this.mHeadIconView);
            ImageLoader2.setBorder(this.mHeadIconView, -1, 1);
        }
    }

    /**
     * The month is 1-based and the day is the value updateBirthday was called with. Both go as
     * query parameters.
     */
    private void updateBirthday(final int i, final int i2) {
        Uri.Builder buildUpon = Uri.parse(ApiUrls.getUpdateBirthdayUrl()).buildUpon();
        buildUpon.appendQueryParameter("birthdayMonth", "" + i);
        buildUpon.appendQueryParameter("birthdayDay", "" + i2);
        Request goApiRequest = new GoApiRequest<>(buildUpon.toString(), NewUpdateBirthdayResult.class, new ResponseListener<NewUpdateBirthdayResult>() {
            @Override
            public void onSuccess(NewUpdateBirthdayResult newUpdateBirthdayResult) {
                // The local data and the label change only when the server answers success and the
                // account has loaded. onError leaves both unchanged.
                if (MiAccountActivity.this.accountData != null) {
                    MiAccountActivity.this.accountData.birthdayMonth = i;
                    MiAccountActivity.this.accountData.birthdayDay = i2;
                    MiAccountActivity.this.showBirthday(i, i2);
                }
                Log.d("MiAccountActivity", newUpdateBirthdayResult.toString());
            }

            @Override
            public void onError(String str) {
            }
        });
        goApiRequest.setTag((Object) "MiAccountActivity");
        RequestManager.getInstance().addRequest(goApiRequest);
    }

    private void showBirthday(int i, int i2) {
        // Months outside 1 to 12 leave the label untouched, so month 0 (no birthday) shows no
        // text.
        if (i > 0 && i < 13) {
            this.mBirthdayView.setText(getString(R.string.account_birthday_format, this.monthNames[i - 1], "" + i2));
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        switch (i) {
            case 257:
                if (i2 == -1 && intent != null) {
                    this.selectedImagePaths = intent.getStringArrayListExtra("select_result");
                    if (this.selectedImagePaths != null && this.selectedImagePaths.size() > 0) {
                        // Only the first selected path is cropped. The returned crop output path
                        // is kept for uploadAvatar.
                        this.avatarPath = ImageFileUtils.startCrop(this, this.selectedImagePaths.get(0), 258);
                        return;
                    }
                    return;
                }
                return;
            case REQUEST_CROP:
                if (i2 == -1 && intent != null) {
                    // The upload reads avatarPath saved when cropping started. The result intent
                    // only has to be non-null.
                    uploadAvatar();
                    return;
                }
                return;
            case 259:
                if (i2 == -1 && intent != null) {
                    // The label takes the edited nickname from the editor, and setResult(-1)
                    // passes the change on to this screen's caller.
                    this.mNickNameView.setText(intent.getStringExtra("extra_edit_nickname"));
                    setResult(-1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
