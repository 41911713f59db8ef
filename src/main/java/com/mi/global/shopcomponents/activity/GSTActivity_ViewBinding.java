/*
 * Fills the view fields of a GSTActivity from a view hierarchy, so the activity can read and
 * change its GST entry field, buttons, address block, question view and error tip once its layout
 * exists. All lookups run once in the constructor against the given source view, and unbind leaves
 * those fields as they are.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.QuestionView;
import com.mi.global.shopcomponents.widget.XEditText;

public class GSTActivity_ViewBinding implements Unbinder {
    /**
     * Expects source to contain every listed id. Butter Knife's Utils throws an
     * IllegalStateException naming the field in the quoted string when one is absent, so a layout
     * missing any of these views fails here rather than later.
     */
    public GSTActivity_ViewBinding(GSTActivity target, View source) {
        target.edGst = Utils.findRequiredViewAsType(source, IdRes.ed_gst, "field 'edGst'", XEditText.class);
        target.bgGst = Utils.findRequiredViewAsType(source, IdRes.bg_gst, "field 'bgGst'", CustomEditTextView.class);
        target.btGst = Utils.findRequiredViewAsType(source, IdRes.bt_gst, "field 'btGst'", Button.class);
        target.btGstCancel = Utils.findRequiredViewAsType(source, IdRes.bt_gst_cancel, "field 'btGstCancel'", Button.class);
        // addressView, addressContent and addAddressView are looked up as plain View, so a widget
        // of any type with the id is accepted.
        target.addressView = Utils.findRequiredView(source, IdRes.address_view, "field 'addressView'");
        target.addressContent = Utils.findRequiredView(source, IdRes.address_content, "field 'addressContent'");
        target.consigneeTextView = Utils.findRequiredViewAsType(source, IdRes.consignee_text_view, "field 'consigneeTextView'", CustomTextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, IdRes.phone_text_view, "field 'phoneTextView'", CustomTextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, IdRes.address_text_view, "field 'addressTextView'", CustomTextView.class);
        target.addAddressView = Utils.findRequiredView(source, IdRes.add_address_view, "field 'addAddressView'");
        target.questionView = Utils.findRequiredViewAsType(source, IdRes.question_view, "field 'questionView'", QuestionView.class);
        target.gstCheckErrorTip = Utils.findRequiredViewAsType(source, IdRes.gst_check_error_tip, "field 'gstCheckErrorTip'", TextView.class);
    }

    @Override
    public void unbind() {
        // The bound views stay set; the holder is dropped with its view.
    }
}
