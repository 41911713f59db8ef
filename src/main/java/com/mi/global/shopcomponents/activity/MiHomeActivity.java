/*
 * Shows a list screen that merges store entries fetched from the server with fixed entries built
 * from string resources. onCreate sets the layout and binds mListView. initData then shows a
 * loader, attaches an empty MiHomeListAdapter and queues a GsonRequest for MiHomeResult. Both
 * request callbacks hide the loader and call addStoreItems, so the fixed entries appear whether or
 * not the request succeeds. homeResult holds the single list given to the adapter: server stores
 * are appended first, then the fixed entries are placed around them.
 */
package com.mi.global.shopcomponents.activity;

import com.mi.global.shopcomponents.IdRes;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.adapter.MiHomeListAdapter;
import com.mi.global.shopcomponents.newmodel.usercenter.MiHomeResult;
import com.mi.global.shopcomponents.request.GsonRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.global.shopcomponents.widget.BaseListView;
import com.mi.util.RequestManager;

public class MiHomeActivity extends BaseActivity {
    private static final String TAG = "MiHomeActivity";

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(IdRes.mi_home_list)
    BaseListView mListView;

    private MiHomeListAdapter listAdapter;
    /**
     * Accumulates the combined list handed to the adapter; it is created once per activity
     * instance.
     */
    private MiHomeResult homeResult;

    public MiHomeActivity() {
        this.homeResult = new MiHomeResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(LayoutRes.activity_mi_home);
        // Must follow setCustomContentView, because binding looks up mi_home_list in the inflated
        // layout; initData relies on mListView already being set.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        showLoading();
        setTitle(getString(StringRes.mi_home_title));

        this.listAdapter = new MiHomeListAdapter(this);
        mListView.setAdapter(this.listAdapter);

        RequestCallback requestCallback = new RequestCallback<MiHomeResult>() {
            @Override
            public void success(MiHomeResult data) {
                MiHomeActivity.this.hideLoading();
                // Server stores are added only when the response carries a data object; otherwise
                // just the fixed entries are shown.
                if (data.data != null) {
                    MiHomeActivity.this.homeResult.data.storelist.addAll(data.data.storelist);
                }
                MiHomeActivity.this.addStoreItems();
            }

            @Override
            public void error(String error) {
                super.error(error);
                MiHomeActivity.this.hideLoading();
                // On failure the fixed entries are still built and shown.
                MiHomeActivity.this.addStoreItems();
            }
        };
        Request<MiHomeResult> request = new GsonRequest<MiHomeResult>(ApiUrls.getMiHomeUrl(), MiHomeResult.class, null, requestCallback);
        // Tagging with TAG lets Volley find this request by its tag, for example to cancel it.
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Wraps the current storelist with fixed entries: a banner (type 1) is inserted at index 0,
     * then an intro (type 2) and three links (type 3) are appended. If the server returned 4
     * stores into an empty list, the adapter gets 9 items: banner, 4 stores, intro, link 1, link
     * 2, link 3.
     */
    private void addStoreItems() {
        MiHomeResult.MiHomeAddressData addressData;
        addressData = new MiHomeResult.MiHomeAddressData();
        addressData.url = getString(StringRes.mi_home_banner_url);
        addressData.type = 1;
        homeResult.data.storelist.add(0, addressData);

        addressData = new MiHomeResult.MiHomeAddressData();
        addressData.title =  getString(StringRes.mi_home_intro_title);
        addressData.content = getString(StringRes.mi_home_intro_content);
        addressData.type = 2;
        homeResult.data.storelist.add(addressData);

        addressData = new MiHomeResult.MiHomeAddressData();
        addressData.url = getString(StringRes.mi_home_first_link_url);
        addressData.title = getString(StringRes.mi_home_first_link_title);
        addressData.content = getString(StringRes.mi_home_first_link_content);
        addressData.type = 3;
        homeResult.data.storelist.add(addressData);

        addressData = new MiHomeResult.MiHomeAddressData();
        addressData.url = getString(StringRes.mi_home_second_link_url);
        addressData.title = getString(StringRes.mi_home_second_link_title);
        addressData.content = getString(StringRes.mi_home_second_link_content);
        addressData.type = 3;
        homeResult.data.storelist.add(addressData);

        addressData = new MiHomeResult.MiHomeAddressData();
        addressData.url = getString(StringRes.mi_home_third_link_url);
        addressData.title = getString(StringRes.mi_home_third_link_title);
        addressData.content = getString(StringRes.mi_home_third_link_content);
        addressData.type = 3;
        homeResult.data.storelist.add(addressData);

        listAdapter.setItems(homeResult.data.storelist);
    }

}
