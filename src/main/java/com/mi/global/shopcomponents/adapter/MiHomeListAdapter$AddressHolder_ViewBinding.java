/*
 * Binds the six views of an address row onto a MiHomeListAdapter.AddressHolder. The constructor
 * looks up each id in the given row view, casts it to the field's widget type and stores it in the
 * matching holder field. ButterKnife.bind on an AddressHolder finds this class by the holder's
 * binary name plus _ViewBinding. Each lookup fails with an error naming the field when its id is
 * missing or has another type, so the address row layout must contain all six ids.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class MiHomeListAdapter$AddressHolder_ViewBinding implements Unbinder {
    public MiHomeListAdapter$AddressHolder_ViewBinding(MiHomeListAdapter.AddressHolder target, View view) {
        target.mAddressTitleView = Utils.findRequiredViewAsType(view, IdRes.address_title, "field 'mAddressTitleView'", CustomTextView.class);
        target.mAddressDetailView = Utils.findRequiredViewAsType(view, IdRes.address_detail, "field 'mAddressDetailView'", CustomTextView.class);
        target.mAddressTimeView = Utils.findRequiredViewAsType(view, IdRes.address_time, "field 'mAddressTimeView'", CustomTextView.class);
        target.mAddressMobileView = Utils.findRequiredViewAsType(view, IdRes.address_mobile, "field 'mAddressMobileView'", CustomTextView.class);
        target.mAddressDetailParent = Utils.findRequiredViewAsType(view, IdRes.address_detail_parent, "field 'mAddressDetailParent'", RelativeLayout.class);
        target.mAddressMobileParent = Utils.findRequiredViewAsType(view, IdRes.address_mobile_parent, "field 'mAddressMobileParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The bound views stay set; the holder is dropped with its view.
    }
}
