/*
 * Binds a navigation block made of a banner image, taken from a navigationImg entry, and a
 * horizontal strip of the other entries. When the first entry's go_to_url has no NativeType query
 * parameter, the auto-play layout is used. It pads the strip into pages of three and draws one
 * indicator bar per page. A CountDownTimer, kept on the PageDataBean and on the row's tag, then
 * steps through the pages with AutoScrollHelper. Otherwise a static layout shows a title and a
 * NavigationAdapter strip without paging. Both paths report the banner's exposure and clicks to
 * the AssemblyClickListener, with the banner's source-list index as the page.
 */
package app.shop.banner;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.model.item.PageDataBean.AssemblyInfoBean;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;
import com.xiaomi.shopviews.widget.view.CornerGifView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.DrawableResourceIds;
import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;

import pl.droidsonroids.gif.GifImageView;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import config.ConfigUtils;

import assembly.AssemblyClickListener;
import assembly.BaseAssemblyDelegate;

import productviews.UrlHelper;

import com.xiaomi.base.utils.DensityUtils;

import metrics.ScreenMetrics;

import navigation.NavigationAdapter;

public class AssemblyBlockDelegate extends BaseAssemblyDelegate {
    private AssemblyClickListener listener;
    /**
     * This flag is shared by every bind of this delegate. A bind whose first entry has a
     * NativeType sets it to false, and the static branch sets it back to true at its end, so each
     * bind starts from true.
     */
    private boolean autoPlay = true;

