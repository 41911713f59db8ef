/*
 * Supplies ViewPager pages for a buyer-show gallery of video and image URLs. The constructor
 * inflates one page view per URL up front, and those views are reused by position. instantiateItem
 * takes the page for a position and gives its DVideoPlayer a new BuyerShowVideoPlayerController,
 * releasing any previous one. When FileJudge says the URL is not an image, it sets the URL as the
 * player's source, then attaches the view to the pager. The page view itself is the item key, so
 * isViewFromObject is an identity check and destroyItem only detaches it.
 */
package com.mi.global.shopcomponents.review.buyershow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.mi.dvideo.DVideoPlayer;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.review.utils.FileJudge;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频+图片在PagerAdapter适配器
 */
public class BuyerShowVideoImagePagerAdapter extends PagerAdapter {
    private List<String> urls;
    private Context context;
    private View currentView;
    private BuyerShowDetailAdapter buyerShowDetailAdapter;
    private VideoHolder videoHolder;
    /**
     * Sized once to urls.size() in the constructor; if urls grows afterwards, instantiateItem
     * fails for positions past the original count.
     */
    private ArrayList<View> mVideoplayViews = new ArrayList<>(); //view viewpager

    BuyerShowVideoImagePagerAdapter(Context context, List<String> urls, BuyerShowDetailAdapter buyerShowDetailAdapter, VideoHolder videoHolder) {
        this.urls = urls;
        this.context = context;
        this.buyerShowDetailAdapter = buyerShowDetailAdapter;
        this.videoHolder = videoHolder;
        mVideoplayViews.clear();
        for (int i = 0; i < urls.size(); i++) {
            mVideoplayViews.add(LayoutInflater.from(context).inflate(R.layout.buyershow_video_item, null, false));
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String originUrl = urls.get(position);
        String url = originUrl;
        View view = mVideoplayViews.get(position);
        DVideoPlayer dVideoPlayer = view.findViewById(R.id.video_player);
        if (dVideoPlayer.getController() != null) {
            dVideoPlayer.getController().release();
        }
        // The context is cast to Activity, so the adapter must be built with an Activity. The
        // callback restarts this page's player and swallows any Throwable that restart throws.
        dVideoPlayer.setController(new BuyerShowVideoPlayerController((Activity) context, buyerShowDetailAdapter, videoHolder, url, () -> {
            try {
                dVideoPlayer.restart2();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return null;
        }));

        if (!FileJudge.isImage(url)) {
            dVideoPlayer.setScaleType(444);
            dVideoPlayer.setSourceData(url, null);
            dVideoPlayer.setVisibility(View.VISIBLE);
        }
        // A reused view may still be attached from an earlier instantiate, and a view can have
        // only one parent, so it is detached before addView.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<View> getViews() {
        return mVideoplayViews;
    }



}
