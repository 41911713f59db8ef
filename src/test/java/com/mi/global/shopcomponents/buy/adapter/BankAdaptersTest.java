/*
 * Binds single rows of EMIBankAdapter and BNPLBankAdapter outside any screen and checks what each
 * row shows. The bind helper creates a holder under a throwaway RecyclerView in a fresh activity
 * and binds it with an empty payload list. The EMI tests use it for the selected mark, the
 * disabled BFL row and the reuse of one holder at another position. The BNPL test uses it for the
 * logo chosen by img.
 */
package com.mi.global.shopcomponents.buy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.BNPLInfo;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The EMI and BNPL bank lists of the checkout: logos, the BFL row and the selected row. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class BankAdaptersTest {

    @Test
    public void emiListMarksTheSelectedRowAndDisablesAnOffBfl() {
        List<NewEmi> banks = new ArrayList<>();
        banks.add(emi("BFL", false, null));
        banks.add(emi("HDFC", true, "No cost EMI"));
        EMIBankAdapter adapter = new EMIBankAdapter(R.layout.item_pay_bank, banks);
        // Position 1 (HDFC) is selected, so only its row should show the selected mark. BFL at
        // position 0 should keep the mark gone and its row disabled.
        adapter.setSelectedPosition(1);

        BaseViewHolder bfl = bind(adapter, 0);
        BaseViewHolder hdfc = bind(adapter, 1);

        assertFalse(bfl.itemView.isEnabled());
        assertEquals(View.GONE, bfl.getView(R.id.iv_bank_selected_mark).getVisibility());
        assertEquals(View.VISIBLE, hdfc.getView(R.id.iv_bank_selected_mark).getVisibility());
        assertEquals("No cost EMI", hdfc.<android.widget.TextView>getView(R.id.tv_bank_emi_text).getText().toString());
    }

    @Test
    public void aRowReusedFromTheOffBflIsEnabledForTheNextBank() {
        List<NewEmi> banks = new ArrayList<>();
        banks.add(emi("BFL", false, null));
        banks.add(emi("HDFC", true, "No cost EMI"));
        EMIBankAdapter adapter = new EMIBankAdapter(R.layout.item_pay_bank, banks);

        BaseViewHolder row = bind(adapter, 0);
        // Rebinding the same holder at position 1 copies what RecyclerView recycling does. The row
        // last bound to the disabled BFL must come back enabled, with its EMI text shown.
        adapter.onBindViewHolder(row, 1, new ArrayList<>());

        assertTrue(row.itemView.isEnabled());
        assertEquals(View.VISIBLE, row.getView(R.id.tv_bank_emi_text).getVisibility());
        assertEquals("No cost EMI", row.<android.widget.TextView>getView(R.id.tv_bank_emi_text).getText().toString());
    }

    @Test
    public void bnplListTakesABundledLogoByImgAndClearsAnUnknownOne() {
        List<BNPLInfo> banks = new ArrayList<>();
        banks.add(bnpl("bfl"));
        // A null img has no bundled logo, so this row is expected to have no drawable at all.
        banks.add(bnpl(null));
        BNPLBankAdapter adapter = new BNPLBankAdapter(R.layout.item_pay_bank, banks);

        assertTrue(bind(adapter, 0).<SimpleDraweeView>getView(R.id.sdv_bank_logo).getDrawable() instanceof GradientDrawable);
        assertNull(bind(adapter, 1).<SimpleDraweeView>getView(R.id.sdv_bank_logo).getDrawable());
    }

    /**
     * The holder is created for the view type the adapter reports at that position, then bound
     * there. A new activity per call means holders never share a parent.
     */
    private static <T> BaseViewHolder bind(com.chad.library.adapter.base.BaseQuickAdapter<T, BaseViewHolder> adapter, int position) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position, new ArrayList<>());
        return holder;
    }

    /**
     * ncemi_text is the text the EMI row is expected to put in tv_bank_emi_text.
     */
    private static NewEmi emi(String key, boolean enable, String text) {
        NewEmi emi = new NewEmi();
        emi.key = key;
        emi.enable = enable;
        emi.ncemi_text = text;
        return emi;
    }

    /**
     * Every BNPL row is enabled here, so img is the only thing that differs between rows.
     */
    private static BNPLInfo bnpl(String img) {
        BNPLInfo info = new BNPLInfo();
        info.img = img;
        info.enable = true;
        return info;
    }
}
