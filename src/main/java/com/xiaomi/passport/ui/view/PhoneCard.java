/*
 * Shows one phone account as a card with an avatar and one or two text lines. A style attribute,
 * read once in init, picks the simple or the full layout. That choice then decides what
 * bindAccount writes and whether clicks reach the listener. bindAccount stores the account that
 * onClick later hands to the listener, so a click before binding passes null.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.passport.ui.data.PhoneAccount;

import java.io.File;

import pq.DrawableRes;
import pq.LayoutIds;
import pq.ResIds;
import pq.StringIds;
import pq.Styleable;
import us.AvatarCache;

public class PhoneCard extends FrameLayout implements View.OnClickListener {

    /**
     * True when the style attribute is 0 or missing; it is fixed for the life of the view.
     */
    private boolean simple;

    private TextView primaryText;

    private TextView secondaryText;

    private ImageView avatar;

    private PhoneAccount account;

    private OnActionListener listener;


    public PhoneCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PhoneCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().
                obtainStyledAttributes(attrs, Styleable.PHONE_CARD_STYLEABLE, 0, 0);
        // The default of 0 means a card declared without the attribute gets the simple layout.
        int style = typedArray.getInt(Styleable.PHONE_CARD_STYLE, 0);
        simple = style == 0;
        // Recycling returns the array to the theme's pool, so every value must be read before this
        // line.
        typedArray.recycle();
        if (simple) {
            LayoutInflater.from(context).inflate(LayoutIds.PHONE_CARD_SIMPLE, this);
        } else {
            LayoutInflater.from(context).inflate(LayoutIds.PHONE_CARD_FULL, this);
        }
        // Both layouts are expected to hold all three IDs; secondaryText is only written in full
        // mode.
        primaryText = findViewById(ResIds.PRIMARY_TEXT);
        secondaryText = findViewById(ResIds.SECONDARY_TEXT);
        avatar = findViewById(ResIds.AVATAR);

        // The card itself is the click target, so onClick receives this card as the view.
        setOnClickListener(this);
    }

    public void bindAccount(PhoneAccount account) {
        this.account = account;

        // There are three outcomes: no avatar gives EMPTY_AVATAR; an avatar whose cached file is
        // missing or can't be decoded gives DEFAULT_AVATAR; otherwise the decoded bitmap is shown.
        if (account.hasAvatar()) {
            // The file is decoded synchronously on the calling thread, usually the UI thread.
            Bitmap bitmap = loadBitmap(getContext(), account.userInfo.avatarAddress);
            if (bitmap == null) {
                avatar.setImageResource(DrawableRes.DEFAULT_AVATAR);
            } else {
                avatar.setImageBitmap(bitmap);
            }
        } else {
            avatar.setImageResource(DrawableRes.EMPTY_AVATAR);
        }
        if (simple) {
            primaryText.setText(account.userInfo.phone);
        } else {
            // In full mode the first line is the nickname, or the masked phone number when the
            // nickname is null or "". The second line always shows the full phone.
            if (account.hasAccount()) {
                String nickname = account.userInfo.nickName;
                if (TextUtils.isEmpty(nickname)) {
                    nickname = account.userInfo.maskedPhoneNumber;
                }
                primaryText.setText(nickname);
            } else {
                // Cards without an account show the fixed NO_ACCOUNT_TEXT string resource instead
                // of a name.
                primaryText.setText(StringIds.NO_ACCOUNT_TEXT);
            }
            secondaryText.setText(account.userInfo.phone);
        }
    }

    private static Bitmap loadBitmap(Context context, String addr) {
        File file = AvatarCache.getAvatarFile(context, addr);
        // Null is returned when the cache yields no file, a directory or a missing path;
        // decodeFile also returns null for unreadable data.
        if (file != null && file.isFile() && file.exists()){
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Simple cards swallow clicks; only full cards with a listener set forward them.
        if (simple) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onAction(v, account);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view together with the bound account.
     */
    public interface OnActionListener {

        void onAction(View action, PhoneAccount account);
    }
}
