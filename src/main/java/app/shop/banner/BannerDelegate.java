/*
 * Binds one page section, a swiping poster carousel with a horizontal row of navigation items
 * beneath it, into a list item view. bindBanner splits the section's entries by type and keeps
 * each entry's index in the original list, so exposure and click callbacks report that index
 * rather than the carousel slot. It sizes the carousel from the screen width and lets the nav row
 * overlap its lower edge; when there are no nav entries it hides the row and adjusts margins
 * instead. After a poster image loads, isLight measures its brightness and caches it on the entry,
 * and the listener hears it for the first poster and on each page change.
 */
package app.shop.banner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.resources2.DrawableResourceIds;
import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;
import app.shop.assembly.AssemblyAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.model.item.PageDataBeanExtend;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;
import com.xiaomi.shopviews.widget.view.BGABanner;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import config.ConfigUtils;
import delegate.AssemblyClickListener;
import delegate.BaseAssemblyDelegate;
import util.DimenUtils;

public class BannerDelegate extends BaseAssemblyDelegate {
    /**
     * May be null; each callback made in this class checks it first.
     */
    private AssemblyClickListener listener;

    public BannerDelegate(AssemblyClickListener assemblyClickListener) {
        this.listener = assemblyClickListener;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return LayoutResourceIds.bannerLayout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        // The cast means only PageDataBean items may be routed to this delegate; any other type
        // throws ClassCastException.
        bindBanner(baseViewHolder, (PageDataBean) item, position);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, Object item, int position) {
        handleClick(baseViewHolder, (PageDataBean) item, position);
    }

    /**
     * Runs on every bind of a poster, unlike onItemExpose in bindBanner, which fires once per
     * entry.
     */
    private void reportExpose(String pageKey, PageDataBean.AssemblyInfoBean assemblyInfoBean) {
        AssemblyClickListener assemblyClickListener = this.listener;
        if (assemblyClickListener != null) {
            assemblyClickListener.onAssemblyShow(pageKey, assemblyInfoBean);
        }
    }

    /**
     * Called before the null check in the click handler, so it also runs when the tapped object is
     * null.
     */
    private void reportClick(String pageKey, PageDataBean.AssemblyInfoBean bannerInfoBean) {
        AssemblyClickListener assemblyClickListener = this.listener;
        if (assemblyClickListener != null) {
            assemblyClickListener.onAssemblyClick(pageKey, bannerInfoBean, "");
        }
    }

