/*
 * Binds and releases the sixteen view fields that MiAccountActivity marks with BindView. The
 * constructor looks up each view in the source tree and assigns it to the target. unbind clears
 * the same fields and drops the target, and may be called only once.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class MiAccountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; its null state is how unbind detects a second
     * call.
     */
    private MiAccountActivity target;

    /**
     * Each lookup requires the view to exist with the given type, and the quoted field description
     * goes into the error raised when it does not. A layout missing one of these ids therefore
     * fails here rather than later in the activity.
     */
    public MiAccountActivity_ViewBinding(MiAccountActivity target, View source) {
        this.target = target;

        // Ids come from ShopComponentIds, the same constants used in the BindView annotations and
        // in onClick.
        target.mPhotoLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.photoLayout, "field 'mPhotoLayout'", RelativeLayout.class);
        target.mHeadIconView = Utils.findRequiredViewAsType(source, ShopComponentIds.headIconView, "field 'mHeadIconView'", SimpleDraweeView.class);
        target.mNickNameLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.nickNameLayout, "field 'mNickNameLayout'", RelativeLayout.class);
        target.mNickNameView = Utils.findRequiredViewAsType(source, ShopComponentIds.nickNameView, "field 'mNickNameView'", CamphorTextView.class);
        target.mGenderLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.genderLayout, "field 'mGenderLayout'", RelativeLayout.class);
        target.mGenderView = Utils.findRequiredViewAsType(source, ShopComponentIds.genderView, "field 'mGenderView'", CamphorTextView.class);
        target.mBirthdayLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.birthdayLayout, "field 'mBirthdayLayout'", RelativeLayout.class);
        target.mBirthdayView = Utils.findRequiredViewAsType(source, ShopComponentIds.birthdayView, "field 'mBirthdayView'", CamphorTextView.class);
        target.mPasswordLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.passwordLayout, "field 'mPasswordLayout'", RelativeLayout.class);
        target.mPhoneLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.phoneLayout, "field 'mPhoneLayout'", RelativeLayout.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, ShopComponentIds.phoneView, "field 'mPhoneView'", CamphorTextView.class);
        target.mEmailLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.emailLayout, "field 'mEmailLayout'", RelativeLayout.class);
        target.mEmailView = Utils.findRequiredViewAsType(source, ShopComponentIds.emailView, "field 'mEmailView'", CamphorTextView.class);
        target.mAddressManagerLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.addressManagerLayout, "field 'mAddressManagerLayout'", RelativeLayout.class);
        target.mMiIdView = Utils.findRequiredViewAsType(source, ShopComponentIds.miIdView, "field 'mMiIdView'", CamphorTextView.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, ShopComponentIds.passwordView, "field 'mPasswordView'", CamphorTextView.class);
    }

    @Override
    public void unbind() {
        MiAccountActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer holds the
        // activity.
        this.target = null;
        // Each field is set to null so the activity drops its view references; code reading them
        // after unbind sees null.
        target.mPhotoLayout = null;
        target.mHeadIconView = null;
        target.mNickNameLayout = null;
        target.mNickNameView = null;
        target.mGenderLayout = null;
        target.mGenderView = null;
        target.mBirthdayLayout = null;
        target.mBirthdayView = null;
        target.mPasswordLayout = null;
        target.mPhoneLayout = null;
        target.mPhoneView = null;
        target.mEmailLayout = null;
        target.mEmailView = null;
        target.mAddressManagerLayout = null;
        target.mMiIdView = null;
        target.mPasswordView = null;
    }
}
