/*
 * Shows the gallery items passed in the launching intent in a swipeable pager, with a page
 * counter, a jump control that opens the current item's link in WebActivity, and a like control
 * for the material. initData reads the extras, initView builds the pager and counters from them,
 * and bindListeners wires the page and click handlers. hadLiked tracks whether the like is shown,
 * and stops a second like. curIsLiked becomes true only when the like request succeeds. Closing or
 * pressing back then sets DISCOVER_IMAGES_RESULT_CODE as the result, so the caller can tell that a
 * like was confirmed.
 */
package com.mi.global.shopcomponents.widget.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.newmodel.discover.NewDiscoverGalleryLikeData;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.shopviews.model.item.DiscoverExtendedGalleryBean;

import account.AccountManager;
import logging.Logger;
import com.mi.util.RequestManager;
import pager.DiscoverPagerAdapter;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverImageViewerActivity extends BaseActivity {

    private static final String TAG = DiscoverImageViewerActivity.class.getSimpleName();
    public static final String EXTRA_URLS = "EXTRA_URLS";
    public static final String EXTRA_START_INDEX = "EXTRA_START_INDEX";
    public static final String EXTRA_HAD_LIKED = "EXTRA_HAD_LIKED";
    public static final String EXTRA_LIKED_NUMBER = "EXTRA_LIKED_NUMBER";
    public static final String EXTRA_MATERIAL_ID = "EXTRA_MATERIAL_ID";

    /**
     * Set as the result only when a like was confirmed by the server in this session; otherwise
     * the result is left unset.
     */
    public static final int DISCOVER_IMAGES_RESULT_CODE = 32;

    private TextView likeCountView;
    private TextView jumpButton;

    private ViewPager viewPager;

    private TextView pageCounter;

    private TextView totalCounter;

    private View bottomBar;

    private DiscoverPagerAdapter adapter;

    private RelativeLayout jumpLayout;

    private RelativeLayout closeLayout;

    private RelativeLayout likeLayout;

    private ImageView likeIcon;

    /**
     * Raw list whose entries are cast to DiscoverExtendedGalleryBean wherever they are read.
     */
    private List galleryItems;

    private int currentIndex;

    /**
     * Starts from the EXTRA_HAD_LIKED extra and turns true on the first like tap, after which
     * further taps do nothing.
     */
    private boolean hadLiked = false;

    /**
     * Becomes true only in the success callback of likeMaterial, never from the intent.
     */
    private boolean curIsLiked = false;

    /**
     * Kept as text because it is shown as-is and arrives as a string extra.
     */
    private String likedNumber = "";

    private String materialId = "";

    public boolean isCurIsLiked() {
        return curIsLiked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_discover_image_viewer);
        init();
    }

    private void init() {
        initData();
        // initData may already have called finish() for an empty list; stopping here avoids
        // building views over no items.
        if (!isActivityAlive(this)) {
            return;
        }
        initView();
        bindListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        // Any exception here, such as a missing or non-numeric start index, skips what is read
        // after it; the start index is read last among the extras and then stays 0.
        try {
            galleryItems = intent.getParcelableArrayListExtra(EXTRA_URLS);
            hadLiked = intent.getBooleanExtra(EXTRA_HAD_LIKED, false);
            likedNumber = intent.getStringExtra(EXTRA_LIKED_NUMBER);
            materialId = intent.getStringExtra(EXTRA_MATERIAL_ID);
            curIsLiked = false;
            currentIndex = Integer.parseInt(intent.getStringExtra(EXTRA_START_INDEX));
            // Wraps a too-large start index, e.g. index 7 with 5 items becomes 7 % 5 = 2.
            if (currentIndex >= galleryItems.size()) {
                currentIndex = currentIndex % galleryItems.size();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // finish() does not return from the method, so init's alive check is what stops the setup
        // that follows.
        if (galleryItems == null || galleryItems.size() == 0) {
            finish();
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(ShopComponentIds.view_pager);
        bottomBar = findViewById(ShopComponentIds.bottom_bar);
        pageCounter = (TextView) findViewById(ShopComponentIds.page_counter);
        totalCounter = (TextView) findViewById(ShopComponentIds.total_counter);
        jumpButton = (TextView) findViewById(ShopComponentIds.jump_button);
        jumpLayout = (RelativeLayout) findViewById(ShopComponentIds.jump_layout);
        closeLayout = (RelativeLayout) findViewById(ShopComponentIds.close_layout);
        likeLayout = (RelativeLayout) findViewById(ShopComponentIds.like_layout);
        likeIcon = (ImageView) findViewById(ShopComponentIds.like_icon);
        likeCountView = (TextView) findViewById(ShopComponentIds.like_count);
        adapter = new DiscoverPagerAdapter(this, galleryItems);
        viewPager.setAdapter(adapter);
        // The page listener is only added later in bindListeners, so selecting the start page
        // fires nothing; updatePageInfo below fills the counter for it.
        viewPager.setCurrentItem(currentIndex);

        totalCounter.setText("" + galleryItems.size());

        likeCountView.setText(likedNumber);

        // Only the liked icon is set here; when not liked, the layout's own icon stays.
        if (hadLiked) {
            likeIcon.setImageResource(DrawableIds.ic_liked);
        }

        updatePageInfo();
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updatePageInfo();
            }
        });
        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the jump button: an item with an empty jumpTo link makes the tap
                // do nothing.
                String jumpTo = ((DiscoverExtendedGalleryBean) galleryItems.get(currentIndex)).getJumpTo();
                if (TextUtils.isEmpty(jumpTo)) {
                    return;
                }
                Intent intent = new Intent(DiscoverImageViewerActivity.this, WebActivity.class);
                intent.putExtra("url", jumpTo);
                DiscoverImageViewerActivity.this.startActivity(intent);
            }
        });
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpTo = ((DiscoverExtendedGalleryBean) galleryItems.get(currentIndex)).getJumpTo();
                if (TextUtils.isEmpty(jumpTo)) {
                    return;
                }
                Intent intent = new Intent(DiscoverImageViewerActivity.this, WebActivity.class);
                intent.putExtra("url", jumpTo);
                DiscoverImageViewerActivity.this.startActivity(intent);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a confirmed like, the activity finishes with no result set.
                if (curIsLiked) {
                    DiscoverImageViewerActivity.this.setResult(DISCOVER_IMAGES_RESULT_CODE);
                }
                DiscoverImageViewerActivity.this.finish();
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to gotoAccount, and the icon, count and hadLiked stay
                // unchanged.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    gotoAccount();
                    return;
                }
                if (!hadLiked) {
                    //刷新界面
                    likeIcon.setImageResource(DrawableIds.ic_liked);
                    // likedNumber holds the count as text, so "12" becomes "13"; text that is not a
                    // plain integer stays as shown.
                    try {
                        likedNumber = String.valueOf(Integer.valueOf(likedNumber) + 1);
                    } catch (NumberFormatException e) {
                        Logger.e(e.getMessage());
                    }
                    likeCountView.setText(likedNumber);
                    // The icon and count change before the server answers. hadLiked is set even
                    // when likeMaterial sends nothing for an empty id, and in that case curIsLiked
                    // stays false.
                    likeMaterial(materialId);
                    hadLiked = true;
                }
            }
        });
    }

    private void likeMaterial(String materialId) {
        // Without a material id no request is made, so no result code will be set.
        if (null == materialId || TextUtils.isEmpty(materialId)) {
            return;
        }
        Request request;
        ShopResponseHandler<NewDiscoverGalleryLikeData> likeHandler = new ShopResponseHandler<NewDiscoverGalleryLikeData>() {
            @Override
            public void success(NewDiscoverGalleryLikeData newDiscoverGalleryLikeData) {
                onLikeSuccess(newDiscoverGalleryLikeData);
            }

            public void onLikeSuccess(NewDiscoverGalleryLikeData newDiscoverGalleryLikeData) {
                // A response that arrives after the activity is finishing or destroyed is ignored.
                if (isActivityAlive(DiscoverImageViewerActivity.this)) {
                    curIsLiked = true;
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", materialId);
        String url = ConnectionHelper.R();
        // The material id goes out as the single "id" parameter, and the response is parsed into
        // NewDiscoverGalleryLikeData.
        request = new ApiRequest2<NewDiscoverGalleryLikeData>(url, NewDiscoverGalleryLikeData.class, params, likeHandler);

        // Tagged with the class's simple name so queued requests from this screen can be found by
        // tag.
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    private void updatePageInfo() {

        // Shows the position counting from 1, e.g. index 0 shows "1".
        pageCounter.setText(currentIndex + 1 + "");

        //更新JUMP按钮信息
        String jumpToBtnText = ((DiscoverExtendedGalleryBean) galleryItems.get(currentIndex)).getJumpToBtnText();
        // An item with no button text keeps whatever text the previous page set.
        if (!TextUtils.isEmpty(jumpToBtnText)) {
            jumpButton.setText(jumpToBtnText);
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the close button so that leaving by back also reports a confirmed like.
        if (curIsLiked) {
            this.setResult(DISCOVER_IMAGES_RESULT_CODE);
        }
        super.onBackPressed();
    }
}
