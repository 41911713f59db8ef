/*
 * Reports user actions on the search input page and the search result pages to several analytics
 * back ends. Most public methods send the same interaction twice: once as a TrackEvent through
 * OneTrackManager, and once as a Ga4Event through AnalyticsManager or as a TrackEventBean through
 * GaEventTracker. Both events carry the same constant codes, so refSource and tipB are "95" on the
 * search page and "30" on result pages. Product-style GA events use buildPrimary with
 * trackEventImmediately, while the rest use build with trackEvent; a few methods also report
 * through FBTrackManager, trackPageView or a custom EventBuilder. Callers reach the shared object
 * through getInstance, and since it holds no state besides that reference, methods can be called
 * in any order.
 */
package com.mi.global.shopcomponents.search;

import android.text.TextUtils;

import com.mi.global.shopcomponents.newmodel.search.SearchRecommendResult;
import com.mi.global.shopcomponents.newmodel.search.SearchWordResult;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult;
import com.mi.global.shopcomponents.newmodel.search.SearchResult;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;

import java.util.ArrayList;
import java.util.List;

import analytics.FBTrackManager;
import analytics2.AnalyticsManager;
import analytics2.Ga4Event;
import analytics2.GaEventTracker;
import analytics2.StringUtils;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;

import tracking.EventBuilder;

/**
 * The search-page methods, which use refSource "95" and the SearchActivity page class, come first.
 * They are followed by the result-page methods, which use refSource "30", then the no-result
 * methods, and then the filter dialog and page view methods.
 */
public class SearchAnalyticsUtils {

    /**
     * getInstance fills this on its first call and never clears it.
     */
    private static SearchAnalyticsUtils instance;

