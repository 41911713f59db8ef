/*
 * Shows one screen holding a vertical RecyclerView and opens the shopping cart when the base
 * activity asks for it. onCreate sets the content layout and then calls initRecyclerView. That
 * method looks up the RecyclerView, gives it a linear layout manager, builds sample items of three
 * kinds and attaches the adapter field.
 */
package com.mi.global.shop.activity;

import com.mi.global.shopcomponents.activity.BaseActivity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.ObjectListItem;
import com.xiaomi.shopviews.model.item.ViewListItem;
import com.xiaomi.shopviews.model.item.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonConfigActivity extends BaseActivity {
    private static final String TAG = CommonConfigActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private HomeRvAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_config_act);
        // Must run after setContentLayout, because initRecyclerView finds its view in that layout;
        // called earlier, the lookup would find nothing.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // LinearLayoutManager with only a context lays items out in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //fake data
        ViewListItem viewListItem = new ViewListItem();
        // Three entries, each built from an image URL, a product page URL and a numeric-looking
        // string, in that argument order.
        viewListItem.items.addAll(Arrays.asList(
                new ViewListItem.ViewEntry(
                        "http://images.shop.example/webfile/globalimg/in/cms/534B47B6-26CE-B285-19E3-6541A202C214!720x99999!70.jpg",
                        "http://store.shop.example/in/redmi-note5/?viewId=HWAAf85ae390a854fef5227577cde15b32b4+13_71_0&RNType=product&product_id=redmi-note5",
                        "123546"
                ),
                new ViewListItem.ViewEntry(
                        "http://images.shop.example/webfile/globalimg/in/cms/0AB209FE-5DED-5B3B-8E23-B9025147CD92!720x99999!70.jpg",
                        "http://store.shop.example/in/redmi-5/?viewId=HWAA59b380c8db7b05684025837caf4ef092+13_71_1&RNType=product&product_id=redmi-5",
                        "778454231"
                ),
                new ViewListItem.ViewEntry(
                        "http://images.shop.example/webfile/globalimg/in/cms/119371DB-15FD-24FC-647E-B916D6DC2E57!720x99999!70.jpg",
                        "http://store.shop.example/in/redmi-5a/?viewId=HWAA66815a67ad6b9e93c9dfbe7a003a3f6a+13_71_2&RNType=product&product_id=redmi-5a",
                        "99999"
                )
        ));
        ObjectListItem objectListItem = new ObjectListItem();
        // A VideoItem wraps a single VideoInfo, filled below with video URL, cover image URL,
        // title and content.
        VideoItem videoItem = new VideoItem();
        VideoItem.VideoInfo i = new VideoItem.VideoInfo();
        i.videoUrl = "http://media.example/video/gospot.mp4";
        i.coverUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1527767082937&di=4ce26acf4c208205bf77460c8c7aa5e6&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2Fa50f4bfbfbedab646acef914fd36afc378311ea1.jpg";
        i.title = "testTitle";
        i.content = "testContent";
        videoItem.item = i;

        // Items are added in display order: the view list, then the object list, then the video.
        List<Object> list = new ArrayList<>();
        list.add(viewListItem);
        list.add(objectListItem);
        list.add(videoItem);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Overrides the base activity's cart hook so this screen opens the V2 cart.
     */
    @Override
    public void startCartActivity() {
        Intent i = new Intent(this, ShoppingCartActivityV2.class);
        // Request code 22 comes back in onActivityResult, letting this activity tell the cart's
        // result apart from other launches.
        startActivityForResult(i, 22);
    }
}