    public AssemblyBlockDelegate(AssemblyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int layout() {
        return LayoutResourceIds.lt_home_navi;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int position) {
        bindAssembly(baseViewHolder, (PageDataBean) o, position);
    }

    @Override
    public int viewType() {
        return 19;
    }

    private PageDataBean.AssemblyInfoBean navigationItem = null;
    private PageDataBean.AssemblyInfoBean selectedItem;
    private String assemblyKey;

    public void bindAssembly(final BaseViewHolder baseViewHolder, final PageDataBean pageData, final int position) {
        // A row recycled from another block stops that block's timer, which would page this row.
        if (baseViewHolder.itemView.getTag(IdResourceIds.rv_assembly) instanceof CountDownTimer) {
            ((CountDownTimer) baseViewHolder.itemView.getTag(IdResourceIds.rv_assembly)).cancel();
        }
        // Missing or empty assembly_info leaves the row as it was last bound, with only the old
        // timer stopped above.
        if (pageData.assembly_info == null || pageData.assembly_info.size() <= 0) {
            return;
        }
        PageDataBean.AssemblyInfoBean item = pageData.assembly_info.get(0);
        String nativeType = "";
        try {
            // Uri.parse throws on a null url and getQueryParameter throws on an opaque one. Any
            // exception leaves nativeType empty, which keeps auto-play on.
            Uri url = Uri.parse(item.go_to_url);
            nativeType = url.getQueryParameter("NativeType");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(nativeType)) {
            autoPlay = false;
        }
        if (autoPlay) {
            int interval = pageData.auto_play_interval;
            // A missing or non-positive interval falls back to 3000 ms per page.
            if (interval <= 0) {
                interval = 3000;
            }
            View view = baseViewHolder.itemView;
            final LinearLayout bg = view.findViewById(IdResourceIds.ll_bg);
            final LinearLayout no_bg = baseViewHolder.itemView.findViewById(IdResourceIds.ll_no_bg);
            no_bg.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
            final int radius = DensityUtils.dpToPx(mContext, 10);
            int radious = 0;
            if (ConfigUtils.disableRoundCorners()) {
                radious = 0;
            } else {
                radious = radius;
            }
            final GradientDrawable bgDrawable = new GradientDrawable();
            // GradientDrawable takes four x/y pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so only the bottom corners are rounded.
            bgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radious, radious, radious, radious});
            try {
                // Only #RRGGBB (7 chars) or #AARRGGBB (9 chars) are parsed. Other lengths, and
                // strings parseColor rejects, get the fixed fallback colour.
                if (!TextUtils.isEmpty(pageData.background_color) && (pageData.background_color.length() == 7 || pageData.background_color.length() == 9)) {
                    bgDrawable.setColor(Color.parseColor(pageData.background_color));
                } else {
                    bgDrawable.setColor(Color.parseColor("#ffd91d18"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bgDrawable.setColor(Color.parseColor("#ffd91d18"));
            }
            bg.setBackground(bgDrawable);
            final LinearLayout indicatorContainer = view.findViewById(IdResourceIds.ll_indicator);
            final GifImageView bannerImage = view.findViewById(IdResourceIds.iv_banner);
            bannerImage.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
            // Banner height is 0.2424 of the screen width less 30dp. On a 1080px screen at density
            // 3, (1080 - 90) * 0.2424 = 239.976, which is truncated to 239px.
            int height = (int) ((ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(mContext, 30)) * 0.2424f);
            params.height = height;
            bannerImage.setLayoutParams(params);

            final List items = new ArrayList<>();
            //item在原list中的位置
            final List positions = new ArrayList<>();
            List<PageDataBean.AssemblyInfoBean> assemblyInfo = pageData.assembly_info;
            if (assemblyInfo != null && assemblyInfo.size() > 0) {
                // The indicators are rebuilt from scratch because the row may be recycled from a
                // block with a different page count.
                indicatorContainer.removeAllViews();
                AssemblyInfoBean navigationImg = null;
                int index = 0;
                // navigationImg entries are removed from the strip. The first one found becomes
                // the banner, and index holds its position.
                for (int i = 0; i < pageData.assembly_info.size(); i++) {
                    AssemblyInfoBean info = pageData.assembly_info.get(i);
                    if (TextUtils.equals(info.type, "navigationImg")) {
                        if (navigationImg == null) {
                            navigationImg = pageData.assembly_info.get(i);
                            index = i;
                        }
                    } else {
                        items.add(info);
                        positions.add(i);
                    }
                }

                //最后一页item的个数
                if (items.size() > 0) {
                    // Blank beans pad the strip to a multiple of three so the last page is full.
                    // For example, 7 items get 2 blanks, giving 9 items and 3 pages. The blanks
                    // get no entry in positions.
                    int remainder = items.size() % 3;
                    if (remainder > 0) {
                        for (int i = 0; i < 3 - remainder; i++) {
                            items.add(new PageDataBean.AssemblyInfoBean());
                        }
                    }
                    int pageNum = items.size() / 3;
                    for (int i = 0; i < pageNum; i++) {
                        View indicator = new View(mContext);
                        indicator.setBackgroundColor(Color.WHITE);
                        // The first bar starts opaque to match the page that scrollTo(0) shows
                        // below.
                        if (i == 0) {
                            indicator.setAlpha(1f);
                        } else {
                            indicator.setAlpha(0.2f);
                        }
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext, 15), DensityUtils.dpToPx(mContext, 1));
                        // The last bar has no right margin, so gaps fall only between bars.
                        if (i != pageNum - 1) {
                            params2.rightMargin = DensityUtils.dpToPx(mContext, 4);
                        }
                        indicator.setLayoutParams(params2);
                        indicatorContainer.addView(indicator);
                    }
                }

                if (navigationImg != null) {
                    ImageLoader.getInstance().displayImage(navigationImg.image_url, bannerImage);
                    // selectedItem is a delegate field. It holds whatever the latest auto-play
                    // bind stored, while the click reports this bind's own banner item.
                    selectedItem = navigationImg;
                    final AssemblyInfoBean bannerItem = navigationImg;
                    final int selectedIndex = index;
                    bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listener != null) {
                                listener.onItemClick(pageData.assembly_key, bannerItem, "");
                                listener.onPageChanged(position, selectedIndex, 0, true);
                            }
                        }
                    });
                    if (listener != null) {
                        listener.onItemExposed(pageData.assembly_key, navigationImg);
                    }
                } else {
                    bannerImage.setImageDrawable(null);
                    bannerImage.setOnClickListener(null);
                }
            }

            final AnalyticsRecyclerView recyclerView = view.findViewById(IdResourceIds.rv_assembly);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // A new AutoScrollHelper is attached on every bind. Its page callback and the timer
            // both write pageData.mCurrentPosition, so a manual swipe sets the page the next tick
            // continues from.
            final AutoScrollHelper autoScrollHelper = new AutoScrollHelper();
            autoScrollHelper.attach(recyclerView);
            autoScrollHelper.setOnPageChangeListener(new AutoScrollHelper.OnPageChangeListener() {
                @Override
                public void onPageSelected(int mCurrentPosition) {
                    if (indicatorContainer == null) {
                        return;
                    }
                    for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                        View view = indicatorContainer.getChildAt(i);
                        if (i == mCurrentPosition) {
                            view.setAlpha(1.0f);
                        } else {
                            view.setAlpha(0.2f);
                        }
                    }
                    pageData.mCurrentPosition = mCurrentPosition;
                    recyclerView.resetExposure();
                }
            });
            final AssemblyAdapter adapter = new AssemblyAdapter(view.getContext(), items, pageData.assembly_key, listener);
            adapter.setPosition(position);
            adapter.setPositions(positions);
            recyclerView.setAdapter(adapter);
            pageData.recyclerView = recyclerView;
            // The previous timer of this PageDataBean is cancelled so that rebinding the same data
            // does not leave an older timer stepping the strip.
            if (pageData.timer != null) {
                pageData.timer.cancel();
                pageData.timer = null;
            }
            // Starting at -1 makes the first tick advance to page 0.
            pageData.mCurrentPosition = -1;
            autoScrollHelper.scrollTo(0);

            // Integer.MAX_VALUE ms is about 24.8 days, so the timer in practice keeps ticking once
            // per interval, and onFinish does nothing.
            pageData.timer = new CountDownTimer(Integer.MAX_VALUE, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    pageData.mCurrentPosition = pageData.mCurrentPosition + 1;
                    // The page wraps after the last one: 9 items give 3 pages, stepped as 0, 1, 2,
                    // 0.
                    if (pageData.mCurrentPosition >= (adapter.getItemCount() / 3)) {
                        pageData.mCurrentPosition = 0;
                    }
                    if (indicatorContainer == null) {
                        return;
                    }

                    for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                        View view = indicatorContainer.getChildAt(i);
                        if (i == pageData.mCurrentPosition) {
                            view.setAlpha(1.0f);
                        } else {
                            view.setAlpha(0.2f);
                        }
                    }
                    autoScrollHelper.scrollTo(pageData.mCurrentPosition);
                }

                @Override
                public void onFinish() {
                }
            }.start();
            baseViewHolder.itemView.setTag(IdResourceIds.rv_assembly, pageData.timer);
        } else {
            View view = baseViewHolder.itemView;
            // The title is shown when present and hidden otherwise.
            CustomTextView titleView = view.findViewById(IdResourceIds.tv_assembly_title);
            if (!TextUtils.isEmpty(pageData.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(pageData.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            final LinearLayout bg = baseViewHolder.itemView.findViewById(IdResourceIds.ll_bg);
            final LinearLayout no_bg = baseViewHolder.itemView.findViewById(IdResourceIds.ll_no_bg);
            // The static layout swaps the two containers' visibility, the reverse of the auto-play
            // branch, so a recycled row shows only the container for its mode.
            no_bg.setVisibility(View.VISIBLE);
            bg.setVisibility(View.GONE);

            final int radius = DensityUtils.dpToPx(mContext, 10);
            final GradientDrawable bgDrawable = new GradientDrawable();
            // This radius ignores the round-corner config that the auto-play branch checks.
            bgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            try {
                String color = pageData.background_color;
                if (!TextUtils.isEmpty(color) && (color.length() == 7 || color.length() == 9)) {
                    bgDrawable.setColor(Color.parseColor(pageData.background_color));
                } else {
                    bgDrawable.setColor(Color.parseColor("#ffFFE9C4"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bgDrawable.setColor(Color.parseColor("#ffFFE9C4"));
            }
            no_bg.setBackground(bgDrawable);
            final CornerGifView bannerImage = view.findViewById(IdResourceIds.iv_corner_banner);
            bannerImage.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
            int height = (int) ((ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(mContext, 30)) * 0.2424f);
            params.height = height;
            bannerImage.setLayoutParams(params);
            // The placeholder and error drawables show while the banner loads and if the load
            // fails.
            ImageOptions options = new ImageOptions().placeholder(DrawableResourceIds.default_placeholder).error(DrawableResourceIds.default_placeholder);

            final List items = new ArrayList<>();
            //item在原list中的位置
            final List positions = new ArrayList<>();
            List<PageDataBean.AssemblyInfoBean> assemblyInfo = pageData.assembly_info;
            int index = 0;
            if (assemblyInfo != null && assemblyInfo.size() > 0) {
                // assemblyKey and navigationItem are fields and are reset per bind. Without
                // a navigationImg entry, navigationItem stays null.
                assemblyKey = pageData.assembly_key;
                navigationItem = null;
                // Unlike the auto-play branch, a later navigationImg entry overwrites an earlier
                // one, so the last one and its index are used.
                for (int i = 0; i < pageData.assembly_info.size(); i++) {
                    AssemblyInfoBean info = pageData.assembly_info.get(i);
                    if (TextUtils.equals(info.type, "navigationImg")) {
                        navigationItem = info;
                        index = i;
                    } else {
                        items.add(info);
                        positions.add(i);
                    }
                }
            }

            if (navigationItem != null) {
                // Here the banner url goes through UrlHelper.resolve, which the auto-play branch
                // does not call.
                ImageLoader.getInstance().displayImage(UrlHelper.resolve(navigationItem.image_url), bannerImage, options);
            } else {
                bannerImage.setImageDrawable(null);
            }
            if (listener != null && navigationItem != null) {
                listener.onItemExposed(assemblyKey, navigationItem);
            }
            // These finals capture this bind's index, item and key, so the click still reports
            // them after a later bind overwrites the delegate fields.
            final int selectedIndex = index;
            final AssemblyInfoBean clickedItem = navigationItem;
            final String clickedKey = assemblyKey;
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedItem == null || listener == null) {
                        return;
                    }
                    listener.onItemClick(clickedKey, clickedItem, "");
                    listener.onPageChanged(position, selectedIndex, 0, true);
                }
            });
            final AnalyticsRecyclerView recyclerView = view.findViewById(IdResourceIds.rv_assembly_no_bg);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // NavigationAdapter gets no padding items and no paging timer, and it also receives
            // the block's background_color.
            final NavigationAdapter adapter = new NavigationAdapter(view.getContext(), items, pageData.assembly_key, listener);
            adapter.setPosition(position);
            adapter.setPositions(positions);
            adapter.setBackgroundColor(pageData.background_color);
            recyclerView.setAdapter(adapter);
            pageData.recyclerView = recyclerView;
            autoPlay = true;
        }
    }

}
