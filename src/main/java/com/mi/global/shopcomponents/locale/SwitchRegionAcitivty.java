/*
 * Lets the user pick a shop region from a list and switch to it, and offers static helpers that
 * switch region by code from other screens. onCreate builds regions from
 * RegionManager.getRegions(), skipping hidden codes and marking the current one, and row taps move
 * the single selection. Confirming opens a dialog, then maps the chosen name back to its table
 * index, calls RegionManager.switchRegion and shows loading. After a delay it either relaunches
 * the app or closes. reLaunchApp starts the launch route in a fresh task and then ends the current
 * process.
 */
package com.mi.global.shopcomponents.locale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import router.RouterManager;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.StringIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncData;
import com.mi.global.shopcomponents.widget.CommonButton;
import com.mi.global.shopcomponents.widget.dialog.CustomCancelDialog;

import java.util.ArrayList;
import java.util.List;

import app.locale.MiLocaleEntity;
import app.locale.RegionManager;

public class SwitchRegionAcitivty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View backView;
    private CommonButton confirmButton;
    private View cancelView;
    private RegionAdapter regionAdapter;
    private ArrayList<RegionAdapter.RegionItem> regions = new ArrayList<>();
    private Handler handler;

    /**
     * Without sync data or its hideArea list, only the "fr" code is hidden; once hideArea exists
     * it alone decides, so "fr" is shown unless it is listed.
     */
    private boolean isHiddenRegion(String elem) {
        NewSyncData data = SyncModel.data;
        if (data == null || data.hideArea == null) {
            if ("fr".equals(elem)) {
                return true;
            }
        } else if (data.hideArea.contains(elem)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(LayoutIds.activity_switch_region);
        setTitle(StringIds.switch_region_title);
        findViewById(ViewIds.title_bar_right).setVisibility(View.GONE);
        mCartView.setVisibility(View.INVISIBLE);

        backView = findViewById(ViewIds.title_bar_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        confirmButton = (CommonButton) findViewById(ViewIds.switch_region_confirm);
        confirmButton.setOnClickListener(this);
        cancelView = findViewById(ViewIds.switch_region_cancel);
        cancelView.setOnClickListener(this);
        ListView countryListView = (ListView) findViewById(ViewIds.region_list);

        regionAdapter = new RegionAdapter(this);
        // Each region of RegionManager.getRegions() gives code, label (its language) and name.
        // Hidden rows are skipped, so list positions can differ from table indexes.
        List<MiLocaleEntity> allRegions = RegionManager.getRegions();
        for (int i = 0; i < allRegions.size(); i++) {
            MiLocaleEntity oneRegion = allRegions.get(i);
            if (isHiddenRegion(oneRegion.getRegion())) {
                continue;
            }
            RegionAdapter.RegionItem regionItem = new RegionAdapter.RegionItem();
            regionItem.regionCode = oneRegion.getRegion();
            regionItem.regionLabel = oneRegion.getLan();
            regionItem.regionName = oneRegion.getDes();
            // When no code equals RegionManager.region, no row is marked selected and
            // selectedPosition keeps the adapter's starting value.
            if (oneRegion.getRegion().equals(RegionManager.region)) {
                regionItem.selected = true;
                // position within the filtered list, not the full region table
                regionAdapter.selectedPosition = regions.size();
            } else {
                regionItem.selected = false;
            }
            regions.add(regionItem);
        }
        regionAdapter.replaceData(regions);
        countryListView.setAdapter(regionAdapter);
        countryListView.setOnItemClickListener(this);

        // Created on the main thread in onCreate, so the delayed confirm task runs there too.
        handler = new Handler();
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            showConfirmDialog();
        } else if (view == backView || view == cancelView) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void showConfirmDialog() {
        CustomCancelDialog.Builder builder = new CustomCancelDialog.Builder(SwitchRegionAcitivty.this);
        // selectedPosition indexes the filtered regions list, not RegionManager.getRegions().
        final String country = regions.get(regionAdapter.selectedPosition).regionName;
        // The region name fills the placeholder of the localized confirmation message.
        builder.setMessage(String.format(getString(StringIds.switch_region_confirm_message), country))
                .setCancelable(true)
                .setPositiveButton(getString(StringIds.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmSwitch(country, dialog, which);
                    }
                })
                .setNegativeButton(getString(StringIds.cancel), null);
        builder.create().show();
        builder.setupDialogWindow();
    }

    private void onConfirmSwitch(String country, DialogInterface dialog, int which) {
        // switchRegion takes a row index in the full table, so the chosen name is mapped back to
        // that index. Because the match is by display name, region names must be unique.
        int countryId = getSelectCountryId(country);
        final boolean isSameCountry = RegionManager.switchRegion(countryId, true, true);
        showLoading();
        // The 1500 ms pause keeps the loading indicator up before the screen finishes; finish()
        // runs on both paths.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A true result from switchRegion relaunches the app. Otherwise the screen only
                // closes with RESULT_CANCELED.
                if (isSameCountry) {
                    reLaunchApp(SwitchRegionAcitivty.this);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        }, 1500);
    }

    /**
     * Returns the first row whose display name equals countryName exactly, or -1 when none does;
     * for names A, B, C and "B" the result is 1.
     */
    public int getSelectCountryId(String countryName) {
        int countryId = -1;
        List<MiLocaleEntity> allRegions = RegionManager.getRegions();
        for (int id = 0; id < allRegions.size(); id++) {
            if (countryName.equals(allRegions.get(id).getDes())) {
                countryId = id;
                break;
            }
        }
        return countryId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's own list is updated in place so exactly one row is selected, and position
        // is a row in the filtered list. For example, tapping row 2 of four sets only
        // items[2].selected.
        ArrayList<RegionAdapter.RegionItem> items = regionAdapter.getData();
        regionAdapter.selectedPosition = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = (position == i);
        }
        regionAdapter.replaceData(items);
    }

    /**
     * Codes match case-insensitively, so "IN" finds "in". The loop has no break, so the last
     * matching row wins. An unknown code returns with nothing switched and no loading shown.
     */
    public static void switchRegion(BaseActivity ctx, final String country) {
        int id = -1;
        List<MiLocaleEntity> allRegions = RegionManager.getRegions();
        for (int i = 0; i < allRegions.size(); i++) {
            if (country.equalsIgnoreCase(allRegions.get(i).getRegion())) {
                id = i;
            }
        }
        if (id == -1) {
            return;
        }
        switchToCountry(ctx, id);
    }

    private static void switchToCountry(final BaseActivity ctx, int id) {
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the main thread; the relaunch check follows 2000 ms later.
        final boolean isSameCountry = RegionManager.switchRegion(id, true, true);
        ctx.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingAndRelaunch(ctx, isSameCountry);
            }
        }, 2000);
    }

    private static void hideLoadingAndRelaunch(BaseActivity ctx, boolean isSameCountry) {
        ctx.hideLoading();
        // When switchRegion returns false, the loading indicator is hidden and the caller stays
        // where it is.
        if (isSameCountry) {
            reLaunchApp(ctx);
        }
    }

    public static void reLaunchApp(Context ctx) {
        // NEW_TASK together with CLEAR_TASK drops the existing task stack before the launch screen
        // starts.
        RouterManager.getInstance()
                .build("/home/launch")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(ctx);
        // The launch navigation is issued first; killing the process then ends this call, so
        // nothing after reLaunchApp runs.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
