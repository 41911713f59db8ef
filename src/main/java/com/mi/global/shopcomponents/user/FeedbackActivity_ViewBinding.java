/*
 * Connects a FeedbackActivity to the views of an inflated layout and later detaches it. The
 * constructor looks up each view by its id in source, checks its class and stores it in the
 * matching activity field. unbind clears those fields and may be called only once.
 */
package com.mi.global.shopcomponents.user;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.CommonButton;
import com.xiaomi.elementcell.font.CamphorEditTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class throws, with the
        // quoted field name in the message. The layout must therefore contain all five views.
        target.feedbackContent = Utils.findRequiredViewAsType(source, ViewIds.feedback_content, "field 'feedbackContent'", CamphorEditTextView.class);
        target.feedbackInfo = Utils.findRequiredViewAsType(source, ViewIds.feedback_info, "field 'feedbackInfo'", CamphorEditTextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, ViewIds.btn_submit, "field 'btnSubmit'", CommonButton.class);
        target.mGridView = Utils.findRequiredViewAsType(source, ViewIds.grid_view, "field 'mGridView'", GridView.class);
        target.mImageCountTipView = Utils.findRequiredViewAsType(source, ViewIds.image_count_tip, "field 'mImageCountTipView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Because the stored target is cleared right after this check, a second unbind call throws
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackContent = null;
        target.feedbackInfo = null;
        target.btnSubmit = null;
        target.mGridView = null;
        target.mImageCountTipView = null;
    }
}
