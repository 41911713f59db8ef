/*
 * Shows a home-page flash-sale section: each section item is one sale session, presented either as
 * a single banner with a countdown or as a row of tabs, with a horizontal RecyclerView of the
 * selected session's goods below. bind stores the items, lays out the banner or tabs through
 * updateTabs, shows the first session's goods, then hands every item to a HomePanicBuyScheduler.
 * The scheduler's listener rewrites tab titles, tab times or the banner as each sale state is
 * reached. The singleItemMode flag set in updateTabs decides which presentation each callback
 * touches, so updateTabs must run before scheduling. Detaching stops the countdown, drops pending
 * scheduler messages and clears the tabs, and a finished temporary detach rebuilds everything from
 * the stored items and selectedPosition.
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

import com.xiaomi.base.utils.CollectionUtils;
import utils.ScreenMetrics;
import utils.TextStyleUtils;
import utils.TimeUtils;

import app.resources2.ColorResourceIds;
import app.resources2.DrawableResourceIds;
import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;

import imageloading.ImageLoader;

import productviews.PriceFormatter;
import productviews.ProductTagViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class HomePanicBuyView2 extends LinearLayout implements IHomeItemView {

    /**
     * Session items of the bound section, kept so a finished temporary detach can rebuild the
     * view; null or empty means nothing is rebuilt.
     */
    private ArrayList items;
    private HomePanicBuyTabView2 tabView;
    private CustRecylerView goodsRecycler;
    private LinearLayout contentContainer;
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;
    private FlashTimerView countdownView;
    private PanicBuyAdapter adapter;
    private PanicBuyItemDecoration itemDecoration;
    private HomePanicBuyScheduler scheduler;
    /**
     * Index of the session whose goods are shown; reset to 0 on bind, changed by tab clicks and
     * reused on reattach. onSaleActive moves the tab selection without changing this field.
     */
    private int selectedPosition;
    /**
     * True when the section has exactly one session; the scheduler callbacks then drive the banner
     * and countdown instead of the tabs.
     */
    private boolean singleItemMode;

    /**
     * Undoes what bind started: the countdown, every pending scheduler re-check and the tabs.
     * Swapping the adapter for itself with removeAndRecycleExistingViews true makes the
     * RecyclerView recycle its current item views.
     */
    private void releaseResources() {
        countdownView.stop();
        scheduler.cancelPending();
        tabView.clearTabs();
        if (goodsRecycler != null) {
            goodsRecycler.swapAdapter(adapter, true);
        }
    }

    /**
     * Called by every single-session callback; onSaleApproaching may make the countdown visible
     * again right after through updateCountdown.
     */
    private void hideCountdown() {
        countdownView.stop();
        countdownView.setVisibility(View.GONE);
    }

    /**
     * Linear search by equals. Returns the match's index, items.size() when nothing matches, and 0
     * when items is null or empty; callers pass the result straight to tab methods.
     */
    private int indexOfItem(HomeSectionItem item) {
        int index = 0;
        while (!CollectionUtils.isEmpty(items) && index < items.size() && !items.get(index).equals(item)) {
            index += 1;
        }
        return index;
    }

    /**
     * Each bind starts from the first session. Order matters: updateTabs sets singleItemMode and
     * the tab list, and the listener callbacks that read them fire synchronously from
     * startScheduling.
     */
    @Override
    public void bind(HomeSection section, int i, int i2) {
        items = section.mBody.mItems;
        selectedPosition = 0;
        if (!CollectionUtils.isEmpty(items)) {
            updateTabs(section.mBody.mItems);
            showItem(section.mBody.mItems.get(selectedPosition));
            startScheduling(section.mBody.mItems);
        }
    }

    @Override
    public void draw(HomeSection section) {

    }

    public HomePanicBuyView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scheduler = new HomePanicBuyScheduler();
        selectedPosition = 0;
        singleItemMode = false;
        initViews();
    }

    /**
     * The decoration starts with 0 columns; showMultiGoods sets the real count per session.
     */
    private void initViews() {
        View.inflate(getContext(), LayoutResourceIds.home_panic_buy_view2, this);
        goodsRecycler = findViewById(IdResourceIds.goods_recycler);
        contentContainer = findViewById(IdResourceIds.content_container);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        itemDecoration = new PanicBuyItemDecoration(0);
        goodsRecycler.addItemDecoration(itemDecoration);
        adapter = new PanicBuyAdapter(getContext());
        goodsRecycler.setAdapter(adapter);
        tabView = (HomePanicBuyTabView2) findViewById(IdResourceIds.tab_view);
        bannerLayout = (RelativeLayout) findViewById(IdResourceIds.banner_layout);
        // 120 design px, so a 1440 px wide screen gives 160 px and a 720 px screen gives 80 px.
        bannerLayout.getLayoutParams().height = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 120.0f);
        bannerImage = (ImageView) findViewById(IdResourceIds.banner_image);
        ((RelativeLayout.LayoutParams) bannerImage.getLayoutParams()).leftMargin = edgePadding;
        countdownView = (FlashTimerView) findViewById(IdResourceIds.countdown_view);
        countdownView.setItemBackground(getResources().getDrawable(DrawableResourceIds.countdown_item_bg));
        countdownView.setItemTextColor(getResources().getColorStateList(ColorResourceIds.countdown_item_text));
        countdownView.setShowDays(false);
        // A tap reports the tapped session's state with scheduleFuture false, so its pending
        // re-check is neither removed nor re-posted, and then its goods replace the shown ones.
        tabView.setOnItemClickListener(new HomePanicBuyTabView2.OnItemClickListener() {
            public void onItemClick(HomeSectionItem item) {
                selectedPosition = indexOfItem(item);
                scheduler.dispatchState(item, false);
                showItem(item);
            }
        });
    }

    /**
     * Both arguments are in seconds and converted to milliseconds. The countdown only starts and
     * shows while the remaining time is positive; otherwise it is hidden.
     */
    private void updateCountdown(long startTime, long now) {
        long remainingTime = TimeUtils.getRemainingMillis(startTime * 1000, now * 1000);
        if (remainingTime > 0) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(remainingTime);
            return;
        }
        countdownView.setVisibility(View.GONE);
    }

    // Sizes are designed for a 1080 px wide screen and scaled to the actual width.
    private static final int panelHeight = (int) (((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 426.0f));
    /**
     * Scaled like the other sizes. A 1440 px screen gives 32, and a 720 px screen gives 16.
     */
    private static int itemSpacing = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 24.0f);
    /**
     * 48 design px, used at both outer ends of the goods row and left of the banner image; a 720
     * px screen gives 32, a 1440 px screen gives 64.
     */
    private static int edgePadding = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 48.0f);

    /**
     * Only the goods change here; tabs and banner are driven by the scheduler callbacks.
     */
    private void showItem(HomeSectionItem item) {
        showGoods(item.mItems);
    }

    /**
     * A null or empty goods list leaves the previous goods in the RecyclerView. One product uses
     * the undecorated full-width layout, more use spaced columns.
     */
    private void showGoods(ArrayList arrayList) {
        if (CollectionUtils.isEmpty(arrayList)) {
            return;
        }
        if (arrayList.size() == 1) {
            showSingleGoods(arrayList);
        } else {
            showMultiGoods(arrayList);
        }
    }

    /**
     * The decoration is removed and added again so the RecyclerView recomputes offsets for the new
     * column count.
     */
    private void showMultiGoods(ArrayList arrayList) {
        goodsRecycler.removeItemDecoration(itemDecoration);
        itemDecoration.setColumns(arrayList.size());
        goodsRecycler.addItemDecoration(itemDecoration);
        goodsRecycler.getLayoutParams().height = panelHeight;
        adapter.setItems(arrayList);
    }

    /**
     * No decoration here, as the single card's item view is already created as wide as the screen.
     */
    private void showSingleGoods(ArrayList arrayList) {
        goodsRecycler.removeItemDecoration(itemDecoration);
        goodsRecycler.getLayoutParams().height = panelHeight;
        adapter.setItems(arrayList);
    }

    /**
     * One session: banner instead of tabs and a 132 design px content container. Several: tabs
     * rebuilt, the kept selection restored, 102 design px.
     */
    private void updateTabs(ArrayList arrayList) {
        if (arrayList.size() == 1) {
            singleItemMode = true;
            bannerLayout.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
            contentContainer.getLayoutParams().height = (int) (((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 132.0f));
            return;
        }
        singleItemMode = false;
        bannerLayout.setVisibility(View.GONE);
        tabView.setVisibility(View.VISIBLE);
        tabView.setTabs(arrayList);
        tabView.setSelectPosition(selectedPosition);
        contentContainer.getLayoutParams().height = (int) (((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 102.0f));
    }

    /**
     * Pending re-checks from an earlier bind are dropped first so none fires for old items.
     * schedule reports each item's state at once and posts its next re-check, so every tab has
     * titles before this returns.
     */
    private void startScheduling(ArrayList arrayList) {
        scheduler.cancelPending();
        scheduler.setListener(new HomePanicBuyScheduler.SaleStateListener() {
            // Called when the scheduler's day difference is 1, with a re-check at the next day;
            // tabs get the tomorrow title. Unlike the other tab callbacks it does not mark the tab
            // active.
            public void onSaleStartsToday(HomeSectionItem item) {
                if (singleItemMode) {
                    hideCountdown();
                } else {
                    tabView.setTabTitles(indexOfItem(item), item.title_tomorrow, item.subtitle_will_begin);
                }
            }

            // Called when the day difference is greater than 1; the scheduler re-checks at the
            // next day.
            public void onSaleFuture(HomeSectionItem item) {
                if (singleItemMode) {
                    hideCountdown();
                    return;
                }
                int tabIndex = indexOfItem(item);
                tabView.setTabActive(tabIndex);
                tabView.setTabTitles(tabIndex, item.title_future, item.subtitle_will_begin);
            }

            // Day difference 0. In the same dispatch the scheduler's half-hour chain may follow
            // with another callback for this item, whose titles then overwrite these.
            public void onSaleDayBegins(HomeSectionItem item) {
                if (singleItemMode) {
                    hideCountdown();
                    return;
                }
                int tabIndex = indexOfItem(item);
                tabView.setTabActive(tabIndex);
                tabView.setTabTitles(tabIndex, item.title_today, item.subtitle_will_begin);
            }

            // Sale running until endTime. Besides the titles, the tab view selects this tab, while
            // selectedPosition and the goods shown stay unchanged.
            public void onSaleActive(HomeSectionItem item) {
                if (singleItemMode) {
                    hideCountdown();
                    return;
                }
                int tabIndex = indexOfItem(item);
                tabView.setTabActive(tabIndex);
                tabView.setTabTitles(tabIndex, item.title_today, item.subtitle_begin);
                tabView.setSelectPosition(tabIndex);
            }

            // Reached once server time is at or past both start and end; shows the same titles as
            // a running sale but leaves the selection alone.
            public void onSaleIdle(HomeSectionItem item) {
                if (singleItemMode) {
                    hideCountdown();
                    return;
                }
                int tabIndex = indexOfItem(item);
                tabView.setTabActive(tabIndex);
                tabView.setTabTitles(tabIndex, item.title_today, item.subtitle_begin);
            }

            // The last 15 minutes before start are shown exactly like the 30 minute window.
            public void onSaleImminent(HomeSectionItem item) {
                onSaleApproaching(item);
            }

            // Within 30 minutes of start. Server time here has already been advanced by the
            // scheduler on a re-check, so both branches measure from the current moment.
            public void onSaleApproaching(HomeSectionItem item) {
                if (singleItemMode) {
                    hideCountdown();
                    // Single session: the unstarted banner image is used when the start falls on
                    // the server's current day, the main image otherwise, then the countdown runs
                    // until start.
                    if (TimeUtils.isSameDay(item.mStartTime * 1000L, TimeUtils.getStartOfDay(item.mServerTime * 1000L))) {
                        ImageLoader.getInstance().load(item.img_url_unstart, bannerImage);
                    } else {
                        ImageLoader.getInstance().load(item.mImageUrl, bannerImage);
                    }
                    updateCountdown(item.mStartTime, item.mServerTime);
                    return;
                }
                int tabIndex = indexOfItem(item);
                // Tabs get the milliseconds from TimeUtils.getRemainingMillis, and today or
                // tomorrow titles by the same day test as the banner.
                tabView.setTabTime(tabIndex, TimeUtils.getRemainingMillis(item.mStartTime * 1000L, item.mServerTime * 1000L));
                if (TimeUtils.isSameDay(item.mStartTime * 1000L, TimeUtils.getStartOfDay(item.mServerTime * 1000L))) {
                    tabView.setTabTitles(tabIndex, item.title_today, item.subtitle_will_begin);
                } else {
                    tabView.setTabTitles(tabIndex, item.title_tomorrow, item.subtitle_will_begin);
                }
            }
        });
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            scheduler.schedule((HomeSectionItem) it.next());
        }
    }

    /**
     * Releasing here stops scheduler re-checks and the countdown for a view that is no longer
     * attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        releaseResources();
    }

    /**
     * Rebuilds in bind's order but keeps selectedPosition instead of resetting it to 0.
     */
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (!CollectionUtils.isEmpty(items)) {
            updateTabs(items);
            showItem((HomeSectionItem) items.get(selectedPosition));
            startScheduling(items);
        }
    }

    /**
     * Views of one product card; saleProgress is built over the whole item view.
     */
    static class PanicBuyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView image;
        private TextView favorText;
        private TextView titleText;
        private TextView priceText;
        private TextView tagText;
        private TextView oldPriceText;
        public ProductTagViewHolder saleProgress;
        private ImageView soldOutImage;

        public PanicBuyViewHolder(View view) {
            super(view);
            container = view.findViewById(IdResourceIds.item_container);
            image = view.findViewById(IdResourceIds.item_image);
            favorText = view.findViewById(IdResourceIds.favor_text);
            titleText = view.findViewById(IdResourceIds.title_text);
            priceText = view.findViewById(IdResourceIds.price_text);
            tagText = view.findViewById(IdResourceIds.tag_text);
            oldPriceText = view.findViewById(IdResourceIds.old_price_text);
            TextStyleUtils.applyStyle(view.getContext(), priceText);
            TextStyleUtils.applyStyle(view.getContext(), oldPriceText);
            saleProgress = new ProductTagViewHolder(view);
            soldOutImage = view.findViewById(IdResourceIds.sold_out_image);
        }
    }

    /**
     * All rows share one view type chosen by product count in setItems, so the cards in a list are
     * the same size.
     */
    static class PanicBuyAdapter extends RecyclerView.Adapter {
        private ArrayList items;
        private Context context;
        private int viewType;

        public PanicBuyAdapter(Context context2) {
            items = new ArrayList();
            context = context2;
        }

        /**
         * Fills the card at position i: an 18 design px top margin, title and favor text parsed as
         * HTML, and prices through PriceFormatter.
         */
        private void bindItem(PanicBuyViewHolder holder, int i) {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).topMargin = (int) (((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 18.0f));
            new ColorDrawable(HomeThemeConstant.HOME_THEME_IMAGE_PLACE_HOLDER_COLOR);
            HomeSectionItem item = (HomeSectionItem) items.get(i);
            if (getItemViewType(i) == 0 || getItemViewType(i) == 1) {
            } else {
                getItemViewType(i);
            }
            // An empty name clears the title so a recycled card shows no old text.
            if (!TextUtils.isEmpty(item.mProductName)) {
                holder.titleText.setText(Html.fromHtml(item.mProductName));
            } else {
                holder.titleText.setText("");
            }
            PriceFormatter.bindPricesGoneMarket(holder.priceText, holder.oldPriceText, holder.tagText, item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
            holder.saleProgress.bind(item);
            // The favor line is gone when empty so it takes no space.
            if (TextUtils.isEmpty(item.mFavorDesc)) {
                holder.favorText.setVisibility(View.GONE);
            } else {
                holder.favorText.setVisibility(View.VISIBLE);
                holder.favorText.setText(Html.fromHtml(item.mFavorDesc));
            }
            // Only the presence of sell_out_img matters here; a non-empty value shows the sold-out
            // image view.
            if (!TextUtils.isEmpty(item.sell_out_img)) {
                holder.soldOutImage.setVisibility(View.VISIBLE);
            } else {
                holder.soldOutImage.setVisibility(View.GONE);
            }
        }

        public void bindHolder(PanicBuyViewHolder panicBuyViewHolder, int i) {
            bindItem(panicBuyViewHolder, i);
        }

        /**
         * Type 0 (one product): screen-wide item, 984 design px card, 300 px image. Type 1 (two):
         * 480 px cards. Type 2 (three or more): 405 px cards. Types 1 and 2 use 270 px images, and
         * every card is panelHeight tall. At 1080 px two 480 cards plus 48, 24 and 48 of
         * decoration fill exactly 1080, while three 405 cards need 1359 and scroll.
         */
        public PanicBuyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(context);
            PanicBuyViewHolder holder;
            if (i == 0) {
                View view = inflater.inflate(LayoutResourceIds.panic_buy_item_large, viewGroup, false);
                holder = new PanicBuyViewHolder(view);
                view.getLayoutParams().width = ScreenMetrics.getInstance().getScreenWidth();
                holder.container.getLayoutParams().width = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 984.0f);
                holder.container.getLayoutParams().height = panelHeight;
                holder.image.getLayoutParams().height = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 300.0f);
            } else if (i == 1) {
                holder = new PanicBuyViewHolder(inflater.inflate(LayoutResourceIds.panic_buy_item_small, viewGroup, false));
                holder.container.getLayoutParams().width = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 480.0f);
                holder.container.getLayoutParams().height = panelHeight;
                holder.image.getLayoutParams().height = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 270.0f);
            } else {
                holder = new PanicBuyViewHolder(inflater.inflate(LayoutResourceIds.panic_buy_item_small, viewGroup, false));
                holder.container.getLayoutParams().width = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 405.0f);
                holder.container.getLayoutParams().height = panelHeight;
                holder.image.getLayoutParams().height = (int) ((ScreenMetrics.getInstance().getScreenWidth() / 1080.0f) * 270.0f);
            }
            return holder;
        }

        /**
         * The type is fixed for the whole list by its size: 1 gives 0, 2 gives 1, more give 2.
         */
        public void setItems(ArrayList arrayList) {
            items.clear();
            if (arrayList != null) {
                if (arrayList.size() == 1) {
                    viewType = 0;
                } else if (arrayList.size() == 2) {
                    viewType = 1;
                } else {
                    viewType = 2;
                }
            } else {
                viewType = 0;
            }
            items.addAll(arrayList);
            notifyDataSetChanged();
        }

        public int getItemCount() {
            return items.size();
        }

        /**
         * Ignores the position and returns the list-wide type.
         */
        public int getItemViewType(int i) {
            return viewType;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((PanicBuyViewHolder) viewHolder, i);
        }
    }

    /**
     * Horizontal gaps between goods cards, based on each card's position among columns.
     */
    static class PanicBuyItemDecoration extends RecyclerView.ItemDecoration {
        private int columns;

        public PanicBuyItemDecoration(int i) {
            columns = i;
        }

        public void setColumns(int i) {
            columns = i;
        }

        /**
         * Uses the position-based overload. With 1 column both sides get edgePadding; otherwise
         * the first card gets edgePadding left and itemSpacing right, the last only edgePadding
         * right, and the others itemSpacing right. At 1080 px with 3 columns: (48,0,24,0),
         * (0,0,24,0), (0,0,48,0).
         */
        public void getItemOffsets(Rect rect, int i, RecyclerView recyclerView) {
            if (columns == 1) {
                rect.set(edgePadding, 0, edgePadding, 0);
            } else if (i == 0) {
                rect.set(edgePadding, 0, itemSpacing, 0);
            } else if (i == columns - 1) {
                rect.set(0, 0, edgePadding, 0);
            } else {
                rect.set(0, 0, itemSpacing, 0);
            }
        }
    }

    /**
     * Same setup as the two-argument constructor, plus a default style attribute.
     */
    public HomePanicBuyView2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        scheduler = new HomePanicBuyScheduler();
        selectedPosition = 0;
        singleItemMode = false;
        initViews();
    }
}
