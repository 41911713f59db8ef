/*
 * Shows a flash-sale section with a row of session tabs, or a single banner layout when there is
 * only one session, plus a subtitle or countdown for the selected session and a horizontal list of
 * that session's products. bind takes the section's sessions and sets up the tabs or the single
 * layout. It then fills the adapter from the selected session's products and registers every
 * session with a HomePanicBuyScheduler, whose callbacks rewrite tab labels, subtitle, timers and
 * the adapter title as each session changes state. The tab click handler, the scheduler callbacks
 * and the reattach path all share the fields items and selectedIndex. Detaching stops both timers
 * and cancels scheduled events, and finishing a temporary detach rebinds the selected session and
 * reschedules all sessions.
 */
package com.xiaomi.shopviews.widget.homepanicbuyview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.shopviews.model.HomeSection;
import com.xiaomi.shopviews.model.HomeSectionItem;
import com.xiaomi.shopviews.model.HomeThemeConstant;
import com.xiaomi.shopviews.model.IHomeItemView;
import com.xiaomi.shopviews.widget.hdhorizontalrecyclergoods.CustRecylerView;

import app.resources2.ColorResourceIds;
import app.resources2.DrawableResourceIds;
import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;

import imageloading.ImageLoader;

import productviews.PriceFormatter;
import productviews.ProductTagViewHolder;

import com.xiaomi.base.utils.CollectionUtils;
import utils.DimenUtils;
import utils.ScreenMetrics;
import utils.TextStyleUtils;
import utils.TimeUtils;

import java.util.ArrayList;

public class HomePanicBuyView extends LinearLayout implements IHomeItemView {

    /**
     * Both constructors call initViews, so every child view field is set before bind or any detach
     * callback can run.
     */
    public HomePanicBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomePanicBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // 当前的列表
    private ArrayList items;

    // 当前选中的项
    private int selectedIndex = 0;

    // 计划的闹钟
    private HomePanicBuyScheduler scheduler = new HomePanicBuyScheduler();

    // 标题，列表项，副标题，计时
    private LinearLayout container;
    /**
     * Tab strip shown only when there is more than one session; its click listener is set in
     * initViews.
     */
    private HomePanicBuyTabView tabView;
    private TextView subtitleView;
    /**
     * Countdown in the tab area, used for the selected session when there are several sessions;
     * countdownView plays the same role in the single-session layout.
     */
    private FlashTimerView timerView;
    private CustRecylerView recyclerView;
    /**
     * Spacing decoration whose span count follows the product count; it is removed for one product
     * and re-added for several.
     */
    private ItemSpacingDecoration decoration;
    private PanicBuyAdapter adapter;

    private RelativeLayout singleLayout;
    private RelativeLayout tabLayout;
    private ImageView startImage;
    private FlashTimerView countdownView;
    /**
     * True when the section has exactly one session; updateTabState sets it and every scheduler
     * callback reads it. It is separate from the adapter's own singleItem flag, which counts
     * products rather than sessions.
     */
    private boolean singleItem = false;

    /**
     * A null or empty product list returns early and leaves the list showing whatever it held
     * before.
     */
    private void bindItems(ArrayList arrayList) {
        if (CollectionUtils.isEmpty(arrayList)) {
            return;
        }

        // One product gets the large full-width card, and two or more get small cards with
        // spacing.
        if (arrayList.size() == 1) {
            bindSingleList(arrayList);
        } else {
            bindMultipleList(arrayList);
        }
    }

