/*
 * Screen that lists the regions from LocaleUtil.regions, hides the ones in the synced hide list,
 * and marks the current area as selected. Tapping a row moves the selection; confirm opens a
 * dialog, and accepting it calls LocaleUtil.changeRegion, shows a loading state for 1.5 seconds,
 * and then either relaunches the app or closes the screen. The static switchRegion path does the
 * same switch from any BaseActivity by area code, with a 2-second delay. regionItems and the
 * adapter's selectedIndex are the shared state linking list clicks to the confirm dialog.
 */
package com.mi.global.shop.locale;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.activity.LaunchActivity;
import com.mi.global.shop.model.SyncModel;
import com.mi.global.shop.widget.dialog.CustomCancelDialog;

import java.util.ArrayList;

public class SwitchRegionAcitivty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View homeView;
    private View confirmView;
    private View cancelView;
    
    private RegionListAdapter regionAdapter;
    /**
     * Holds only the visible regions, so positions here can differ from indexes in
     * LocaleUtil.regions.
     */
    private ArrayList<RegionListAdapter.RegionItem> regionItems = new ArrayList<RegionListAdapter.RegionItem>();
    
    private Handler handler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.locale_switch_region_activity);
        setTitle(R.string.switch_region_label);
        
        findViewById(R.id.title_right_bar).setVisibility(View.GONE);
        mCartView.setVisibility(View.INVISIBLE);
        
        homeView = findViewById(R.id.title_bar_home);
        homeView.setVisibility(View.VISIBLE);
        homeView.setOnClickListener(this);
        
        confirmView = findViewById(R.id.locale_switch_region_confirm);
        confirmView.setOnClickListener(this);
        
        cancelView = findViewById(R.id.locale_switch_region_cancel);
        cancelView.setOnClickListener(this);
        
        ListView regionListView = (ListView) findViewById(R.id.locale_switch_selection_list);
        regionAdapter = new RegionListAdapter(this);
        
        // Each region entry is read as area code, language code and display name.
        for (int i = 0; i < LocaleUtil.regions.length; i++) {
            String[] strings = LocaleUtil.regions[i];
            if(isAreaHidden(strings[0])){
            	continue;
            }
            RegionListAdapter.RegionItem regionItem = new RegionListAdapter.RegionItem();
            regionItem.areaCode = strings[0];
            regionItem.languageCode = strings[1];
            regionItem.displayName = strings[2];
            if (strings[0].equals(LocaleUtil.currentArea)) {
                regionItem.selected = true;
                // The index is the size before adding, which is the item's position in the
                // filtered list. For example, if region 0 is hidden and region 2 is current,
                // selectedIndex becomes 1.
                regionAdapter.selectedIndex = regionItems.size();
            } else {
                regionItem.selected = false;
            }
            regionItems.add(regionItem);
        }
        regionAdapter.setData(regionItems);
        regionListView.setAdapter(regionAdapter);
        regionListView.setOnItemClickListener(this);
        
        handler = new Handler();
    }
    
    /**
     * If no synced hide list exists, only LocaleUtil.hiddenArea is hidden; otherwise the synced
     * list alone decides and hiddenArea is ignored.
     */
    private boolean isAreaHidden(String areaCode){
    	if(SyncModel.data == null || SyncModel.data.hideArea == null){
    		if(LocaleUtil.hiddenArea.equals(areaCode)){
    			return true;
    		}else{
    			return false;
    		}
    	}else{
    		if(SyncModel.data.hideArea.contains(areaCode)){
    			return true;
    		}
    	}
    	return false;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            showConfirmDialog();
        } else if (v == homeView || v == cancelView) {
            // 0 equals Activity.RESULT_CANCELED.
            setResult(0);
            finish();
        }
    }
    
    @SuppressLint("StringFormatInvalid")
	private void showConfirmDialog() {
        CustomCancelDialog.Builder builder = new CustomCancelDialog.Builder(this);
        // selectedIndex is a position in the filtered list, so it indexes regionItems rather than
        // LocaleUtil.regions.
        int index = regionAdapter.selectedIndex;
        final String selectRegionName = regionItems.get(index).displayName;
        builder.setMessage(String.format(getString(R.string.switch_region_dialog_title), selectRegionName))
               .setCancelable(true)
               .setPositiveButton(getString(R.string.switch_region_dialog_confirm), new android.content.DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // The display name is passed so applyRegion can map it back to the
                       // full-array index, which the filtered position cannot give.
                       applyRegion(selectRegionName, dialog, which);
                   }
               }).setNegativeButton(getString(R.string.switch_region_dialog_cancel), null);
        Dialog customDialog = builder.create();
        customDialog.show();
        builder.applyLayout();
    }
    
    private void applyRegion(String regionName, DialogInterface dialog, int which) {
        // Gives the first region with this display name, or -1 if none matches.
        int regionId = getSelectCountryId(regionName);
        // The switch runs before the loading view appears; the delay only postpones the restart or
        // the close.
        final boolean success = LocaleUtil.changeRegion(regionId, true);
        showLoading();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finishSwitch(success);
            }
        },1500);
    }

    private void finishSwitch(boolean success) {
        hideLoading();
        // On success reLaunchApp ends the process, so finish below is reached only on failure.
        if (success) {
            reLaunchApp(this);
        } else {
            setResult(0);
        }
        finish();
    }
    
    /**
     * Starts LaunchActivity in a new task with the old task cleared, then kills the process so all
     * in-memory state is rebuilt under the new region.
     */
    public static void reLaunchApp(Context context) {
        Intent mStartActivity = new Intent(context, LaunchActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<RegionListAdapter.RegionItem> adapter = regionAdapter.getData();
        regionAdapter.selectedIndex = position;
        // Exactly one item ends up selected, matching selectedIndex.
        for (int i = 0; i < adapter.size(); i++) {
            adapter.get(i).selected = position == i ? true : false;
        }
        // The same list is passed back to setData to make the adapter redraw the changed
        // selection.
        regionAdapter.setData(adapter);
    }
    
    /**
     * Compares display names exactly and returns the index in LocaleUtil.regions, or -1 with no
     * match.
     */
    public int getSelectCountryId(String name) {
        for (int i = 0; i < LocaleUtil.regions.length; i++) {
            String[] item = LocaleUtil.regions[i];
            if (name.equals(item[2])) {
                return i;
                
            }
        }
        return -1;
    }
    
    public static void switchRegion(BaseActivity activity, String region) {
        int index = -1;
        // Area codes are compared ignoring case and the loop does not break, so the last matching
        // entry wins. Hidden areas are not filtered on this path.
        for (int i = 0; i < LocaleUtil.regions.length; i++) {
            String[] item = LocaleUtil.regions[i];
            if (region.equalsIgnoreCase(item[0])) {
                index = i;
            }
        }
        // An unknown area code returns without a switch or a loading state.
        if(index == -1){
        	return;
        }
        switchRegionByIndex(activity, index);
        
    }
    
    private static void switchRegionByIndex(BaseActivity activity, int index) {
        final boolean success = LocaleUtil.changeRegion(index, true);
        activity.showLoading();
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartAfterSwitch(activity, success);
            }
        },2000);
    }
    
    /**
     * On failure only the loading state is cleared and the activity stays open, unlike
     * finishSwitch, which also finishes its screen.
     */
    private static void restartAfterSwitch(BaseActivity activity, boolean success) {
        activity.hideLoading();
        if (success) {
            reLaunchApp(activity);
        }
    }
    
}
