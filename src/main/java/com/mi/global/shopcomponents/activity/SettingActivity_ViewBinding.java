/*
 * Holds SettingActivity's view binding. The constructor finds the required lv_setting view in
 * source and stores it in the target's lvSetting field, and unbind clears that field.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.BaseListView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.lvSetting = Utils.findRequiredViewAsType(source, ViewIds.lv_setting, "field 'lvSetting'", BaseListView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSetting = null;
    }
}
