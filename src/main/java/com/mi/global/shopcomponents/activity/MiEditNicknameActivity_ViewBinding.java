/*
 * Wires MiEditNicknameActivity's three view fields to views found under the given root, and routes
 * clicks on the confirm button and delete icon to the activity's handlers. The constructor fills
 * the fields and attaches the listeners. unbind clears both, and a second unbind throws.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorEditTextView;

public class MiEditNicknameActivity_ViewBinding implements Unbinder {
    private MiEditNicknameActivity target;

    /**
     * The raw view is kept here so unbind can detach its listener after the activity's field has
     * been nulled.
     */
    private View btnConfirm;

    private View ivDelete;

    public MiEditNicknameActivity_ViewBinding(final MiEditNicknameActivity target, View source) {
        this.target = target;

        target.mNickNameView = Utils.findRequiredViewAsType(source, ShopComponentIds.nick_name_view, "field 'mNickNameView'", CamphorEditTextView.class);
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, ShopComponentIds.btn_confirm, "field 'btnConfirm' and method 'onConfirmClicked'");
        target.btnConfirm = Utils.castView(view, ShopComponentIds.btn_confirm, "field 'btnConfirm'", CamphorButton.class);
        this.btnConfirm = view;
        // The debouncing listener drops clicks that follow too quickly, so a double tap does not
        // call onConfirmClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, ShopComponentIds.iv_delete, "field 'ivDelete' and method 'onDeleteClicked'");
        target.ivDelete = Utils.castView(view, ShopComponentIds.iv_delete, "field 'ivDelete'", ImageView.class);
        this.ivDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, which falls through to the exception.
        MiEditNicknameActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mNickNameView = null;
            target.btnConfirm = null;
            target.ivDelete = null;
            this.btnConfirm.setOnClickListener(null);
            this.btnConfirm = null;
            this.ivDelete.setOnClickListener(null);
            this.ivDelete = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
