/*
 * Looks up the six views that an entrance row's holder needs inside the row view and stores them
 * in the holder's fields, then nulls those fields again on unbind. Each lookup uses the
 * ButterKnife required-view helpers, so a row layout missing one of these ids fails when the
 * binding is built, not later when the field is first used.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class UserCentralEntranceRecyclerViewAdapter$EntranceViewHolder_ViewBinding implements Unbinder {
    private UserCentralEntranceRecyclerViewAdapter.EntranceViewHolder target;

    public UserCentralEntranceRecyclerViewAdapter$EntranceViewHolder_ViewBinding(UserCentralEntranceRecyclerViewAdapter.EntranceViewHolder target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(source, ViewIds.entrance_root, "field 'rootView'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, ViewIds.entrance_title, "field 'titleTv'", CamphorTextView.class);
        target.updateIv = Utils.findRequiredViewAsType(source, ViewIds.entrance_update_icon, "field 'updateIv'", ImageView.class);
        target.newTagTv = Utils.findRequiredViewAsType(source, ViewIds.entrance_new_tag, "field 'newTagTv'", CamphorTextView.class);
        target.addEamilText = Utils.findRequiredViewAsType(source, ViewIds.entrance_add_email, "field 'addEamilText'", CamphorTextView.class);
        // The divider is bound as a plain View with no type check, because the adapter only ever
        // changes its visibility.
        target.divider = Utils.findRequiredView(source, ViewIds.entrance_divider, "field 'divider'");
    }

    public void unbind() {
        // The target is read into a local and the field is cleared first, so a second unbind finds
        // null and throws below instead of clearing the fields twice.
        UserCentralEntranceRecyclerViewAdapter.EntranceViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.rootView = null;
            target.titleTv = null;
            target.updateIv = null;
            target.newTagTv = null;
            target.addEamilText = null;
            target.divider = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
