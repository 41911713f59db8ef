package com.xiaomi.adapter.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shop.R;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.NewProductInfo;
import com.xiaomi.elementcell.bean.week.NewProductItemInfo;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.element.ElementCellAdapter;
import app.ui.DailyPickClock;
import app.util3.CountryConfig;
import element.ExposureTracker;

/**
 * Binds element layouts and cells from the store pages straight onto view holders inflated from
 * their real layouts, then checks the texts, visibilities and tracking events they leave behind. A
 * recording tracker receives the layouts' callbacks and keeps the events and opened links. Tests
 * that need a country set it on the static CountryConfig and clear it in finally, so the locale
 * does not leak into later tests. Several checks bind one holder twice, as a recycled row would
 * be.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementLayoutBindingTest {

    /** Records what the layouts report. */
    private static class RecordingTracker implements ExposureTracker {
        /**
         * Holds every event passed to trackEvent, in call order; the other report callbacks are
         * ignored.
         */
        final List<TrackEventBean> events = new ArrayList<>();
        /**
         * Holds links from both onElementClick and onButtonClick, the latter using the button's
         * goto url, so a test can check that a click opened one link and not two.
         */
        final List<String> openedUrls = new ArrayList<>();

        @Override public void trackEvent(TrackEventBean event) { events.add(event); }
        @Override public void reportExposure(TrackEventBean event) { }
        @Override public void reportPosition(int position, int pageType, boolean visible, boolean first) { }
        @Override public void trackClick(View view, TransferInfo transferInfo) { }
        @Override public void trackElementClick(View view, ElementInfo elementInfo, TransferInfo transferInfo) { }
        @Override public void trackUrl(View view, String url) { }
        @Override public void trackExposure(View view, int parentPosition, ElementInfo elementInfo, int position, int childPosition, String url) { }
        @Override public void onThemeChanged(String theme, int position) { }
        @Override public boolean isLoggedIn() { return false; }
        @Override public void trackFollowChange(int viewType, int groupPosition, int position, boolean follow, int actId, long childId) { }
        @Override public void onElementClick(View view, String url) { openedUrls.add(url); }
        @Override public void reportElementClick(View view, int pagePosition, ElementInfo elementInfo, int position, String url) { }
        @Override public void onButtonClick(View view, ButtonInfo buttonInfo) { openedUrls.add(buttonInfo.getGotoUrl()); }
        @Override public void reportButtonClick(View view, ElementInfo elementInfo, ButtonInfo buttonInfo) { }
        @Override public void onItemClick(View view, String url) { }
        @Override public void reportItemClick(View view, int pagePosition, ElementInfo elementInfo, int position, int refIndex, String url) { }
    }

    /**
     * Each holder gets its own fresh activity; inflating against a FrameLayout parent without
     * attaching gives the root view layout params, as a list would.
     */
    private static BaseViewHolder holderFor(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View item = LayoutInflater.from(activity).inflate(layout, parent, false);
        return new BaseViewHolder(item);
    }

    /**
     * Builds an element with one button, whose text and url become the button's label and the link
     * a click opens in the layouts below.
     */
    private static ElementInfo element(String name, String title, String buttonText, String url) {
        ElementInfo info = new ElementInfo();
        info.setName(name);
        info.setTitle(title);
        List<ButtonInfo> buttons = new ArrayList<>();
        buttons.add(new ButtonInfo(buttonText, url));
        info.setButtons(buttons);
        return info;
    }

    @Test
    public void imageElementShowsTextsAndReportsTheCardClick() {
        BaseViewHolder holder = holderFor(R.layout.element_item_image_element);
        RecordingTracker tracker = new RecordingTracker();
        ElementInfo info = element("image", "Redmi Note", "Buy now", "https://shop.local/buy");

        // page id 12, page position 0, offset 3, position 2
        new ImageElementLayout(false, tracker, 0, 12, 3, 2).bindItem(holder, info, Collections.emptyList());

        TextView title = holder.getView(R.id.image_element_title);
        TextView button = holder.getView(R.id.image_element_button);
        assertEquals("Redmi Note", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Buy now", button.getText().toString());
        assertEquals(View.GONE, holder.<View>getView(R.id.image_element_tips).getVisibility());

        // The whole card is clicked; the single recorded link shows that exactly one of the click
        // callbacks fired.
        holder.itemView.performClick();
        assertEquals(Collections.singletonList("https://shop.local/buy"), tracker.openedUrls);
        TrackEventBean event = tracker.events.get(0);
        // The c value joins page id, page position, offset and element name as 12-0|3-image; c1
        // keeps only the offset and name.
        assertEquals("12-0|3-image", event.getC());
        assertEquals("3-image", event.getC1());
        // The click event has d 1, while the exposure data attached at bind has d 0.
        assertEquals(1, event.getD());
        assertEquals("click", event.getGaEventName());
        // The card's exposure data is attached on the first bind.
        TrackEventBean exposure = (TrackEventBean) ((ExposureConstraintLayout) holder.itemView).getExposureBindData();
        assertEquals(0, exposure.getD());
        assertEquals("expose", exposure.getGaEventName());
    }

    @Test
    public void aRebindSkipsTheContent() {
        BaseViewHolder holder = holderFor(R.layout.element_item_image_element);
        RecordingTracker tracker = new RecordingTracker();
        // Passing true marks a rebind, which leaves the inflated views and exposure data
        // untouched.
        new ImageElementLayout(true, tracker, 0, 12, 3, 2)
                .bindItem(holder, element("image", "Title", "Go", "https://shop.local/go"), Collections.emptyList());

        TextView title = holder.getView(R.id.image_element_title);
        // The title still holds the layout's empty text, showing the content step was skipped, and
        // no exposure data was attached.
        assertEquals("", title.getText().toString());
        assertNull(((ExposureConstraintLayout) holder.itemView).getExposureBindData());
    }

    /** Binds goods with a Buy now button to the holder, as the UK's store page does. */
    private static void bindGoods(BaseViewHolder holder, boolean soldOut) {
        ElementInfo info = element("goods-sku", "Nova Phone 13", "Buy now", "https://shop.local/buy");
        GoodsInfo goods = new GoodsInfo();
        // Only the stock flag differs between the goods bindings below.
        goods.setOutOfStock(soldOut);
        info.setGoods(Collections.singletonList(goods));
        // The uk/en locale is set only around the bind; finally clears it even if binding throws,
        // so no other test sees it.
        CountryConfig.setLocale("uk", "en");
        try {
            // A new tracker per bind keeps each call's events apart; nothing here inspects them.
            new GoodsPriceCell(false, new RecordingTracker(), 0, 12, 0, 0).bindItem(holder, info, Collections.emptyList());
        } finally {
            CountryConfig.country = null;
            CountryConfig.language = null;
        }
    }

    @Test
    public void aGoodsRowShowsItsTitleAndButton() {
        BaseViewHolder holder = holderFor(R.layout.element_item_goods_price);
        bindGoods(holder, false);
        assertEquals("Nova Phone 13", holder.<TextView>getView(R.id.goodsTitle).getText().toString());
        assertEquals("Buy now", holder.<TextView>getView(R.id.mainButton).getText().toString());
    }

    @Test
    public void aGoodsRowOnceSoldOutShowsTheNextGoodsButtonInItsOwnLook() {
        BaseViewHolder holder = holderFor(R.layout.element_item_goods_price);
        TextView button = holder.getView(R.id.mainButton);
        // The button's colour as inflated, before any bind, is the baseline the in-stock look must
        // return to.
        int colour = button.getCurrentTextColor();
        // The holder of sold-out goods is bound again to goods in stock.
        bindGoods(holder, true);
        // Binding in-stock goods to the same holder must undo every change the sold-out bind made:
        // text, colour and background.
        bindGoods(holder, false);
        assertEquals("Buy now", button.getText().toString());
        assertEquals(colour, button.getCurrentTextColor());
        assertNull(button.getBackground());
    }

    @Test
    public void aGoodsCellOutOfABannerGivesItsTagsAMarginAndKeepsTheirWidth() {
        BaseViewHolder holder = holderFor(R.layout.element_item_goods_price);
        // Page position 5 lays the cell out as a grid cell, not as a banner.
        new GoodsPriceCell(false, new RecordingTracker(), 5, 12, 0, 0)
                .bindItem(holder, element("goods-sku", "Nova Phone 13", "Buy now", "https://shop.local/buy"), Collections.emptyList());
        ConstraintLayout.LayoutParams tags = (ConstraintLayout.LayoutParams) holder.getView(R.id.marketingTags).getLayoutParams();
        // MATCH_CONSTRAINT lets the tags take their width from their constraints instead of
        // shrinking to their content.
        assertEquals(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, tags.width);
        // getDimension returns a float of pixels; the cast truncates it for comparison with the
        // int margin.
        assertEquals((int) holder.itemView.getResources().getDimension(R.dimen.marketingTagMargin), tags.topMargin);
    }

    /** A store daily-pick element whose one pick of one item starts and ends so many seconds from now. */
    private static ElementInfo dailyPick(long startsIn, long endsIn) {
        // Start and end are offsets from DailyPickClock's timestamp, so dailyPick(60, 3600) gives
        // a start of now + 60 and an end of now + 3600.
        long now = DailyPickClock.getInstance().getTimestamp();
        ElementDailyPickBean pick = new ElementDailyPickBean();
        pick.act_id = 1;
        pick.start_time = now + startsIn;
        pick.end_time = now + endsIn;
        // The one item carries a name, price and buy url, enough for the card to bind.
        ElementDailyPickBean.Children item = new ElementDailyPickBean.Children();
        item.name = "Nova Phone 13";
        item.price = "16499";
        item.buy_url = "https://shop.local/buy";
        pick.children.add(item);
        ElementInfo info = new ElementInfo();
        info.setName("store-daily-pick");
        info.setDailyPicks(new ArrayList<>(Collections.singletonList(pick)));
        return info;
    }

    @Test
    public void aDailyPickCardBoundAgainToALaterPickStartsNoCountdownForTheOneBefore() {
        BaseViewHolder holder = holderFor(R.layout.element_item_daily_pick);
        // Russia's store page: a pick that starts in a minute, then, before it starts, a pick of
        // the next day.
        CountryConfig.setLocale("ru", "ru");
        try {
            // Both binds use the same holder, and the second replaces the pick before the first
            // one's start.
            new DailyPickLayout(false, new RecordingTracker(), 0, 12, 0, 0, 0).bindItem(holder, dailyPick(60, 3600), Collections.emptyList());
            new DailyPickLayout(false, new RecordingTracker(), 0, 12, 0, 0, 0).bindItem(holder, dailyPick(86400, 90000), Collections.emptyList());
            // Running the main looper 61 seconds ahead passes the first pick's 60-second start but
            // not the second's, which is a day away.
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        } finally {
            CountryConfig.country = null;
            CountryConfig.language = null;
        }
        // The countdown view is INVISIBLE, not GONE, for the bound pick that has not started.
        assertEquals(View.INVISIBLE, holder.getView(R.id.countdownView).getVisibility());
    }

    @Test
    public void aButtonListWhoseItemsHaveNoLinksReportsTheirTitles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElementInfo info = new ElementInfo();
        info.setName("button-list");
        // Items come from the element's extstr JSON, and neither item has a link field.
        info.setExtstr("{\"items\":[{\"title\":\"Phones\"},{\"title\":\"TV\"}]}");
        ElementCellAdapter adapter = new ElementCellAdapter(activity, info, 0, 12, 0);
        // View type 0 is created by hand, and position 1, the second item, is bound to it without
        // a RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        TrackEventBean exposure = (TrackEventBean) ((ExposureConstraintLayout) holder.itemView).getExposureBindData();
        assertEquals("TV", exposure.getElementName());
        // With no link in the JSON, the exposure link is an empty string, unlike the new products
        // block below, where it stays null.
        assertEquals("", exposure.getLink());
    }

    @Test
    public void aNewProductsBlockWithoutAButtonShowsItsThreeProducts() {
        BaseViewHolder holder = holderFor(R.layout.element_item_new_product);
        ArrayList<NewProductItemInfo> products = new ArrayList<>();
        for (String name : new String[]{"Xiaomi 14", "Redmi Note 13", "POCO X6"}) {
            NewProductItemInfo product = new NewProductItemInfo();
            product.product_name = name;
            product.price = "999";
            // Each product gets an empty ksp list instead of being left null.
            product.ksp = new ArrayList<>();
            products.add(product);
        }
        ElementInfo info = new ElementInfo();
        info.setName("store-new-product");
        // An empty button list gives the block no button.
        info.setButtons(new ArrayList<>());
        // Only the third list holds products; the first two are empty.
        info.setNewProductInfo(new NewProductInfo(new ArrayList<>(), new ArrayList<>(), products));

        // Prices as Russia's store page shows them.
        CountryConfig.setLocale("ru", "ru");
        try {
            new NewProductLayout(false, new RecordingTracker(), 0, 12, 3, 2).bindItem(holder, info, Collections.emptyList());
        } finally {
            CountryConfig.country = null;
            CountryConfig.language = null;
        }

        // The product_layout_third view is the slot for the third product, index 2 in the list.
        ExposureConstraintLayout third = holder.getView(R.id.product_layout_third);
        assertEquals("POCO X6", ((TextView) third.findViewById(R.id.product_title)).getText().toString());
        TrackEventBean exposure = (TrackEventBean) third.getExposureBindData();
        assertEquals("POCO X6", exposure.getItemName());
        // No url was set on the products, and the exposure link stays null.
        assertNull(exposure.getLink());
    }

    @Test
    public void gaEventNamesFollowTheElementKind() {
        // Built with a null tracker and zero ids, since only getGaEventName is called.
        ImageElementLayout layout = new ImageElementLayout(false, null, 0, 0, 0, 0);
        assertEquals("select_promotion", layout.getGaEventName("store-banner", true));
        assertEquals("view_item_list", layout.getGaEventName("goods", false));
        assertEquals("expose", layout.getGaEventName("other", false));
        // A null element name gives DATA_PARSE_ERROR, even with the same true flag that gave
        // select_promotion for store-banner.
        assertEquals("DATA_PARSE_ERROR", layout.getGaEventName(null, true));
    }
}
