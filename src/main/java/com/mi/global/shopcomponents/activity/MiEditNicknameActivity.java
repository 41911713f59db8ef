/*
 * Lets the user edit a nickname that is prefilled from the launching intent, and sends it to the
 * passport service off the main thread. The activity is its own TextWatcher, so every edit updates
 * the delete icon and whether the confirm button is clickable. Confirm clicks reach
 * onConfirmClicked, which starts SubmitNickname. If the update call returns without throwing, the
 * nickname comes back to the caller with RESULT_OK and the screen finishes. If it throws, the
 * error is only printed and the screen stays open.
 */
package com.mi.global.shopcomponents.activity;


import com.mi.global.shopcomponents.ShopComponentIds;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.account.aidl.PassportApi;
import app.thread.BackgroundExecutor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mi.global.shopcomponents.ColorIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorEditTextView;

import profile.UpdateNicknameRequest;

import response.ResponseException;

import passport.PassportAccount;

import java.io.IOException;

import accountexception.NetworkException;
import passporterror.PassportRequestException;
import passporterror.PassportServerException;
import accountexception.ServerException;

import login.LoginCallbacks;

public class MiEditNicknameActivity extends BaseActivity implements TextWatcher {

    @BindView(ShopComponentIds.nick_name_view)
    CamphorEditTextView mNickNameView;
    @BindView(ShopComponentIds.btn_confirm)
    CamphorButton btnConfirm;
    @BindView(ShopComponentIds.iv_delete)
    ImageView ivDelete;

    /**
     * The same key is read in init for the starting text and written in SubmitNickname for the
     * returned result.
     */
    public static final String EXTRA_EDIT_NICKNAME = "extra_edit_nickname";

    /**
     * Set only by onConfirmClicked. The locals in onTextChanged and init shadow it.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because ButterKnife.bind in init looks up the views
        // inside this layout.
        setCustomContentView(LayoutIds.edit_nickname_activity);
        setTitle(ShopResourceIds.edit_nickname_title);
        init();
    }

    /**
     * Only a completed updateNickname call reaches setResult and finish. If PassportAccount.obtain
     * gives null, the method returns silently with no result set.
     */
    private void SubmitNickname(final String nickname) {
        BackgroundExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                Context context = MiEditNicknameActivity.this;
                String sid = "passportapi";
                PassportAccount passportAccount = PassportAccount.obtain(context, sid);
                if (passportAccount == null) {
                    return;
                }
                String loginAuthToken = LoginCallbacks.getInstance().getAuthToken();
                // The auth token comes from the LoginCallbacks singleton. The last two request
                // arguments are passed as null.
                UpdateNicknameRequest request = new UpdateNicknameRequest(loginAuthToken, nickname, null, null);
                try {
                    PassportApi.updateNickname(passportAccount, request);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_EDIT_NICKNAME, nickname);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (PassportRequestException e) {
                    e.printStackTrace();
                } catch (PassportServerException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                } catch (ServerException e) {
                    e.printStackTrace();
                } catch (NetworkException e) {
                    e.printStackTrace();
                } catch (ResponseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the view's whole current text rather than the s argument, so the checks always see
        // the full nickname.
        String nickname = mNickNameView.getText().toString();
        if (!TextUtils.isEmpty(nickname)) {
            ivDelete.setVisibility(View.VISIBLE);
            // Accepts lengths 2 to 20 inclusive. For example, "a" shows the delete icon but
            // disables confirm, "ab" enables it, and 21 characters disables it again.
            if (nickname.length() > 1 && nickname.length() < 21) {
                enableConfirm();
            } else {
                disableConfirm();
            }
        } else {
            ivDelete.setVisibility(View.GONE);
            disableConfirm();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void disableConfirm() {
        btnConfirm.setClickable(false);
        btnConfirm.setBackgroundColor(getResources().getColor(ColorIds.button_disabled_bg));
    }

    private void enableConfirm() {
        btnConfirm.setClickable(true);
        btnConfirm.setBackgroundColor(getResources().getColor(ColorIds.button_enabled_bg));
    }

    private void init() {
        // The listener is added before setText below, so the prefill fires onTextChanged and sets
        // the initial icon and button state.
        ButterKnife.bind(this);
        mNickNameView.addTextChangedListener(this);

        if (getIntent() != null) {
            String nickname = getIntent().getStringExtra(EXTRA_EDIT_NICKNAME);
            // A missing or null extra becomes "", which hides the delete icon and disables
            // confirm.
            mNickNameView.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        }
    }

    @OnClick(ShopComponentIds.btn_confirm)
    public void onConfirmClicked() {
        this.nickname = mNickNameView.getText().toString();
        // Only emptiness is checked here. The 2 to 20 length rule is enforced solely through the
        // button's clickable state.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        SubmitNickname(nickname);
    }

    @OnClick(ShopComponentIds.iv_delete)
    public void onDeleteClicked() {
        mNickNameView.setText("");
    }

}
