/*
 * Shows a dialog anchored to the bottom of the screen that lists the gift items of a GiftInfoData
 * in a vertical RecyclerView. The list is backed by GiftChooseAdapter, which also receives the
 * dialog itself and selectedGoodsId. The choice listener is stored in the adapter, so callers
 * build the dialog, attach the listener through the chained setter and then show it.
 */
package com.mi.global.shop.cart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shop.ViewIds;
import com.mi.global.shop.cart.adapter.GiftChooseAdapter;
import com.mi.global.shopcomponents.cart.model.CartItemData;
import com.mi.global.shopcomponents.cart.model.GiftInfoData;

import java.util.ArrayList;

public final class GiftChooseDialog extends Dialog {
    private final GiftChooseAdapter adapter;

    public interface OnGiftChosenListener {
        void onGiftChosen(CartItemData cartItemData, GiftChooseDialog giftChooseDialog);
    }

    public GiftChooseDialog(Context context, GiftInfoData giftInfoData, String selectedGoodsId) {
        super(context, R.style.LoginDialogStyle);
        // giftInfoData must not be null; its items list is handed to the adapter.
        ArrayList<CartItemData> items = giftInfoData.items;
        this.adapter = new GiftChooseAdapter(context, items, this, selectedGoodsId);
        setContentView(R.layout.dialog_gift_choose);
        Window window = getWindow();
        // getWindow can return null, in which case the padding, size and gravity changes are
        // skipped.
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(-1, -2);
            window.setGravity(80);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(1);
        RecyclerView listForLayout = (RecyclerView) findViewById(ViewIds.Id.rv_gift_choose_list);
        listForLayout.setLayoutManager(linearLayoutManager);
        RecyclerView listForAdapter = (RecyclerView) findViewById(ViewIds.Id.rv_gift_choose_list);
        listForAdapter.setAdapter(this.adapter);
    }

    /**
     * Returns this dialog so the call can be chained before show().
     */
    public final GiftChooseDialog setOnGiftChosenListener(OnGiftChosenListener onGiftChosenListener) {
        this.adapter.setListener(onGiftChosenListener);
        return this;
    }
}
