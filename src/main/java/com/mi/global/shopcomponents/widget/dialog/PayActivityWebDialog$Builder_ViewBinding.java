/*
 * Wires a PayActivityWebDialog.Builder's close icon and image view to views found by id in an
 * inflated layout, and ButterKnife.bind calls its constructor during create().
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;

public class PayActivityWebDialog$Builder_ViewBinding
	implements Unbinder {
	public PayActivityWebDialog$Builder_ViewBinding(PayActivityWebDialog.Builder builder, View view) {
		// A missing id or a wrong view type makes the lookup throw, naming the field.
		builder.ivClose = Utils.findRequiredViewAsType (view, IdRes.iv_activity_close, "field 'ivClose'", ImageView.class);
		builder.ivActivityImage = Utils.findRequiredViewAsType (view, IdRes.iv_activity_image, "field 'ivActivityImage'", SimpleDraweeView.class);
	}

	@Override
	public void unbind() {
		// Nothing to release.
	}
}
