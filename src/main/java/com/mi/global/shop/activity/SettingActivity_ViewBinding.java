/*
 * Connects SettingActivity's lvSetting field to the lv_setting list view in the source view,
 * throwing if that view is missing, and clears the field again on unbind.
 */
package com.mi.global.shop.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.BaseListView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        target.lvSetting = Utils.findRequiredViewAsType(source, R.id.lv_setting, "field 'lvSetting'", BaseListView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvSetting = null;
    }
}