    public void bindBanner(final BaseViewHolder baseViewHolder, final PageDataBean pageDataBean, final int position) {
        final View root = baseViewHolder.itemView;
        ImageOptions bannerOption = new ImageOptions();
        // Shown in each poster view until its image arrives.
        bannerOption.setPlaceholder(DrawableResourceIds.bannerDefault);
        BGABanner banner = (BGABanner) root.findViewById(IdResourceIds.banner);
        int i = pageDataBean.auto_play_interval;
        // Zero means the field was not set, so the banner keeps its own default interval.
        if (i != 0) {
            banner.setAutoPlayInterval(i);
        }
        FrameLayout rl_nav_container = (FrameLayout) root.findViewById(IdResourceIds.navContainer);
        // Uses the whole display width, not the width of the parent view.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (screenWidth != 0) {
            // Keeps a 71:72 aspect; e.g. a width of 1080 gives a height of 1065, and the nav
            // container then starts 62.5dp above the carousel's bottom edge, overlapping it.
            int height = (int) (((double) (screenWidth * 71)) / 72.0d);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            // -1 is MATCH_PARENT.
            params.width = -1;
            params.height = height;
            banner.setLayoutParams(params);
            RelativeLayout.LayoutParams container_params = (RelativeLayout.LayoutParams) rl_nav_container.getLayoutParams();
            container_params.topMargin = height - DimenUtils.dp2px(ConfigUtils.appContext, 62.5f);
            rl_nav_container.setLayoutParams(container_params);
        }
        if (pageDataBean.assembly_info == null) {
            // Returns before any adapter, nav list or visibility is set, so those views keep
            // whatever state they had before.
            return;
        }
        // The two pairs of lists run in parallel: bannerPositions[k] and subPositions[k] hold the
        // original index of posters[k] and subItems[k].
        final List<PageDataBean.AssemblyInfoBean> posters = new ArrayList();
        final List<Integer> bannerPositions = new ArrayList();
        final List<PageDataBean.AssemblyInfoBean> subItems = new ArrayList();
        final List<Integer> subPositions = new ArrayList();
        for (int i2 = 0; i2 < pageDataBean.assembly_info.size(); i2++) {
            PageDataBean.AssemblyInfoBean assemblyInfoBean = pageDataBean.assembly_info.get(i2);
            // Only the exact type "nav" goes to the nav row; every other type, null included,
            // becomes a poster.
            if (TextUtils.equals(assemblyInfoBean.type, "nav")) {
                subItems.add(assemblyInfoBean);
                subPositions.add(Integer.valueOf(i2));
            } else {
                posters.add(assemblyInfoBean);
                bannerPositions.add(Integer.valueOf(i2));
            }
        }
        // Stays null when there are no posters and is passed that way to the nav adapter.
        String pageId = null;
        if (posters.size() > 0) {
            banner.setAdapter(new BGABanner.Adapter() {

                public void bindItem(BGABanner bannerView, ImageView imageView, PageDataBean.AssemblyInfoBean assemblyInfoBean, int itemPosition) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(assemblyInfoBean.image_url, imageView, bannerOption);
                    BannerDelegate.this.reportExpose(pageDataBean.assembly_key, assemblyInfoBean);
                    pageDataBean.mCurrentPosition = itemPosition;
                    // Maps the carousel slot back to the entry's original index before reporting
                    // it.
                    if (itemPosition < bannerPositions.size() && itemPosition > -1) {
                        int index = ((Integer) bannerPositions.get(itemPosition)).intValue();
                        // The hasExpose flag lives on the entry, so onItemExpose fires at most
                        // once per entry however often the slot is rebound.
                        if (BannerDelegate.this.listener != null && !assemblyInfoBean.hasExpose) {
                            assemblyInfoBean.hasExpose = true;
                            BannerDelegate.this.listener.onItemExpose(position, index, itemPosition, false);
                        }
                    }
                    // Brightness sampling is skipped on vivo X9 devices
                    String model = Build.MODEL;
                    if (!TextUtils.isEmpty(model) && model.toLowerCase().contains("vivo") && model.toLowerCase().contains("x9")) {
                        return;
                    }
                    try {
                        // A separate bitmap load of the same URL, used only for brightness; any
                        // exception from starting it is ignored and isLight stays unchanged.
                        Glide.with(mContext).asBitmap().load(assemblyInfoBean.image_url).into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                int currentPosition = itemPosition;
                                // Only the first poster notifies on load, giving the initial
                                // state; other posters just cache the value for onPageSelected to
                                // report.
                                if (currentPosition == 0 && assemblyInfoBean.isLight == -1 && BannerDelegate.this.listener != null) {
                                    assemblyInfoBean.isLight = BannerDelegate.isLight(bitmap);
                                    BannerDelegate.this.listener.onLightChanged(((PageDataBean.AssemblyInfoBean) posters.get(currentPosition)).isLight, currentPosition);
                                }
                                if (assemblyInfoBean.isLight == -1) {
                                    assemblyInfoBean.isLight = BannerDelegate.isLight(bitmap);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }

                @Override
                public void fillBannerItem(BGABanner bannerView, View view, Object obj, int i) {
                    bindItem(bannerView, (ImageView) view, (PageDataBean.AssemblyInfoBean) obj, i);
                }
            });
            // A single poster does not auto-scroll; two or more do.
            if (posters.size() == 1) {
                banner.setAutoPlayAble(false);
            } else {
                banner.setAutoPlayAble(true);
            }
            banner.setData(posters, null);
            banner.setDelegate(new BGABanner.Delegate() {

                @Override
                public void onBannerItemClick(BGABanner bannerView, View view, Object obj, int itemPosition) {
                    BannerDelegate.this.reportClick(pageDataBean.assembly_key, (PageDataBean.AssemblyInfoBean) obj);
                    if (obj != null && BannerDelegate.this.listener != null) {
                        // bannerPositions turns the carousel slot into the entry's index within
                        // assembly_info.
                        BannerDelegate.this.listener.onItemClick(position, ((Integer) bannerPositions.get(itemPosition)).intValue(), ((PageDataBean.AssemblyInfoBean) obj).go_to_url, "", true);
                    }
                }
            });
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int i, float f, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    if (BannerDelegate.this.listener != null) {
                        // Reports the cached value, which is still -1 if that poster's bitmap has
                        // not loaded yet.
                        BannerDelegate.this.listener.onLightChanged(((PageDataBean.AssemblyInfoBean) posters.get(i)).isLight, i);
                    }
                }
            });
            // Taken from the first poster.
            pageId = posters.get(0).page_id;
        }
        if (!TextUtils.isEmpty(pageDataBean.extended)) {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
            PageDataBeanExtend pageDataBeanExtend = (PageDataBeanExtend) new Gson().fromJson(pageDataBean.extended, PageDataBeanExtend.class);
            if (pageDataBeanExtend != null) {
                ImageView ivBg = (ImageView) root.findViewById(IdResourceIds.navBackground);
                ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
                if (!TextUtils.isEmpty(pageDataBeanExtend.getNavListBackgroundImg())) {
                    ImageOptions bgOptions = new ImageOptions();
                    ImageLoader.getInstance().displayImage(pageDataBeanExtend.getNavListBackgroundImg(), ivBg, bgOptions);
                    ivBg.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the background's space in the layout, unlike GONE.
                    ivBg.setVisibility(View.INVISIBLE);
                }
            }
        }
        AnalyticsRecyclerView subitems_recycle = (AnalyticsRecyclerView) root.findViewById(IdResourceIds.navList);
        LinearLayoutManager itemsListLayoutManager = new LinearLayoutManager(mContext);
        itemsListLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        subitems_recycle.setLayoutManager(itemsListLayoutManager);
        // A new adapter is built on every bind, and the listener is shared with it.
        AssemblyAdapter adapter = new AssemblyAdapter(mContext, pageDataBean.assembly_key, pageId, this.listener);
        adapter.setPageIndex(position);
        boolean isNavExist = false;
        if (subItems.size() > 0) {
            isNavExist = true;
            // Original indices, in step with subItems, so nav callbacks can report positions in
            // assembly_info.
            adapter.setItemKeys(subPositions);
            adapter.setItems(subItems);
        }
        subitems_recycle.setAdapter(adapter);
        // Keeps a reference to the nav list on the bean.
        pageDataBean.recyclerView = subitems_recycle;
        if (isNavExist) {
            rl_nav_container.setVisibility(View.VISIBLE);
        } else {
            // With no nav row, the indicator dots sit 20dp from the edge, the carousel loses its
            // bottom margin and the whole item gets a 35dp bottom margin.
            banner.setPointTopBottomMargin(DimenUtils.dp2px(banner.getContext(), 20.0f));
            rl_nav_container.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) banner.getLayoutParams()).bottomMargin = 0;
            // The root is a RecyclerView child, so its params are RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) root.getLayoutParams();
            params2.bottomMargin = DimenUtils.dp2px(banner.getContext(), 35.0f);
            root.setLayoutParams(params2);
        }
    }

    // Samples a grid of pixels and returns 1 when their average luma is at least 128, else 0
    public static int isLight(Bitmap bitmap) {
        // Sample columns: slot 0 stays 0, slots 1 to 7 are eighths of the width and slot 8 is the
        // last column; e.g. width 800 gives 100, 200, … 700, 799.
        int[] list = new int[9];
        list[0] = 0;
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        Canvas canvas = new Canvas(bitmap);
        bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());
        bd.draw(canvas);
        int intrinsicWidth = bd.getIntrinsicWidth();
        // Sample rows in the top part of the image only.
        int[] listh = {0, 4, 9, 13, 18, 23, 28, 33, 38, 43, 48, 53, 58, 63, 68, 73, 78, 83, 88, 93, 98, 103};
        list[1] = intrinsicWidth / 8;
        list[2] = intrinsicWidth * 2 / 8;
        list[3] = intrinsicWidth * 3 / 8;
        list[4] = intrinsicWidth * 4 / 8;
        list[5] = intrinsicWidth * 5 / 8;
        list[6] = intrinsicWidth * 6 / 8;
        list[7] = intrinsicWidth * 7 / 8;
        list[8] = intrinsicWidth - 1;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double n = 0.0d;
        int m = 0;
        for (int j = 0; j < list.length; j++) {
            for (int i = 0; i < listh.length; i++) {
                // Zero coordinates and any past the bitmap's edge are skipped; e.g. an 800×600
                // bitmap gives 8 columns × 21 rows = 168 samples.
                if (list[j] > 0 && listh[i] > 0 && list[j] < width && listh[i] < height) {
                    m++;
                    int pixel = bitmap.getPixel(list[j], listh[i]);
                    // Each mask sets every bit outside one channel, so the shift and 0xff keep
                    // red, green or blue, which are then weighted 0.299, 0.587 and 0.114.
                    n = n + (((pixel | -16711681) >> 16) & 0xff) * 0.299d + (((pixel | -65281) >> 8) & 0xff) * 0.587d + ((pixel | -256) & 0xff) * 0.114d;
                }
            }
        }
        // If no sample landed inside the bitmap, m is 0, n / m is NaN, the cast gives 0 and the
        // result is 0.
        if ((int) (n / m) < 128.0d) {
            return 0;
        }
        return 1;
    }

    public void handleClick(final BaseViewHolder baseViewHolder, final PageDataBean pageDataBean, int i) {
        // Adds nothing beyond the base class's click handling.
        super.onClick(baseViewHolder, pageDataBean, i);
    }
}