    /**
     * Returns the one shared object and creates it on the first call. The class has no other
     * mutable fields, so each method's output depends only on its arguments and the constants
     * below.
     */
    public static SearchAnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new SearchAnalyticsUtils();
        }
        return instance;
    }

    /**
     * trackSearchResultViewPage uses this for its GA event name, its custom EventBuilder name and
     * its FBTrackManager event name. The marketing-tag exposure method passes the same text as a
     * literal.
     */
    private static final String SEARCH_RESULT_EVENT_NAME = "view_searchresult";
    /**
     * Page class for result-page exposures and both filter dialog events; result clicks use the
     * adapter class below instead.
     */
    private static final String PAGE_CLASS_SEARCH_RESULT_FRAGMENT = "NewSearchResultFragment";
    private static final String PAGE_CLASS_SEARCH_RESULT_ADAPTER = "SubResultAdapter";
    /**
     * Page type for the search input page methods. The old result-page and no-result methods pass
     * the literal "search" instead of this constant.
     */
    private static final String PAGE_TYPE = "search";
    /**
     * Page type for the newer result-page events, the filter events and the result page view.
     */
    private static final String PAGE_TYPE_SEARCH_RESULT = "search_result";
    /**
     * Page class for search-page events. The generic branch of trackSearchResultExposeEvent also
     * uses it, so those GA exposures report SearchActivity rather than the fragment class.
     */
    private static final String PAGE_CLASS = "SearchActivity";

    /**
     * Reports that the search page was shown, in three steps: a OneTrack view event, a GA
     * "view_search" event whose other text fields are empty strings, and a page view under
     * "/search". The codes "95", "0", 1 and "15849" appear identically in all three reports, so
     * changing one means changing all three to keep them aligned.
     */
    public void trackActiveViewEvent(String exp_id) {
        //bd start
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("view")
                .setRefSource("95")
                .setSourceTag("0")
                .setIndex(1)
                .setSourceKey("15849")
                .setExpId(exp_id)
                .setPageClass(PAGE_CLASS)
                .build());
        //bd end

        //ga start
        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName("view_search")
                .setFallbackType("view")
                .setPageReferrer("")
                .setPageClass(PAGE_CLASS)
                .setPageType(PAGE_TYPE)
                .setElementName("")
                .setElementTitle("")
                .setTipB("95")
                .setTipC("0")
                .setTipC1("")
                .setTipD(1)
                .setTipE("15849")
                .setLink("")
                .setVersion("")
                .setExpId(exp_id)
                .setAlg("")
                .setAlgVer("")
                .setAlgGroup("")
                .setSearchWord("")
                .setSearchType("");
        // The GA event is sent before the page view below; the page view passes the same codes
        // positionally in the order tipB, tipC, tipC1, tipD, tipE.
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
        //ga end

        AnalyticsManager.Companion.getInstance().trackPageView(PAGE_CLASS, PAGE_TYPE, "/search", "95", "0", "", 1, "15849");
    }

    /**
     * Reports a search submitted from the input page, and sends a GA event only. searchType is
     * "direct" when hintTitle equals the empty string and "hint" otherwise; a null hintTitle also
     * counts as "hint" because "".equals(null) is false. The caller chooses eventName, and unlike
     * most GA events here no fallback type is set.
     */
    public void trackHintEvent(String elementTitle, String eventName, String hintTitle, String hintId, NewSearchResult.FrmTrackBean frmTrackBean) {
        //bd start    search页面没有bd
        //ga start
        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setPageReferrer("")
                .setPageClass(PAGE_CLASS)
                .setPageType(PAGE_TYPE)
                .setElementName("")
                .setElementTitle(elementTitle)
                .setTipB("95")
                .setTipC("1")
                .setTipC1(hintTitle)
                .setTipD(1)
                .setTipE(hintId)
                .setExpId("")
                .setSearchWord(elementTitle)
                .setSearchType("".equals(hintTitle) ? "direct" : "hint");

        // Without a bean the alg fields stay unset rather than being set to empty strings as most
        // other methods here do.
        if (frmTrackBean != null) {
            eventBuilder.setAlg(frmTrackBean.alg)
                    .setAlgVer(frmTrackBean.alg_ver)
                    .setAlgGroup(frmTrackBean.alg_group);
        }
        // This GA event is the method's only report; it is built and sent in one step.
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
        //ga end
    }

    /**
     * Reports one search-history entry being shown. index goes unchanged into both the OneTrack
     * index and tipD, so the caller must supply the position exactly as it should be reported.
     * Both events share tag "2" and key "16850".
     */
    public void trackExposeHistoryEvent(int index, String et, String exp_id) {
        //bd start
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("95")
                .setSourceTag("2")
                .setIndex(index)
                .setSourceKey("16850")
                .setExpId(exp_id)
                .setElementTitle(et)
                .setPage(PAGE_TYPE)
                .setPageClass(PAGE_CLASS)
                .build());
        //bd end

        //ga start
        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName("expose")
                .setFallbackType("expose")
                .setPageReferrer("")
                .setPageClass(PAGE_CLASS)
                .setPageType(PAGE_TYPE)
                .setElementName("")
                .setElementTitle(et)
                .setTipB("95")
                .setTipC("2")
                .setTipC1("")
                .setTipD(index)
                .setTipE("16850")
                .setLink("")
                .setVersion("")
                .setExpId(exp_id)
                .setAlg("")
                .setAlgVer("")
                .setAlgGroup("")
                .setSearchWord("")
                .setSearchType("history");
        // Sent after the OneTrack event, with the same codes, index and experiment id.
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
        //ga end
    }

    /**
     * Reports a click on a history entry. The entry text goes in as the search word rather than
     * the element title, unlike the exposure above. The GA event is named "search" with search
     * type "history", and the key "16854" differs from the exposure key.
     */
    public void trackClickHistoryEvent(int index, String et, String exp_id) {
        //bd start
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("95")
                .setSourceTag("2")
                .setIndex(index)
                .setSourceKey("16854")
                .setSearchWord(et)
                .setExpId(exp_id)
                .setPage(PAGE_TYPE)
                .setPageClass(PAGE_CLASS)
                .build());
        //bd end

        //ga start
        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName("search")
                .setFallbackType("click")
                .setPageReferrer("")
                .setPageClass(PAGE_CLASS)
                .setPageType(PAGE_TYPE)
                .setElementName("")
                .setElementTitle("")
                .setTipB("95")
                .setTipC("2")
                .setTipC1("")
                .setTipD(index)
                .setTipE("16854")
                .setLink("")
                .setVersion("")
                .setExpId(exp_id)
                .setAlg("")
                .setAlgVer("")
                .setAlgGroup("")
                .setSearchWord(et)
                .setSearchType("history");
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
        //ga end
    }

    /**
     * Reports exposure of up to the first six quick-link recommendations, sending one OneTrack and
     * one GA event per item with 1-based positions.
     */
    public void trackExposeRecommendEvent(ArrayList<SearchRecommendResult.Recommend> recommends, String exp_id) {
        //bd start
        if (recommends == null || recommends.size() <= 0) {
            // A null or empty list sends nothing at all.
            return;
        }
        // Caps the loop at six. A list of 10 gives size 6 and positions 1 through 6, a list of 3
        // gives positions 1 through 3, and items past the sixth are never reported.
        int size = recommends.size() > 6 ? 6 : recommends.size();
        for (int i = 0; i < size; i++) {
            // Each element is dereferenced without a null check, so the list must hold no null
            // entries.
            SearchRecommendResult.Recommend recommend = recommends.get(i);
            // i + 1 turns the 0-based loop counter into the 1-based position used for both index
            // and tipD.
            OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                    .setEventType("expose")
                    .setRefSource("95")
                    .setSourceTag("3")
                    .setIndex(i + 1)
                    .setSourceKey("16856")
                    .setExpId(exp_id)
                    .setElementTitle(recommend.name)
                    .setLink(recommend.link)
                    .setPage(PAGE_TYPE)
                    .setPageClass(PAGE_CLASS)
                    .build());
            //bd end
            //ga start
            Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                    .setEventName("expose")
                    .setFallbackType("expose")
                    .setPageReferrer("")
                    .setPageClass(PAGE_CLASS)
                    .setPageType(PAGE_TYPE)
                    .setElementName("")
                    .setElementTitle(recommend.name)
                    .setTipB("95")
                    .setTipC("3")
                    .setTipC1("")
                    .setTipD(i + 1)
                    .setTipE("16856")
                    .setLink(recommend.link)
                    .setVersion("")
                    .setExpId(exp_id)
                    .setSearchWord("")
                    .setSearchType("quick-link");
            // Alg fields come from each item's own frmTrack and stay unset when it is null.
            if (recommend.frmTrack != null) {
                eventBuilder.setAlg(recommend.frmTrack.alg)
                        .setAlgVer(recommend.frmTrack.alg_ver)
                        .setAlgGroup(recommend.frmTrack.alg_group);
            }
            // Each item's GA event is sent right after its OneTrack event, so both back ends
            // receive the items in list order.
            AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
            //ga end
        }
    }

    /**
     * Reports a click on a quick-link recommendation. index is used as given, so the caller should
     * pass the same 1-based position the exposure reported. The item text goes in as the search
     * word, and the link goes to both events.
     */
    public void trackClickRecommendEvent(int index, String et, String link, String exp_id, NewSearchResult.FrmTrackBean frmTrackBean) {
        //bd start
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("95")
                .setSourceTag("3")
                .setIndex(index)
                .setSourceKey("16858")
                .setSearchWord(et)
                .setLink(link)
                .setExpId(exp_id)
                .setPage(PAGE_TYPE)
                .setPageClass(PAGE_CLASS)
                .build());
        //bd end
        //ga start
        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName("search")
                .setFallbackType("click")
                .setPageReferrer("")
                .setPageClass(PAGE_CLASS)
                .setPageType(PAGE_TYPE)
                .setElementName("")
                .setElementTitle("")
                .setTipB("95")
                .setTipC("3")
                .setTipC1("")
                .setTipD(index)
                .setTipE("16858")
                .setLink(link)
                .setVersion("")
                .setExpId(exp_id)
                .setSearchWord(et)
                .setSearchType("quick-link");
        // Alg data comes from the caller's bean rather than from the item, and is skipped when the
        // bean is null.
        if (frmTrackBean != null) {
            eventBuilder.setAlg(frmTrackBean.alg)
                    .setAlgGroup(frmTrackBean.alg_group)
                    .setAlgVer(frmTrackBean.alg_ver);
        }
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
        //ga end
    }
    /**
     * Reports exposure of every non-null suggestion under the typed searchWord, with no six-item
     * cap. Each item gets one OneTrack event plus one GA event, which is sent by one of two routes
     * depending on how the item is classified below. A null exp_id is sent as an empty string
     * throughout.
     */
    public void trackExposeSuggestEvent(ArrayList<SearchWordResult.DataBean> data, String searchWord, String exp_id) {

        // Null or empty data sends nothing.
        if (data == null || data.size() <= 0) {
            return;
        }

        // i counts raw list positions, so a skipped null entry still uses up a number. For
        // example, with a null at position 1, the next item is reported at position 3.
        for (int i = 0; i < data.size(); i++) {
            SearchWordResult.DataBean dataBean = data.get(i);
            // A null entry sends neither event and the loop moves on.
            if (dataBean == null) continue;

            // Defaults for an ordinary query suggestion: search type "query", channel "3" and GA
            // event "expose".
            String searchType = "query";
            String channelName = "3";
            String eventName = "expose";
            // Only the first item can be reclassified, and only when in_act is true. An in_act
            // item further down keeps the query defaults but still gets an empty element name
            // below.
            if (i == 0 && dataBean.in_act) {
                // Any item_type other than "event", including null, is treated as a product:
                // search type "product", channel "1" and GA name "view_item_list", which sends it
                // through GaEventTracker below. Example: a first item with in_act true and
                // item_type "goods" yields c1 "1", d 1 and a product event.
                if (!"event".equals(dataBean.item_type)) {
                    searchType = "product";
                    eventName = "view_item_list";
                    channelName = "1";
                } else {
                    // An event item keeps the GA name "expose", so it takes the Ga4Event route,
                    // but with search type "event" and channel "2".
                    searchType = "event";
                    channelName = "2";
                }
            }
            //bd start
            OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                    .setEventType("expose")
                    .setRefSource("95")
                    .setSourceTag("1")
                    .setIndex(i + 1)
                    .setSourceKey("16243")
                    .setExpId(exp_id == null ? "" : exp_id)
                    .setSearchWord(searchWord)
                    .setElementTitle(dataBean.name)
                    .setElementName(dataBean.in_act ? "" : dataBean.name)
                    .setPageClass(PAGE_CLASS)
                    .build());
            //bd end

            //ga start
            if ("view_item_list".equals(eventName)) {
                // Product route: starts from a bean with every field defaulted, then overwrites
                // the fields this event needs. Any field not set here keeps the value given in
                // generateCommonTrackEventBean.
                TrackEventBean trackEventBean = generateCommonTrackEventBean();
                trackEventBean.setGaEventName(eventName);
                trackEventBean.setB("95");
                trackEventBean.setC("1");
                // Both routes write channelName to c1, so this value is what separates product and
                // event cases from ordinary queries.
                trackEventBean.setC1(channelName);
                // d and index both hold the same 1-based position.
                trackEventBean.setD(i + 1);
                trackEventBean.setE("16243");
                trackEventBean.setIndex(i + 1);
                trackEventBean.setLink(dataBean.link);
                trackEventBean.setExpId(exp_id == null ? "" : exp_id);
                // in_act items report an empty element name, while the element title still carries
                // the name.
                trackEventBean.setElementName(dataBean.in_act ? "" : dataBean.name);
                trackEventBean.setElementTitle(dataBean.name);
                // The suggestion name is reused for both the item name and the item brand.
                trackEventBean.setItemName(dataBean.name);
                trackEventBean.setItemBrand(dataBean.name);
                trackEventBean.setSearchType(searchType);
                trackEventBean.setSearchWord(searchWord);
                trackEventBean.setPageClass(PAGE_CLASS);
                trackEventBean.setPageType(PAGE_TYPE);
                // When the item has no frm_track, the alg fields keep their empty-string defaults.
                if (dataBean.frm_track != null) {
                    trackEventBean.setAlg(dataBean.frm_track.alg);
                    trackEventBean.setAlgGroup(dataBean.frm_track.alg_group);
                    trackEventBean.setAlgVer(dataBean.frm_track.alg_ver);
                }
                GaEventTracker.trackProductEvent(trackEventBean);
            } else {
                // A new FrmTrackBean is used when the item has none, so the alg reads in the
                // builder below never dereference null.
                NewSearchResult.FrmTrackBean frmtrack = new NewSearchResult.FrmTrackBean();
                if (dataBean.frm_track != null) {
                    frmtrack = dataBean.frm_track;
                }
                AnalyticsManager.Companion.getInstance().trackEvent(new Ga4Event.EventBuilder()
                        .setEventName(eventName)
                        .setFallbackType("expose")
                        .setPageReferrer("")
                        .setPageClass(PAGE_CLASS)
                        .setPageType(PAGE_TYPE)
                        .setElementName(dataBean.in_act ? "" : dataBean.name)
                        .setElementTitle(dataBean.name)
                        .setTipB("95")
                        .setTipC("1")
                        .setTipC1(channelName)
                        .setTipD(i + 1)
                        .setTipE("16243")
                        .setLink(dataBean.link)
                        .setVersion("")
                        .setExpId(exp_id == null ? "" : exp_id)
                        .setAlg(frmtrack.alg)
                        .setAlgVer(frmtrack.alg_ver)
                        .setAlgGroup(frmtrack.alg_group)
                        .setSearchWord(searchWord)
                        .setSearchType(searchType)
                        .build());
            }
            //ga end
        }
    }

    /**
     * Reports a click on one suggestion. Unlike the exposure method, it does not compute the
     * classification: searchType, channelName and eventName come from the caller, and only
     * eventName "select_item" selects the product route. index is 0-based and shifted by one, so
     * index 0 reports position 1. dataBean must be non-null, and a null exp_id or link is sent as
     * an empty string.
     */
    public void trackClickSuggestEvent(SearchWordResult.DataBean dataBean, String searchWord, int index, String exp_id, String searchType, String channelName, String eventName) {
        //bd start
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("95")
                .setSourceTag("1")
                .setIndex(index + 1)
                .setSourceKey("16244")
                .setSearchWord(searchWord)
                .setExpId(exp_id == null ? "" : exp_id)
                .setElementTitle(dataBean.name)
                .setElementName(dataBean.in_act ? "" : dataBean.name)
                .setLink(dataBean.link == null ? "" : dataBean.link)
                .setPageClass(PAGE_CLASS)
                .build());
        //bd end

        //ga start
        if ("select_item".equals(eventName)) {
            // Product route, shaped like the exposure's. Here e becomes the click key "16244"
            // instead of keeping the default "16243", and no alg fields are copied, so they stay
            // empty.
            TrackEventBean trackEventBean = generateCommonTrackEventBean();
            trackEventBean.setGaEventName(eventName);
            trackEventBean.setB("95");
            trackEventBean.setC("1");
            trackEventBean.setC1(channelName);
            // d and index both receive the shifted 1-based position.
            trackEventBean.setD(index + 1);
            trackEventBean.setE("16244");
            trackEventBean.setIndex(index + 1);
            trackEventBean.setLink(dataBean.link == null ? "" : dataBean.link);
            trackEventBean.setExpId(exp_id == null ? "" : exp_id);
            trackEventBean.setElementName(dataBean.in_act ? "" : dataBean.name);
            trackEventBean.setItemName(dataBean.name);
            trackEventBean.setItemBrand(dataBean.name);
            trackEventBean.setElementTitle(dataBean.name);
            trackEventBean.setSearchType(searchType);
            trackEventBean.setSearchWord(searchWord);
            trackEventBean.setPageClass(PAGE_CLASS);
            trackEventBean.setPageType(PAGE_TYPE);
            GaEventTracker.trackProductEvent(trackEventBean);
        } else {
            // Non-product route: alg fields are always sent as empty strings here, whatever
            // dataBean holds.
            AnalyticsManager.Companion.getInstance().trackEvent(new Ga4Event.EventBuilder()
                    .setEventName(eventName)
                    .setFallbackType("click")
                    .setPageReferrer("")
                    .setPageClass(PAGE_CLASS)
                    .setPageType(PAGE_TYPE)
                    .setElementName(dataBean.in_act ? "" : dataBean.name)
                    .setElementTitle(dataBean.name)
                    .setTipB("95")
                    .setTipC("1")
                    .setTipC1(channelName)
                    .setTipD(index + 1)
                    .setTipE("16244")
                    .setLink(dataBean.link == null ? "" : dataBean.link)
                    .setVersion("")
                    .setExpId(exp_id == null ? "" : exp_id)
                    .setAlg("")
                    .setAlgVer("")
                    .setAlgGroup("")
                    .setSearchWord(searchWord)
                    .setSearchType(searchType)
                    .build());
        }
        //ga end
    }

    /**
     * Builds a TrackEventBean with every field this class touches set to a default: empty strings,
     * zero for d and index, a null tag, and hasRefTip true. Both suggestion methods start from it
     * and overwrite what they need, so a field added to their events must be set by the caller or
     * it keeps these defaults.
     */
    private TrackEventBean generateCommonTrackEventBean() {
        TrackEventBean trackEventBean = new TrackEventBean();
        // The only non-empty flag default; neither caller sets it, so both rely on this value.
        trackEventBean.setHasRefTip(true);
        trackEventBean.setGaEventName("");
        trackEventBean.setEventName("");
        trackEventBean.setB("95");
        trackEventBean.setC("1");
        trackEventBean.setC1("");
        trackEventBean.setD(0);
        // Defaults to the suggestion exposure key. trackExposeSuggestEvent sets the same value
        // again, while trackClickSuggestEvent replaces it with its click key.
        trackEventBean.setE("16243");
        trackEventBean.setIndex(0);
        trackEventBean.setLink("");
        trackEventBean.setExpId("");
        trackEventBean.setPageClass("");
        trackEventBean.setPageType("");
        trackEventBean.setItemId("");
        trackEventBean.setItemName("");
        trackEventBean.setPrice("");
        trackEventBean.setItemBrand("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemVariant("");
        trackEventBean.setItemListId("");
        trackEventBean.setItemListName("");
        trackEventBean.setItemCategory2("");
        trackEventBean.setQuantity("");
        trackEventBean.setProductId("");
        // The tag is left null rather than empty, unlike the string fields around it.
        trackEventBean.setTag(null);
        trackEventBean.setCommodityId("");
        trackEventBean.setElementName("");
        trackEventBean.setElementTitle("");
        trackEventBean.setPageReferrer("");
        trackEventBean.setCurrency("");
        trackEventBean.setVersion("");
        trackEventBean.setAlg("");
        trackEventBean.setAlgGroup("");
        trackEventBean.setAlgVer("");
        return trackEventBean;
    }

    //旧的搜索结果页
    public void trackOldExposeProductEvent(int index, String expId, String searchWord, List<SearchResult.CommodityDetailBean> mCommodities) {
        // Reports one product shown on the old result list. index is a 0-based position in
        // mCommodities and is read three times with get(index), so it must be in range or List.get
        // throws while the first event is being built. The reported position is index + 1; for
        // example, index 0 reads the first commodity and reports position 1.
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("30")
                .setSourceTag("3")
                .setIndex(index + 1)
                .setSourceKey("15850")
                .setExpId(expId)
                .setSearchWord(searchWord)
                .setElementName(mCommodities.get(index).name)
                .setPageClass("SearchResultFragment")
                .build());


        // GA product event, built with buildPrimary and sent with trackEventImmediately rather
        // than trackEvent. Both tipD and the index string carry the same 1-based position under
        // list name "search_result".
        Ga4Event ga4Event = new Ga4Event.EventBuilder()
                .setFallbackType("expose")
                .setEventName("view_item_list")
                .setTag("")
                .setProductId(mCommodities.get(index).id)
                .setSpuId("")
                .setCommodityId("")
                .setElementName("")
                .setElementTitle("")
                .setTipB("30")
                .setTipC("3")
                .setTipC1("")
                .setTipD(index + 1)
                .setTipE("15850")
                .setPageReferrer("")
                .setPageType("search")
                .setPageClass("NewSearchResultFragment")
                .setVersion("")
                .setLink(mCommodities.get(index).item_link)
                .setCurrency("")
                .setSearchWord(searchWord)
                .setSearchType("")
                .setItemId("")
                .setItemName("")
                .setPrice("")
                .setItemBrand("")
                .setItemCategory("")
                .setItemVariant("")
                .setItemListId("")
                .setItemListName("search_result")
                .setIndex(String.valueOf(index + 1))
                .setQuantity("")
                .setItemCategory2("")
                .buildPrimary();
        AnalyticsManager.Companion.getInstance().trackEventImmediately(ga4Event);
    }

    /**
     * Reports a click on a product in the old result list. index is 0-based and reported as index
     * + 1. cId goes only to the OneTrack goods id, and id goes to the product id of both events.
     * The GA element name is the fixed "learn_more", with the item name as its title.
     */
    public void trackOldSearchResultClickEvent(String searchWord, String expTag, int index, String cId, String id, String itemName,
                                               String itemLink) {
        //bd埋点
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("30")
                .setSourceTag("3")
                .setIndex(index + 1)
                .setSourceKey("15851")
                .setSearchWord(searchWord)
                .setExpId(expTag)
                .setElementName(itemName)
                .setGoodsId(cId)
                .setProductId(id)
                .setLink(itemLink)
                .setPageClass("SearchResultAdapter")
                .build());

        //ga埋点
        Ga4Event ga4Event = new Ga4Event.EventBuilder()
                .setFallbackType("click")
                .setEventName("select_item")
                .setTag("")
                .setProductId(id)
                .setSpuId("")
                .setCommodityId("")
                .setElementName("learn_more")
                .setElementTitle(itemName)
                .setTipB("30")
                .setTipC("3")
                .setTipC1("")
                .setTipD(index + 1)
                .setTipE("15851")
                .setPageReferrer("")
                .setPageType("search")
                .setPageClass("SearchResultAdapter")
                .setVersion("")
                .setLink(itemLink)
                .setCurrency("")
                .setSearchWord(searchWord)
                .setSearchType("")
                .setItemId("")
                .setItemName("")
                .setPrice("")
                .setItemBrand("")
                .setItemCategory("")
                .setItemVariant("")
                .setItemListId("")
                .setItemListName("search_result")
                .setIndex(String.valueOf(index + 1))
                .setQuantity("")
                .setItemCategory2("")
                .buildPrimary();
        AnalyticsManager.Companion.getInstance().trackEventImmediately(ga4Event);
    }

    /**
     * Reports a click on an item shown on the no-result page, with index used as given and not
     * shifted. The OneTrack source tag "6|1" is the same pair that the GA event sends split into
     * tipC "6" and tipC1 "1". searchResult "no" marks the GA event as coming from an empty search.
     */
    public void trackNoSearchResultClickEvent(String searchWord, String expTag, String alg, String algGroup, String algVer,
                                              int index, String pId, String goodsId, String itemName, String link) {

        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("30")
                .setSourceTag("6" + "|" + 1)
                .setIndex(index)
                .setSourceKey("17091")
                .setSearchWord(searchWord)
                .setExpId(expTag)
                .setAlg(alg)
                .setAlgGroup(algGroup)
                .setAlgVer(algVer)
                .setElementTitle(itemName)
                .setProductId(pId)
                .setGoodsId(goodsId)
                .setLink(link)
                .setPageClass("NewSearchResultFragment")
                .build());


        // itemName fills the element title, the item name and the item brand; the search type is
        // fixed to "product".
        Ga4Event ga4Event = new Ga4Event.EventBuilder()
                .setFallbackType("click")
                .setEventName("select_item")
                .setTag("")
                .setProductId(pId)
                .setSpuId("")
                .setCommodityId("")
                .setElementName("")
                .setElementTitle(itemName)
                .setTipB("30")
                .setTipC("6")
                .setTipC1(String.valueOf(1))
                .setTipD(index)
                .setTipE("17091")
                .setPageReferrer("")
                .setPageType("search")
                .setPageClass("NewSearchResultFragment")
                .setVersion("")
                .setAlg(alg)
                .setAlgGroup(algGroup)
                .setAlgVer(algVer)
                .setSearchResult("no")
                .setLink(link)
                .setCurrency("")
                .setSearchWord(searchWord)
                .setSearchType("product")

                .setItemId("")
                .setItemName(itemName)
                .setPrice("")
                .setItemBrand(itemName)
                .setItemCategory("")
                .setItemVariant("")
                .setItemListId("")
                .setItemListName("search_result")
                .setIndex(String.valueOf(index))
                .setQuantity("")
                .setItemCategory2("")
                .buildPrimary();
        AnalyticsManager.Companion.getInstance().trackEventImmediately(ga4Event);
    }

    /**
     * Exposure counterpart of trackNoSearchResultClickEvent, using key "17086". Here the link goes
     * only to the GA event, because the OneTrack builder never sets it.
     */
    public void trackNoSearchResultExposeEvent(String searchWord, String expTag, String alg, String algGroup, String algVer,
                                               int index, String pId, String goodsId, String itemName, String link) {
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("30")
                .setSourceTag("6" + "|" + 1)
                .setIndex(index)
                .setSourceKey("17086")
                .setExpId(expTag)
                .setAlg(alg)
                .setAlgGroup(algGroup)
                .setAlgVer(algVer)
                .setElementTitle(itemName)
                .setProductId(pId)
                .setGoodsId(goodsId)
                .setSearchWord(searchWord)
                .setPageClass("NewSearchResultFragment")
                .build());


        // Same shape as the click event above apart from the event name, fallback type and key;
        // both events are sent with trackEventImmediately.
        Ga4Event ga4Event = new Ga4Event.EventBuilder()
                .setFallbackType("expose")
                .setEventName("view_item_list")
                .setTag("")
                .setProductId(pId)
                .setSpuId("")
                .setCommodityId("")
                .setElementName("")
                .setElementTitle(itemName)
                .setTipB("30")
                .setTipC("6")
                .setTipC1(String.valueOf(1))
                .setTipD(index)
                .setTipE("17086")
                .setPageReferrer("")
                .setPageType("search")
                .setPageClass("NewSearchResultFragment")
                .setVersion("")
                .setAlg(alg)
                .setAlgGroup(algGroup)
                .setAlgVer(algVer)
                .setSearchResult("no")
                .setLink(link)
                .setCurrency("")
                .setSearchWord(searchWord)
                .setSearchType("product")

                .setItemId("")
                .setItemName(itemName)
                .setPrice("")
                .setItemBrand(itemName)
                .setItemCategory("")
                .setItemVariant("")
                .setItemListId("")
                .setItemListName("search_result")
                .setIndex(String.valueOf(index))
                .setQuantity("")
                .setItemCategory2("")
                .buildPrimary();
        AnalyticsManager.Companion.getInstance().trackEventImmediately(ga4Event);
    }

    //新的搜索结果页
    public void trackSearchResultExposeEvent(String searchWord, String expId, String alg, String algGroup, String algVer,
                                             int type, int index, String pId, String itemName, String itemPrice,
                                             String itemLink, String searchType, String itemBrand, List<MarketingTag> marketingTags) {

        //bd start
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("30")
                .setSourceTag("3" + "|" + (type - 1))
                .setIndex(index)
                .setSourceKey("15850")
                .setExpId(expId)
                .setAlg(alg)
                .setAlgGroup(algGroup)
                .setAlgVer(algVer)
                .setSearchWord(searchWord)
                .setElementTitle(itemName)
                .setElementName(itemBrand)
                .setProductId(pId)
                .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                .build());
        //bd end

        if (type - 1 == 1) {
            //ga start
            Ga4Event ga4Event = new Ga4Event.EventBuilder()
                    .setFallbackType("expose")
                    .setEventName("view_item_list")
                    .setMarketingTags(marketingTags)
                    .setProductId(pId)
                    .setSpuId("")
                    .setCommodityId("")
                    .setElementName(itemBrand)
                    .setElementTitle("")
                    .setTipB("30")
                    .setTipC("3")
                    .setTipC1(String.valueOf(type - 1))
                    .setTipD(index)
                    .setTipE("15850")
                    .setPageReferrer("")
                    .setPageType(PAGE_TYPE_SEARCH_RESULT)
                    .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                    .setVersion("")
                    .setAlg(alg)
                    .setAlgVer(algVer)
                    .setAlgGroup(algGroup)
                    .setLink(itemLink)
                    .setCurrency("")
                    .setSearchWord(searchWord)
                    .setSearchResult("yes")
                    .setSearchType(searchType)
                    .setItemId("")
                    .setItemName("")
                    .setPrice(itemPrice)
                    .setItemBrand("")
                    .setItemCategory("")
                    .setItemVariant("")
                    .setItemListId("")
                    .setItemListName("search_result")
                    .setIndex(String.valueOf(index))
                    .setQuantity("")
                    .setItemCategory2("")
                    .buildPrimary();
            // The type argument decides the reporting, and the OneTrack source tag is "3|" + (type
            // - 1). Only type 2, whose tag is "3|1", takes this product branch with buildPrimary,
            // marketing tags, the item price and an extra FBTrackManager event. Types 1 and 3,
            // with tags "3|0" and "3|2", fall through to the generic branch.
            AnalyticsManager.Companion.getInstance().trackEventImmediately(ga4Event);

            //fb埋点
            FBTrackManager.trackEventFromNative("view_searchresult", itemName, pId, 0, itemPrice, searchWord);
        } else {
            //ga start
            Ga4Event ga4Event = new Ga4Event.EventBuilder()
                    .setEventName("expose")
                    .setFallbackType("expose")
                    .setSearchWord(searchWord)
                    .setSearchType(searchType)
                    .setExpId(expId)
                    .setPageClass(PAGE_CLASS)
                    .setPageType(PAGE_TYPE_SEARCH_RESULT)
                    .setElementName(itemBrand)
                    .setTipB("30")
                    .setTipC("3")
                    .setTipC1(String.valueOf(type - 1))
                    .setTipD(index)
                    .setTipE("15850")
                    .setAlg(alg)
                    .setAlgVer(algVer)
                    .setAlgGroup(algGroup)
                    .setLink(itemLink)
                    .setElementTitle("")
                    .setVersion("")
                    .setPageReferrer("")
                    .build();
            // Generic branch: a plain "expose" event built with build() and sent with trackEvent,
            // with the search page class and no price, item fields or marketing tags.
            AnalyticsManager.Companion.getInstance().trackEvent(ga4Event);
        }
    }

    /**
     * Reports a click on a new result-page item. As with exposure, type - 1 goes into the OneTrack
     * source tag and tipC1, and only type 2 sends a GA select_item product event; every other type
     * sends a plain "click" event. Both events use the adapter page class, and index is reported
     * as given.
     */
    public void trackSearchResultClickEvent(String searchWord, String expId, String alg, String algGroup, String algVer,
                                            int type, int index, String pId, String itemName, String itemLink, String searchType,
                                            String itemBrand, List<MarketingTag> marketingTags) {
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("30")
                .setSourceTag("3" + "|" + (type - 1))
                .setIndex(index)
                .setSourceKey("15851")
                .setSearchWord(searchWord)
                .setExpId(expId)
                .setAlg(alg)
                .setAlgGroup(algGroup)
                .setAlgVer(algVer)
                .setElementTitle(itemName)
                .setElementName(itemBrand)
                .setProductId(pId)
                .setLink(itemLink)
                .setPageClass(PAGE_CLASS_SEARCH_RESULT_ADAPTER)
                .build());

        // Example: type 2 gives type - 1 == 1 and tag "3|1", so the select_item branch runs with
        // marketing tags. Type 1 gives "3|0" and takes the click branch.
        if (type - 1 == 1) {
            Ga4Event ga4Event = new Ga4Event.EventBuilder()
                    .setFallbackType("click")
                    .setEventName("select_item")
                    .setTag("")
                    .setProductId(pId)
                    .setSpuId("")
                    .setCommodityId("")
                    .setElementName(itemBrand)
                    .setElementTitle(itemName)
                    .setTipB("30")
                    .setTipC("3")
                    .setTipC1(String.valueOf(type - 1))
                    .setTipD(index)
                    .setTipE("15851")
                    .setPageReferrer("")
                    .setPageType(PAGE_TYPE_SEARCH_RESULT)
                    .setPageClass(PAGE_CLASS_SEARCH_RESULT_ADAPTER)
                    .setVersion("")
                    .setLink(itemLink)
                    .setAlg(alg)
                    .setAlgGroup(algGroup)
                    .setAlgVer(algVer)
                    .setCurrency("")
                    .setSearchWord(searchWord)
                    .setSearchType(searchType)
                    .setSearchResult("yes")
                    .setItemId("")
                    .setItemName("")
                    .setPrice("")
                    .setItemBrand("")
                    .setItemCategory("")
                    .setItemVariant("")
                    .setItemListId("")
                    .setItemListName("search_result")
                    .setIndex(String.valueOf(index))
                    .setQuantity("")
                    .setItemCategory2("")
                    .setMarketingTags(marketingTags)
                    .buildPrimary();
            AnalyticsManager.Companion.getInstance().trackEventImmediately(ga4Event);
        } else {
            Ga4Event ga4Event = new Ga4Event.EventBuilder()
                    .setEventName("click")
                    .setFallbackType("click")
                    .setSearchWord(searchWord)
                    .setExpId(expId)
                    .setPageClass(PAGE_CLASS_SEARCH_RESULT_ADAPTER)
                    .setPageType(PAGE_TYPE_SEARCH_RESULT)
                    .setElementName(itemBrand)
                    .setTipB("30")
                    .setTipC("3")
                    .setTipC1(String.valueOf(type - 1))
                    .setTipD(index)
                    .setTipE("15851")
                    .setAlg(alg)
                    .setAlgVer(algVer)
                    .setAlgGroup(algGroup)
                    .setLink(itemLink)
                    .setElementTitle("")
                    .setVersion("")
                    .setPageReferrer("")
                    .build();
            // Unlike the generic exposure branch, this keeps the adapter page class and sets no
            // search type.
            AnalyticsManager.Companion.getInstance().trackEvent(ga4Event);
        }
    }

    //新的搜索结果页筛选弹窗
    public void trackFilterExposeEvent(String searchWord, NewSearchResult.FrmTrackBean frm_track) {

        // Builds both the OneTrack builder and the GA builder before sending either, so that the
        // single frm_track check below can add alg fields to both. Position is fixed at 0 and the
        // element name at "search_filter_sort", and the GA event has no fallback type.
        TrackEvent.Builder trackEventBuilder = new TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("30")
                .setSourceTag("7")
                .setIndex(0)
                .setSourceKey("20700")
                .setSearchWord(searchWord)
                .setElementName("search_filter_sort")
                .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                .setPage("search");


        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName("expose")
                .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                .setPageType(PAGE_TYPE_SEARCH_RESULT)
                .setElementName("search_filter_sort")
                .setTipB("30")
                .setTipC("7")
                .setTipC1("")
                .setTipD(0)
                .setTipE("20700")
                .setPageReferrer("")
                .setElementTitle("")
                .setLink("")
                .setVersion("")
                .setExpId("")
                .setSearchWord(searchWord)
                .setSearchType("");
        // With a null frm_track, neither event gets alg fields.
        if (frm_track != null) {
            trackEventBuilder.setAlg(frm_track.alg)
                    .setAlgGroup(frm_track.alg_group)
                    .setAlgVer(frm_track.alg_ver);
            eventBuilder.setAlg(frm_track.alg)
                    .setAlgGroup(frm_track.alg_group)
                    .setAlgVer(frm_track.alg_ver);
        }
        // GA is sent before OneTrack here, the reverse of most methods. Both builders are complete
        // by this point, so the order affects only which back end receives its event first.
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
        OneTrackManager.Companion.getInstance().track(trackEventBuilder.build());
    }
    //新的搜索结果页筛选弹窗
    public void trackFilterConfirmClickEvent(String searchWord, String click_tag, String filter_tag, NewSearchResult.FrmTrackBean frm_track) {
        // Reports confirming the filter dialog. click_tag becomes the element name of both events,
        // while filter_tag becomes the GA element title only. Key "20702", position 0, and the
        // builders are prepared in the same way as the exposure above.
        TrackEvent.Builder trackEventBuilder = new TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("30")
                .setSourceTag("7")
                .setIndex(0)
                .setSourceKey("20702")
                .setSearchWord(searchWord)
                .setElementName(click_tag)
                .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                .setPage("search");


        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName("click")
                .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                .setPageType(PAGE_TYPE_SEARCH_RESULT)
                .setElementName(click_tag)
                .setElementTitle(filter_tag)
                .setSearchWord(searchWord)
                .setTipB("30")
                .setTipC("7")
                .setTipC1("")
                .setTipD(0)
                .setTipE("20702")
                .setPageReferrer("")
                .setLink("")
                .setVersion("")
                .setExpId("")
                .setSearchType("");
        // Applies the same shared alg step as the filter exposure, so both events carry identical
        // alg values or none.
        if (frm_track != null) {
            trackEventBuilder.setAlg(frm_track.alg)
                    .setAlgGroup(frm_track.alg_group)
                    .setAlgVer(frm_track.alg_ver);
            eventBuilder.setAlg(frm_track.alg)
                    .setAlgGroup(frm_track.alg_group)
                    .setAlgVer(frm_track.alg_ver);
        }
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());
        OneTrackManager.Companion.getInstance().track(trackEventBuilder.build());

    }


    /**
     * Reports a result-page view in four ways: a OneTrack view, a GA view_searchresult event
     * carrying the caller's search_result, a page view under "/search/" plus the encoded word, and
     * a custom EventBuilder event. An FBTrackManager event follows when search_result is "no".
     * searchWord must not be null, because replaceAll runs on it before anything is sent.
     */
    public void trackSearchResultViewPage(String searchWord, String expId, String pageName, NewSearchResult.FrmTrackBean frm_track, String search_result, long search_result_num) {
        // Only spaces are replaced, and only for the page path: "red phone" becomes
        // "/search/red%20phone". The other events carry the raw word.
        String word = searchWord.replaceAll(" ", "%20");
        //bd
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("view")
                .setRefSource("30")
                .setSourceTag("0")
                .setIndex(1)
                .setSourceKey("3235")
                .setSearchWord(searchWord)
                .setExpId(expId)
                .setPageClass(pageName)
                .build());
        //GA
        Ga4Event.EventBuilder eventBuilder = new Ga4Event.EventBuilder()
                .setEventName(SEARCH_RESULT_EVENT_NAME)
                .setFallbackType("view")
                .setPageReferrer("")
                .setPageClass(pageName)
                .setPageType(PAGE_TYPE_SEARCH_RESULT)
                .setElementName("")
                .setElementTitle("")
                .setTipB("30")
                .setTipC("0")
                .setTipC1("")
                .setTipD(1)
                .setTipE("3235")
                .setLink("")
                .setVersion("")
                .setExpId(expId)
                .setSearchWord(searchWord)
                .setSearchResult(search_result)
                .setSearchType("");
        // Alg fields are set on the GA event only; the OneTrack view above never receives them.
        if (frm_track != null) {
            eventBuilder.setAlg(frm_track.alg)
                    .setAlgGroup(frm_track.alg_group)
                    .setAlgVer(frm_track.alg_ver);
        }
        // Sent before the page view and the custom event; none of these reports reads another's
        // result.
        AnalyticsManager.Companion.getInstance().trackEvent(eventBuilder.build());

        AnalyticsManager.Companion.getInstance().trackPageView(pageName, PAGE_TYPE_SEARCH_RESULT, "/search/" + word, "30"
                , "0", "", 1, "3235");


        /*自定义事件上报*/
        EventBuilder builder = new EventBuilder(SEARCH_RESULT_EVENT_NAME);
        // Each of page_class, exp_id, search_word and search_result falls back to "undefined" when
        // its value is null or empty, so none of them is ever sent blank. search_result_num is
        // sent as given.
        if (StringUtils.isEmptyOrNull(pageName)) {
            builder.put("page_class", "undefined");
        } else {
            builder.put("page_class", pageName);
        }
        // The literal written here has the same text as PAGE_TYPE_SEARCH_RESULT.
        builder.put("page_type", "search_result");
        if (StringUtils.isEmptyOrNull(expId)) {
            builder.put("exp_id", "undefined");
        } else {
            builder.put("exp_id", expId);
        }
        if (StringUtils.isEmptyOrNull(searchWord)) {
            builder.put("search_word", "undefined");
        } else {
            builder.put("search_word", searchWord);
        }
        if (StringUtils.isEmptyOrNull(search_result)) {
            builder.put("search_result", "undefined");
        } else {
            builder.put("search_result", search_result);
        }
        // send() ends the chain, so every put must come before it.
        builder.put("search_result_num", search_result_num).send();

        //fb 埋点
        if (TextUtils.equals(search_result, "no")) {
            // TextUtils.equals handles null, so a null search_result skips this event instead of
            // throwing.
            FBTrackManager.trackEventFromNative(SEARCH_RESULT_EVENT_NAME, "", "", 0, "", searchWord);
        }
    }

    /**
     * Same as the marketing-tag overload above, except that the product branch sets an empty tag
     * instead of marketing tags and sends no FBTrackManager event. type selects the branch in the
     * same way: type 2 gives "3|1" and the product event.
     */
    public void trackSearchResultExposeEvent(String searchWord, String expId, String alg, String algGroup, String algVer,
                                             int type, int index, String pId, String itemName, String itemPrice,
                                             String itemLink, String searchType, String itemBrand) {

        //bd start
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("30")
                .setSourceTag("3" + "|" + (type - 1))
                .setIndex(index)
                .setSourceKey("15850")
                .setExpId(expId)
                .setAlg(alg)
                .setAlgGroup(algGroup)
                .setAlgVer(algVer)
                .setSearchWord(searchWord)
                .setElementTitle(itemName)
                .setElementName(itemBrand)
                .setProductId(pId)
                .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                .build());
        //bd end

        if (type - 1 == 1) {
            //ga start
            Ga4Event ga4Event = new Ga4Event.EventBuilder()
                    .setFallbackType("expose")
                    .setEventName("view_item_list")
                    .setTag("")
                    .setProductId(pId)
                    .setSpuId("")
                    .setCommodityId("")
                    .setElementName(itemBrand)
                    .setElementTitle("")
                    .setTipB("30")
                    .setTipC("3")
                    .setTipC1(String.valueOf(type - 1))
                    .setTipD(index)
                    .setTipE("15850")
                    .setPageReferrer("")
                    .setPageType(PAGE_TYPE_SEARCH_RESULT)
                    .setPageClass(PAGE_CLASS_SEARCH_RESULT_FRAGMENT)
                    .setVersion("")
                    .setAlg(alg)
                    .setAlgVer(algVer)
                    .setAlgGroup(algGroup)
                    .setLink(itemLink)
                    .setCurrency("")
                    .setSearchWord(searchWord)
                    .setSearchResult("yes")
                    .setSearchType(searchType)
                    .setItemId("")
                    .setItemName("")
                    .setPrice(itemPrice)
                    .setItemBrand("")
                    .setItemCategory("")
                    .setItemVariant("")
                    .setItemListId("")
                    .setItemListName("search_result")
                    .setIndex(String.valueOf(index))
                    .setQuantity("")
                    .setItemCategory2("")
                    .buildPrimary();
            // As in the other overload, the product branch alone uses buildPrimary and
            // trackEventImmediately.
            AnalyticsManager.Companion.getInstance().trackEventImmediately(ga4Event);
        } else {
            //ga start
            Ga4Event ga4Event = new Ga4Event.EventBuilder()
                    .setEventName("expose")
                    .setFallbackType("expose")
                    .setSearchWord(searchWord)
                    .setSearchType(searchType)
                    .setExpId(expId)
                    .setPageClass(PAGE_CLASS)
                    .setPageType(PAGE_TYPE_SEARCH_RESULT)
                    .setElementName(itemBrand)
                    .setTipB("30")
                    .setTipC("3")
                    .setTipC1(String.valueOf(type - 1))
                    .setTipD(index)
                    .setTipE("15850")
                    .setAlg(alg)
                    .setAlgVer(algVer)
                    .setAlgGroup(algGroup)
                    .setLink(itemLink)
                    .setElementTitle("")
                    .setVersion("")
                    .setPageReferrer("")
                    .build();
            // Generic branch, identical to the other overload's: search page class, build() and
            // trackEvent.
            AnalyticsManager.Companion.getInstance().trackEvent(ga4Event);
        }
    }
}