    private void bindSingleList(ArrayList arrayList) {
        // Removing the decoration leaves a lone card without side offsets. The height is 690/1080
        // of the screen width, for example 460 px on a 720 px wide screen.
        recyclerView.removeItemDecoration(decoration);
        recyclerView.getLayoutParams().height = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 690);
        adapter.setItems(arrayList);

    }

    private void bindMultipleList(ArrayList arrayList) {
        // Removing before adding keeps a single registration of the decoration across repeated
        // binds. The span count is set before the decoration is re-added so that the last product
        // gets the 16dp end offset.
        recyclerView.removeItemDecoration(decoration);
        decoration.setSpanCount(arrayList.size());
        recyclerView.addItemDecoration(decoration);
        recyclerView.getLayoutParams().height = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 690);
        adapter.setItems(arrayList);
    }

    /**
     * Chooses between the single-session layout and the tab strip and sets the adapter's top
     * margin to match. It also sets singleItem, which the scheduler callbacks read, so it must run
     * before bindScheduler.
     */
    private void updateTabState(ArrayList array) {
        if (array.size() == 1) {
            singleItem = true;
            singleLayout.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            adapter.setWithTopMargin(true);
            return;
        } else {
            singleItem = false;
        }
        singleLayout.setVisibility(View.GONE);
        tabView.setVisibility(View.VISIBLE);
        // The tabs get every session, and the highlight goes on selectedIndex, which bind has just
        // reset to 0.
        tabView.setItems(array);
        tabView.setSelectPosition(selectedIndex);
        tabLayout.setVisibility(View.VISIBLE);
        adapter.setWithTopMargin(false);

    }

    // 绑定当日的状态变化
    private void bindScheduler(ArrayList ret) {
        // Cancelling first drops events from an earlier bind, so only the sessions passed in here
        // can fire. In single-session mode each callback updates countdownView and the adapter
        // title, then returns without touching tabs. With tabs, it updates the timer, subtitle and
        // title only when the session is the selected one, and it always relabels that session's
        // tab.
        scheduler.cancelPending();
        scheduler.setListener(new HomePanicBuyScheduler.SaleStateListener() {
            // The selected session shows desc_will_begin in place of a timer, and its tab shows
            // title_future.
            @Override
            public void onSaleFuture(HomeSectionItem item) {
                if(singleItem) {
                    hideCountdown();
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                    return;
                }
                int index = indexOf(item);
                if (index == selectedIndex) {
                    hideTimer();
                    showSubtitle(item.desc_will_begin);
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                }
                tabView.updateTab(index, item.title_future, item.subtitle_will_begin);
            }

            // Same display as onSaleFuture, except that the tab uses title_tomorrow.
            @Override
            public void onSaleStartsToday(HomeSectionItem item) {
                if(singleItem) {
                    hideCountdown();
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                    return;
                }
                int index = indexOf(item);
                if (index == selectedIndex) {
                    hideTimer();
                    showSubtitle(item.desc_will_begin);
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                }
                tabView.updateTab(index, item.title_tomorrow, item.subtitle_will_begin);
            }

            // Same display as onSaleFuture, except that the tab uses title_today.
            @Override
            public void onSaleDayBegins(HomeSectionItem item) {
                if(singleItem) {
                    hideCountdown();
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                    return;
                }
                int index = indexOf(item);
                if (index == selectedIndex) {
                    hideTimer();
                    showSubtitle(item.desc_will_begin);
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                }

                tabView.updateTab(index, item.title_today, item.subtitle_will_begin);
            }

            // This is the only state that runs a live countdown in single-session mode. Both
            // timers count the gap between mStartTime and mServerTime, each scaled by 1000 before
            // the call to getRemainingTime.
            @Override
            public void onSaleImminent(HomeSectionItem item) {
                if(singleItem) {
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.startCountdown(TimeUtils.getRemainingTime(item.mStartTime * 1000L, item.mServerTime * 1000L));
                    adapter.onIndexChanged(1);
                    adapter.setTitle(item.not_start_title);
                    return;
                }
                int index = indexOf(item);
                if (index == selectedIndex) {
                    showTimer(item.mStartTime, item.mServerTime);
                    hideSubtitle();
                    adapter.onIndexChanged(1);
                    adapter.setTitle(item.not_start_title);
                }

                tabView.updateTab(index, item.title_today, item.subtitle_will_begin);
            }

            // Starts the tab timer for the selected session but hides the single-layout countdown.
            // The tab label depends on whether the start time and the normalized server time fall
            // on the same day: the same day gives title_today, and any other day gives
            // title_tomorrow.
            @Override
            public void onSaleApproaching(HomeSectionItem item) {
                if(singleItem) {
                    hideCountdown();
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                    return;
                }
                int index = indexOf(item);
                if (index == selectedIndex) {
                    showTimer(item.mStartTime, item.mServerTime);
                    hideSubtitle();
                    adapter.onIndexChanged(0);
                    adapter.setTitle(item.not_start_title);
                }

                if (TimeUtils.isSameDay(item.mStartTime * 1000, TimeUtils.normalizeServerTime(item.mServerTime * 1000))) {
                    tabView.updateTab(index, item.title_today, item.subtitle_will_begin);
                } else {

                    tabView.updateTab(index, item.title_tomorrow, item.subtitle_will_begin);
                }
            }

            // While the sale is running, the single layout hides its countdown and loads
            // img_url_start into startImage, and the tab path shows desc_begin with start_title.
            // setSelectPosition moves only the tab highlight; this callback does not write
            // selectedIndex.
            @Override
            public void onSaleActive(HomeSectionItem item) {
                if(singleItem) {
                    hideCountdown();
                    ImageLoader.getInstance().load(item.img_url_start, startImage);
                    adapter.onIndexChanged(2);
                    adapter.setTitle(item.start_title);
                    return;
                }
                int index = indexOf(item);
                if (index == selectedIndex) {
                    hideTimer();
                    showSubtitle(item.desc_begin);
                    adapter.onIndexChanged(2);
                    adapter.setTitle(item.start_title);
                }

                tabView.updateTab(index, item.title_today, item.subtitle_begin);
                tabView.setSelectPosition(index);

            }

            // After the sale, subtitle_end appears both under the selected session and on its tab,
            // while the list keeps not_start_title.
            @Override
            public void onSaleIdle(HomeSectionItem item) {
                if(singleItem) {
                    hideCountdown();
                    adapter.onIndexChanged(2);
                    adapter.setTitle(item.not_start_title);
                    return;
                }
                int index = indexOf(item);
                if (index == selectedIndex) {
                    hideTimer();
                    showSubtitle(item.subtitle_end);
                    adapter.onIndexChanged(2);
                    adapter.setTitle(item.not_start_title);
                }

                tabView.updateTab(index, item.title_today, item.subtitle_end);
            }
        });
        // Every session is registered, not just the selected one, so the other tabs are still
        // relabelled as their states change.
        for (Object item : ret) {
            scheduler.schedule((HomeSectionItem) item);
        }
    }


    // 释放所有的资源，包括未调度的事件和容器等
    private void releaseViews() {
        if (recyclerView != null) {
            recyclerView.swapAdapter(adapter, true);
        }
        timerView.stopCountdown();
        countdownView.stopCountdown();
        scheduler.cancelPending();
    }

    private void hideSubtitle() {
        subtitleView.setVisibility(View.GONE);
    }

    /**
     * Stopping before hiding keeps a hidden timer from ticking on.
     */
    private void hideTimer() {
        timerView.stopCountdown();
        timerView.setVisibility(View.GONE);
    }
    private void hideCountdown() {
        countdownView.stopCountdown();
        countdownView.setVisibility(View.GONE);
    }

    /**
     * Linear search using equals. If no session matches, the loop runs to the end and returns
     * items.size(); for example, three sessions and an unknown item give 3. A null or empty items
     * list gives 0.
     */
    private int indexOf(HomeSectionItem item) {
        int index = 0;
        if (!CollectionUtils.isEmpty(items)) {
            while (index < items.size()) {
                if (((HomeSectionItem) items.get(index)).equals(item)) {
                    break;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * Inflates the layout into this view and caches its children, and both timers get the same
     * item background and text colours. The horizontal LinearLayoutManager makes products scroll
     * sideways, and the adapter and decoration created here are kept for the view's whole life.
     */
    private void initViews() {
        View.inflate(getContext(), LayoutResourceIds.home_panic_buy_view, this);
        tabLayout = (RelativeLayout) findViewById(IdResourceIds.tab_layout);
        timerView = (FlashTimerView) findViewById(IdResourceIds.flash_timer);
        timerView.setItemBackground(getResources().getDrawable(DrawableResourceIds.flash_timer_item_bg));
        timerView.setItemTextColor(getResources().getColorStateList(ColorResourceIds.flash_timer_text_color));
        subtitleView = (TextView) findViewById(IdResourceIds.subtitle);
        recyclerView = (CustRecylerView) findViewById(IdResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        decoration = new ItemSpacingDecoration(0);
        recyclerView.addItemDecoration(decoration);
        adapter = new PanicBuyAdapter(getContext());
        recyclerView.setAdapter(adapter);
        container = (LinearLayout) findViewById(IdResourceIds.container);
        tabView = (HomePanicBuyTabView) findViewById(IdResourceIds.tab_view);

        singleLayout = (RelativeLayout) findViewById(IdResourceIds.single_layout);
        startImage = (ImageView) findViewById(IdResourceIds.start_image);

        countdownView = (FlashTimerView) findViewById(IdResourceIds.single_timer);
        countdownView.setItemBackground(getResources().getDrawable(DrawableResourceIds.flash_timer_item_bg));
        countdownView.setItemTextColor(getResources().getColorStateList(ColorResourceIds.flash_timer_text_color));

        // selectedIndex is set before the scheduler is asked to dispatch the clicked session's
        // state, so a callback for that session sees it as selected. The product list is then
        // rebound to that session.
        tabView.setOnItemClickListener(new HomePanicBuyTabView.OnItemClickListener() {
            @Override
            public void onItemClick(HomeSectionItem item) {
                selectedIndex = indexOf(item);
                scheduler.dispatchState(item, false);
                bindItem(item);
            }
        });
    }

    private void showSubtitle(String subtitle) {
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(subtitle);
    }

    /**
     * Makes the tab timer visible and restarts it from the remaining time, with both values scaled
     * by 1000 as in the single-layout countdown.
     */
    private void showTimer(long startTime, long serverTime) {
        timerView.setVisibility(View.VISIBLE);
        timerView.startCountdown(TimeUtils.getRemainingTime(startTime * 1000L, serverTime * 1000L));
    }

    /**
     * Entry point for new section data, which resets the selection to the first session. The order
     * matters: updateTabState sets singleItem, bindItem fills the list, and bindScheduler then
     * starts callbacks that read both. If there are no sessions, nothing is rebound and the
     * previous content stays on screen.
     */
    @Override
    public void bind(HomeSection section, int i, int i2) {
        items = section.mBody.mItems;
        selectedIndex = 0;
        if (!CollectionUtils.isEmpty(items)) {
            updateTabState(section.mBody.mItems);
            bindItem(section.mBody.mItems.get(selectedIndex));
            bindScheduler(section.mBody.mItems);
        }
    }

    /**
     * Passes the session's start time to the adapter and shows that session's nested product list.
     */
    private void bindItem(HomeSectionItem item) {
        adapter.setStartTime(item.mStartTime);
        bindItems(item.mItems);
    }

    @Override
    public void draw(HomeSection homeSection) {

    }

    /**
     * A full detach releases the timers and scheduled events, and only a later bind call sets them
     * up again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseViews();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        releaseViews();
    }

    /**
     * Restores the selected session's products and reschedules all sessions. The tab and layout
     * state set by updateTabState were not cleared on detach, so they are not redone here.
     */
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (!CollectionUtils.isEmpty(items)) {
            bindItem((HomeSectionItem) items.get(selectedIndex));
            bindScheduler(items);
        }
    }

    /**
     * Adapter for the product cards of one session. Its own singleItem flag, set by setItems,
     * picks the view type: 0 (large card) for a lone product and 1 (small card) otherwise. Every
     * card shows the title from setTitle, and the top-margin flag is applied on each bind.
     */
    static class PanicBuyAdapter extends RecyclerView.Adapter {


        private boolean singleItem;

        public PanicBuyAdapter(Context context) {
            this.context = context;
        }


        /**
         * The adapter's own list: setItems clears it and copies the caller's elements in, rather
         * than keeping the caller's list.
         */
        private ArrayList items = new ArrayList();
        private long startTime;

        /**
         * Every branch sets both the shown and the hidden state of each view, because holders are
         * reused across products.
         */
        private void fillItem(final PanicBuyViewHolder holder, int index) {
            final ColorDrawable placeHolder = new ColorDrawable(HomeThemeConstant.HOME_THEME_IMAGE_PLACE_HOLDER_COLOR);
            final HomeSectionItem item = (HomeSectionItem) items.get(index);
            // Large cards load mImageUrl and small cards load mSmallImgUrl.
            if (getItemViewType(index) == 0) {
                ImageLoader.getInstance().load(item.mImageUrl, holder.productImage);
            } else {
                ImageLoader.getInstance().load(item.mSmallImgUrl, holder.productImage);
            }
            if (!TextUtils.isEmpty(item.mProductName)) {
                holder.productName.setText(Html.fromHtml(item.mProductName));
            } else {
                // Cleared explicitly so that a reused holder does not keep the previous product's
                // name.
                holder.productName.setText("");
            }

            // The card gets an 8dp top margin when the section uses the single-session layout, and
            // 0 with tabs.
            if (withTopMargin) {
                ((ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams()).topMargin = DimenUtils.dp2px(context, 8f);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams()).topMargin = 0;

            }
            holder.titleText.setText(title);
            PriceFormatter.bindPricesGoneMarket(holder.priceText, holder.tagText, holder.oldPriceText, item);
            holder.itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Clicks on an item do nothing here
                }
            });
            holder.itemHelper.bind(item);
            // The favour text is parsed as HTML and shown only when mFavorDesc is non-empty.
            if (TextUtils.isEmpty(item.mFavorDesc)) {
                holder.favorText.setVisibility(View.GONE);
            } else {
                holder.favorText.setVisibility(View.VISIBLE);
                holder.favorText.setText(Html.fromHtml(item.mFavorDesc));
            }
            // Only the visibility depends on sell_out_img; the image shown comes from the layout.
            if (!TextUtils.isEmpty(item.sell_out_img)) {
                holder.soldOutImage.setVisibility(View.VISIBLE);
            } else {
                holder.soldOutImage.setVisibility(View.GONE);
            }
        }

        public void bindItemView(PanicBuyViewHolder holder, int index) {
            fillItem(holder, index);
        }

        private Context context;

        /**
         * Sizes are scaled from a 1080 px reference width. A large card is 984×644 inside a
         * full-width item, with a 492-high image; a small card is 480×644, with a 320-high image.
         * On a 720 px screen a small card is 320×429 and its image is 213 px high.
         */
        @Override
        public PanicBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PanicBuyViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(LayoutResourceIds.home_panic_buy_item_large, parent, false);
                holder = new PanicBuyViewHolder(view);
                // The large item takes the full screen width, so a single card fills the
                // horizontal list alone.
                view.getLayoutParams().width = ScreenMetrics.getInstance().getScreenWidth();
                holder.itemLayout.getLayoutParams().width = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 984);
                holder.itemLayout.getLayoutParams().height = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 644);
                holder.productImage.getLayoutParams().height = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 492);
            } else {
                holder = new PanicBuyViewHolder(LayoutInflater.from(context).inflate(LayoutResourceIds.home_panic_buy_item_small, parent, false));
                holder.itemLayout.getLayoutParams().width = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 480);
                holder.itemLayout.getLayoutParams().height = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 644);
                holder.productImage.getLayoutParams().height = (int) (ScreenMetrics.getInstance().getScreenWidth() / 1080f * 320);
            }

            return holder;
        }

        private int index = 0;

        public void onIndexChanged(int i) {
        }

        private String title;

        /**
         * Forces a full rebind so every visible card shows the new title; the scheduler callbacks
         * call this on each state change.
         */
        public void setTitle(String title) {
            this.title = title;
            notifyDataSetChanged();
        }

        public void setSingleItem(boolean singleItem) {
            this.singleItem = singleItem;
        }

        private boolean withTopMargin;

        /**
         * Takes effect on the next bind, since it does not notify by itself.
         */
        public void setWithTopMargin(boolean withTopMargin) {
            this.withTopMargin = withTopMargin;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Every position gets the same type, because the choice depends only on how many products
         * the list holds.
         */
        @Override
        public int getItemViewType(int position) {
            if (singleItem) {
                return 0;
            }
            return 1;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * singleItem is set before notifyDataSetChanged so the rebind creates cards of the
         * matching type. bindItems only calls this with non-empty lists.
         */
        public void setItems(ArrayList arrayList) {
            items.clear();
            if (arrayList != null && arrayList.size() == 1) {
                setSingleItem(true);
            } else {
                setSingleItem(false);
            }
            items.addAll(arrayList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((PanicBuyViewHolder) holder, position);
        }
    }


    /**
     * Caches the card's child views, and the price and tag text get the price font once, at
     * creation. itemHelper binds product tags against the whole card view.
     */
    static class PanicBuyViewHolder extends RecyclerView.ViewHolder {
        public ProductTagViewHolder itemHelper;
        private TextView priceText;
        private ImageView productImage;
        private ImageView badgeImage;
        private TextView productName;
        private LinearLayout itemLayout;
        private TextView oldPriceText;
        private TextView tagText;
        private TextView favorText;
        private TextView titleText;
        private ImageView soldOutImage;

        public PanicBuyViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(IdResourceIds.item_layout);
            productImage = (ImageView) view.findViewById(IdResourceIds.product_image);
            favorText = (TextView) view.findViewById(IdResourceIds.favor_desc);
            badgeImage = (ImageView) view.findViewById(IdResourceIds.badge_image);
            productName = (TextView) view.findViewById(IdResourceIds.product_name);
            titleText = (TextView) view.findViewById(IdResourceIds.title);
            priceText = (TextView) view.findViewById(IdResourceIds.price);
            oldPriceText = (TextView) view.findViewById(IdResourceIds.old_price);
            tagText = (TextView) view.findViewById(IdResourceIds.tag);
            TextStyleUtils.applyPriceFont(view.getContext(), priceText);
            TextStyleUtils.applyPriceFont(view.getContext(), tagText);
            itemHelper = new ProductTagViewHolder(view);
            soldOutImage = (ImageView) view.findViewById(IdResourceIds.sold_out_image);
        }
    }

    /**
     * Adds horizontal gaps between small cards. The first card gets 16dp before and 8dp after, the
     * card at spanCount - 1 gets 16dp after, and the rest get 8dp after; for three cards the
     * offsets are 16/8, 0/8 and 0/16 dp.
     */
    static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;

        public ItemSpacingDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // The first-position check comes first, so with spanCount 1 the only card gets 16/8
            // rather than 0/16.
            if (itemPosition == 0) {
                outRect.set(DimenUtils.dp2px(parent.getContext(), 16f), 0, DimenUtils.dp2px(parent.getContext(), 8f), 0);
            } else if (itemPosition == spanCount - 1) {
                outRect.set(0, 0, DimenUtils.dp2px(parent.getContext(), 16f), 0);
            } else {
                outRect.set(0, 0, DimenUtils.dp2px(parent.getContext(), 8f), 0);
            }
        }
    }
}
