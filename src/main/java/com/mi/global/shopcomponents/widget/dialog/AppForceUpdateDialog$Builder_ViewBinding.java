/*
 * Fills the view fields of an AppForceUpdateDialog.Builder from the dialog layout and clears them
 * again. It pairs with the Builder's BindView annotations: when create() calls ButterKnife.bind
 * with the Builder and the inflated view, this constructor assigns all eight fields. unbind nulls
 * them and drops the target, after which the Builder's view fields can no longer be used.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.AutoScrollViewPager;
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

public class AppForceUpdateDialog$Builder_ViewBinding implements Unbinder {
    private AppForceUpdateDialog.Builder target;

    public AppForceUpdateDialog$Builder_ViewBinding(AppForceUpdateDialog.Builder target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of the wrong class throws, with the
        // quoted field name in the message, and any fields after it stay unassigned.
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tvTitle'", CamphorTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, ViewIds.tv_content, "field 'tvContent'", CamphorTextView.class);
        target.vpDesc = Utils.findRequiredViewAsType(source, ViewIds.vp_desc, "field 'vpDesc'", AutoScrollViewPager.class);
        target.indicatorDescDesc = Utils.findRequiredViewAsType(source, ViewIds.indicator_desc_desc, "field 'indicatorDescDesc'", CirclePageIndicator.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, ViewIds.btn_update, "field 'btnUpdate'", CamphorButton.class);
        target.btnGoogle = Utils.findRequiredViewAsType(source, ViewIds.btn_google, "field 'btnGoogle'", LinearLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, ViewIds.tv_progress, "field 'tvProgress'", CamphorTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, ViewIds.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AppForceUpdateDialog.Builder target = this.target;
        // A second call throws here, because the target reference is cleared just below, before
        // the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.vpDesc = null;
        target.indicatorDescDesc = null;
        target.btnUpdate = null;
        target.btnGoogle = null;
        target.tvProgress = null;
        target.progressBar = null;
    }
}
