/*
 * Binds element cards of a page to list view holders and builds the tracking beans for their
 * clicks and exposures; cards are told apart by the string from ElementInfo.getName(). bindItem is
 * the entry point: it shows or collapses the card, applies a dark or light text theme to
 * banner-type names, attaches a whole-card click listener, hands content binding to the subclass
 * through bindContent, and then attaches exposure data when the root view supports it. The fields
 * pageId, pagePosition, offset and position, plus the optional overrides, feed every tracking
 * string, which takes the form "pageId-pagePosition|index-name". Subclasses call the button, item,
 * exposure and marketing-tag helpers from inside bindContent.
 */
package com.xiaomi.adapter.layout;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.ProductInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import app.ui.ElementUrls;
import colorres.DrawableRes;
import element.ExposureTracker;
import icons.ArrowResources;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listeners set up here are lambdas that read the fields when the click happens, not when
 * they are bound, so calling a setter or with* method after bindItem changes what an already bound
 * listener reports.
 */
public abstract class BaseElementLayout {

    //不小于0时，替换点击埋点中的页面位置
    protected int positionOverride = -1;
    //非空时，替换点击埋点中的元素名
    protected String overrideName;

    /**
     * Returns this so it can be chained after the constructor; the override name only reaches
     * trackElementClick and trackButtonClick, while exposure beans and trackItemEvent always use
     * the element's own name.
     */
    public BaseElementLayout withOverrideName(String name) {
        this.overrideName = name;
        return this;
    }

    /**
     * Like the name override, this only replaces pagePosition in the strings built by
     * trackElementClick and trackButtonClick; a negative value such as the default -1 keeps
     * pagePosition.
     */
    public BaseElementLayout withPositionOverride(int positionOverride) {
        this.positionOverride = positionOverride;
        return this;
    }

    /**
     * May be null; then no whole-card or button click listener is bound and trackItemEvent returns
     * early, but exposure beans are still attached because trackExposure never touches the
     * tracker.
     */
    protected ExposureTracker tracker;
    //存放商城曝光埋点的pageId信息
    protected int pageId;
    /**
     * pagePosition is the page slot written after pageId in tracking strings, position is the
     * element index whose value plus one is the 1-based index in those strings, and offset is only
     * added to position to form elPosition and the position given to reportElementClick.
     */
    protected int pagePosition;
    protected int offset;
    protected int position;

    /**
     * 为 true 时不设置元素本身的曝光埋点数据。
     */
    public boolean skipExposure = false;


    /**
     * @param tracker      埋点追踪者
     * @param pagePosition 页面位置
     * @param pageId       页面id
     * @param offset       偏移大小
     * @param position     元素位置
     */
    public BaseElementLayout(ExposureTracker tracker, int pagePosition, int pageId, int offset, int position) {
        // The constructor goes through the same public setters a caller can use later, so a
        // layout's page and position data can be reassigned without building a new instance.
        setTracker(tracker);
        setPagePosition(pagePosition);
        setPageId(pageId);
        setOffset(offset);
        setPosition(position);
    }


    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Collapses a card by setting its height to 0 instead of changing visibility, and restores
     * WRAP_CONTENT only when the height is exactly 0, so a card with some other fixed height is
     * left alone. LayoutParams are reassigned only when the height really changes, which avoids a
     * needless layout pass on each bind. The item view must already have LayoutParams, because
     * they are read without a null check.
     */
    protected void setCardVisible(BaseViewHolder holder, boolean visible) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (visible) {
            if (params.height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(params);
            }
        } else {
            if (params.height != 0) {
                params.height = 0;
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    public void setTracker(ExposureTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * 设置偏移
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Widens the button's tappable area by expansion pixels on every side, for example a hit rect
     * of (0,0,40,40) with expansion 10 becomes (-10,-10,50,50). The work is posted to the parent
     * so that getHitRect runs after layout, when the button has real bounds. A parent holds one
     * TouchDelegate, so calling this for a second child of the same parent replaces the first one.
     */
    public void setTouchExpansion(final View button, final int expansion) {
        if (button != null) {
            final View parent = (View) button.getParent();
            parent.post(() -> {
                final Rect rect = new Rect();
                button.getHitRect(rect);
                rect.left -= expansion;
                rect.top -= expansion;
                rect.right += expansion;
                rect.bottom += expansion;
                parent.setTouchDelegate(new TouchDelegate(rect, button));
            });
        }
    }

    /**
     * Only the banner-type names listed in isBannerType are themed; a theme of exactly "dark"
     * selects dark text, and any other value, null included, selects light.
     */
    protected void applyTheme(ViewGroup rootView, String name, String theme) {
        if (isBannerType(name)) {
            applyTextTheme(rootView, "dark".equals(theme)); // 只有Banner需要处理
        }
    }

    private boolean isBannerType(String name) {
        return "banner".equals(name) ||
                "banner-event".equals(name) ||
                "banner-panorama".equals(name) ||
                "store-event".equals(name) ||
                "banner-links".equals(name) ||
                "THEME_BANNER_CHILDREN".equals(name);
    }

    /**
     * Walks the view tree depth first: CamphorTextView children get the theme directly, other
     * ViewGroups are recursed into, and plain ImageViews go to updateArrowIcon; any other view is
     * skipped.
     */
    private void applyTextTheme(ViewGroup rootView, boolean dark) {
        if (rootView.getChildCount() == 0) {
            return;
        }
        //逐个设置其子View
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View itemView = rootView.getChildAt(i);
            if (itemView instanceof CamphorTextView) {
                ((CamphorTextView) itemView).setTextTheme(dark);
            } else if (itemView instanceof ViewGroup) {
                //如果子View还是ViewGroup，递归设置
                applyTextTheme(((ViewGroup) itemView), dark);
            } else if (itemView instanceof ImageView) {
                updateArrowIcon((ImageView) itemView, dark);
            }
        }
    }

    /**
     * Arrow images are recognised only by a String tag: "arrow_first" always gets the same
     * drawable whatever the theme, "arrow_second" switches between dark and light drawables, and
     * images with any other tag or no tag keep what they have.
     */
    private void updateArrowIcon(ImageView imageView, boolean dark) {
        if (imageView == null) {
            return;
        }
        String resTag = imageView.getTag() instanceof String ? (String) imageView.getTag() : null;
        if (TextUtils.equals(resTag, "arrow_first")) {
            imageView.setImageDrawable(imageView.getContext().getApplicationContext().getResources().getDrawable(ArrowResources.arrowFirst));
        } else if (TextUtils.equals(resTag, "arrow_second")) {
            if (dark) {
                imageView.setImageDrawable(imageView.getContext().getApplicationContext().getResources().getDrawable(ArrowResources.arrowSecondDark));
            } else {
                imageView.setImageDrawable(imageView.getContext().getApplicationContext().getResources().getDrawable(ArrowResources.arrowSecondLight));
            }
        }
    }

    /**
     * The subclass receives both elPosition, which is position plus offset (position 2 with offset
     * 3 gives 5), and the raw position. store-daily-pick skips the visibility step here, so its
     * card height is whatever the subclass sets.
     */
    public void bindItem(BaseViewHolder holder, ElementInfo elementInfo, List datas) {
        //偏移+位置
        int elPosition = position + offset;
        if (!"store-daily-pick".equals(elementInfo.getName())) {
            setCardVisible(holder, isCardVisible(elementInfo));
        }
        // The item view is cast to ViewGroup, so every holder bound through this method must have
        // a ViewGroup root.
        applyTheme((ViewGroup) holder.itemView, elementInfo.getName(), elementInfo.getTheme());
        // The names excluded from the whole-card listener differ from those excluded from exposure
        // below: text-a and store-carrier lose the card click but keep exposure, while
        // store-banner, banner-select and official-intro-steps keep the card click but lose
        // exposure. The card listener is bound before bindContent, so a subclass that sets its own
        // click listener on the item view replaces it.
        if (!"store-menu".equals(elementInfo.getName()) && !"store-daily-pick".equals(elementInfo.getName()) &&
                !"store-week".equals(elementInfo.getName()) && !"store-goods".equals(elementInfo.getName())
                && !"store-recommends".equals(elementInfo.getName()) && !"swiper".equals(elementInfo.getName())
                && !"text-a".equals(elementInfo.getName()) && !"store-carrier".equals(elementInfo.getName()) &&
                !"store-shop".equals(elementInfo.getName())) {
            bindClickListener(holder.itemView, elementInfo);
        }
        //绑定数据
        bindContent(holder, datas, tracker, pagePosition, elementInfo, elPosition, position);
        if (!"store-menu".equals(elementInfo.getName()) && !"store-daily-pick".equals(elementInfo.getName()) &&
                !"store-banner".equals(elementInfo.getName()) && !"store-week".equals(elementInfo.getName())
                && !"store-goods".equals(elementInfo.getName()) && !"store-recommends".equals(elementInfo.getName()) &&
                !"swiper".equals(elementInfo.getName()) &&
                !"store-shop".equals(elementInfo.getName()) &&
                !"banner-select".equals(elementInfo.getName()) &&
                !"official-intro-steps".equals(elementInfo.getName()) &&
                !this.skipExposure) {
            // Exposure data is attached only when the root is an ExposureConstraintLayout, which
            // is what allows trackExposure to cast without checking.
            if (holder.itemView instanceof ExposureConstraintLayout) {
                trackExposure(holder, elementInfo); //曝光埋点
            }
        }

    }

    /**
     * 绑定元素点击事件
     */
    private void bindClickListener(View itemView, ElementInfo elementInfo) {
        // Listeners are bound only when a tracker is present at bind time; if the tracker is set
        // later, this card stays without a listener until it is bound again.
        if (tracker != null) {
            itemView.setOnClickListener((clicked -> trackElementClick(elementInfo, itemView, clicked)));
        }
    }

    /**
     * 以第一个按钮的跳转链接处理并上报元素点击
     */
    private void trackElementClick(ElementInfo elementInfo, View itemView, View clicked) {
        if (elementInfo != null) {
            List<ButtonInfo> button = elementInfo.getButtons();
            if (button != null && button.size() > 0) {
                ButtonInfo buttonInfo = button.get(0);
                if (buttonInfo != null && !TextUtils.isEmpty(buttonInfo.getGotoUrl())) {
                    tracker.onElementClick(itemView, buttonInfo.getGotoUrl());
                    tracker.reportElementClick(itemView, pagePosition, elementInfo, position + offset, buttonInfo.getGotoUrl());

                    TrackEventBean trackEventBean = new TrackEventBean();
                    String name = TextUtils.isEmpty(this.overrideName) ? elementInfo.getName() : this.overrideName;
                    trackEventBean.setB("107");
                    StringBuilder builder = new StringBuilder(pageId + "-" + (positionOverride < 0 ? pagePosition : positionOverride) + "|" + (position + 1) + "-" + name);

                    trackEventBean.setC(builder.toString());
                    trackEventBean.setD(1);
                    //当前内容标题名
                    trackEventBean.setElementTitle(elementInfo.getTitle());
                    //设置按钮标题名
                    trackEventBean.setElementName(buttonInfo.getText());
                    //设置跳转链接
                    trackEventBean.setLink(buttonInfo.getGotoUrl());

                    if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0) {
                        GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
                        // If turning the product id into text throws, the error is logged and
                        // productId stays unset while the other goods fields are still filled.
                        try {
                            trackEventBean.setProductId(String.valueOf(goodsInfo.getProductId()));
                        } catch (Exception e) {
                            Log.e("ElementBaseLayout", e.toString());
                        }
                        // For element clicks the item id is the first goods' spuId, whereas the
                        // exposure bean leaves item id empty.
                        trackEventBean.setItemId(goodsInfo.getSpuId());
                        trackEventBean.setItemName(goodsInfo.getName());
                        trackEventBean.setItemBrand(goodsInfo.getName());
                        trackEventBean.setSpuId(goodsInfo.getSpuId());

                    } else {

                        trackEventBean.setItemId("");
                        trackEventBean.setItemName("");
                        trackEventBean.setItemBrand("");
                        trackEventBean.setProductId("");
                        trackEventBean.setSpuId("");
                    }

                    // The asset link is set only when the element has videos and is otherwise left
                    // unset on the bean.
                    if (elementInfo.getVideos() != null && elementInfo.getVideos().size() > 0) {
                        trackEventBean.setAsset_link(elementInfo.getVideos().get(0).getUrl());
                    }
                    trackEventBean.setE("16719");
                    trackEventBean.setPrice("");
                    trackEventBean.setItemCategory("");
                    trackEventBean.setItemVariant("");
                    trackEventBean.setPromotionId("");
                    trackEventBean.setItemCategory2("");
                    trackEventBean.setItemListId(builder.toString());
                    trackEventBean.setItemListName(name);
                    trackEventBean.setPromotionName(elementInfo.getTitle());
                    trackEventBean.setCreativeName(ElementUrls.getCreativeName(elementInfo));
                    trackEventBean.setCreativeSlot("1");
                    trackEventBean.setIndex(position + 1);
                    trackEventBean.setQuantity("");
                    trackEventBean.setTag(null);
                    trackEventBean.setCommodityId("");
                    trackEventBean.setHasRefTip(true);
                    // C1 is the part after the first '|', so the example above yields "1-banner";
                    // the builder always contains a '|', so indexOf never returns -1 here.
                    trackEventBean.setC1(builder.substring(builder.indexOf("|") + 1));
                    trackEventBean.setVersion("");
                    trackEventBean.setPageReferrer("");//页面来源
                    // The event name is derived from the override name when one is set, so an
                    // override can move a click into a different event group.
                    trackEventBean.setGaEventName(getGaEventName(name, true));
                    tracker.trackEvent(trackEventBean);

                }
            }
        }
    }

    /**
     * 设置元素的曝光埋点数据
     */
    private void trackExposure(BaseViewHolder holder, ElementInfo elementInfo) {
        // Builds the bean but does not send it; it is stored on the container through
        // setExposureBindData for that view to report. D is 0 here where element clicks use 1, and
        // the string uses pagePosition and the element name with no overrides applied.
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setB("107");
        StringBuilder builder = new StringBuilder(pageId + "-" + pagePosition + "|" + (position + 1) + "-" + elementInfo.getName());
        trackEventBean.setC(builder.toString());
        //当前内容标题名
        trackEventBean.setElementTitle(elementInfo.getTitle());
        trackEventBean.setD(0);
        trackEventBean.setItemId("");
        // Only the first button is used, and its text and link are copied without checking the
        // entry for null.
        if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
            ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
            //按钮或者图片标题名
            trackEventBean.setElementName(buttonInfo.getText());
            //设置跳转链接
            trackEventBean.setLink(buttonInfo.getGotoUrl());
        }

        if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0) {
            GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
            try {
                trackEventBean.setProductId(String.valueOf(goodsInfo.getProductId()));
            } catch (Exception e) {
                Log.e("ElementBaseLayout", e.toString());
            }
            trackEventBean.setItemName(goodsInfo.getName());
            trackEventBean.setItemBrand(goodsInfo.getName());
            trackEventBean.setSpuId(goodsInfo.getSpuId());

        } else {
            trackEventBean.setItemName("");
            trackEventBean.setItemBrand("");
            trackEventBean.setProductId("");
            trackEventBean.setSpuId("");
        }

        if (elementInfo.getVideos() != null && elementInfo.getVideos().size() > 0) {
            trackEventBean.setAsset_link(elementInfo.getVideos().get(0).getUrl());
        }
        trackEventBean.setE("16756");
        trackEventBean.setPrice("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemVariant("");
        trackEventBean.setPromotionId("");
        trackEventBean.setItemCategory2("");
        trackEventBean.setItemListId(builder.toString());
        trackEventBean.setItemListName(elementInfo.getName());
        trackEventBean.setPromotionName(elementInfo.getTitle());
        trackEventBean.setCreativeName(ElementUrls.getCreativeName(elementInfo));
        trackEventBean.setCreativeSlot("1");
        trackEventBean.setIndex(position + 1);
        trackEventBean.setQuantity("");
        trackEventBean.setTag(null);
        trackEventBean.setCommodityId("");
        trackEventBean.setHasRefTip(true);
        trackEventBean.setC1(builder.substring(builder.indexOf("|") + 1));
        trackEventBean.setVersion("");
        trackEventBean.setPageReferrer("");//页面来源
        trackEventBean.setGaEventName(getGaEventName(elementInfo.getName(), false));
        // bindItem calls this only after its instanceof check on the item view, which is what the
        // cast relies on.
        ExposureConstraintLayout container = (ExposureConstraintLayout) holder.itemView;
        container.setExposureBindData(trackEventBean);
    }

    /**
     * 绑定控件的按钮点击事件
     */
    protected void bindButtonClick(View button, ElementInfo elementInfo, ButtonInfo buttonInfo) {
        bindButtonClickAt(button, elementInfo, buttonInfo, 1);
    }

    /**
     * 绑定控件的按钮点击事件
     *
     * @param refIndex    参考序号
     */
    protected void bindButtonClickAt(View button, ElementInfo elementInfo, ButtonInfo buttonInfo, int refIndex) {
        this.bindButtonClickWithEvent(button, elementInfo, buttonInfo, refIndex, null);
    }

    /**
     * 绑定控件的按钮点击事件
     *
     * @param refIndex    参考序号
     * @param eventName   可选的事件名(为空时根据元素名推测)
     */
    protected void bindButtonClickWithEvent(View button, ElementInfo elementInfo, ButtonInfo buttonInfo, int refIndex, String eventName) {
        // When the view, tracker or button data is missing, no listener is set and any listener
        // the view already has stays in place.
        if (button != null && tracker != null && buttonInfo != null) {
            button.setOnClickListener((clicked) -> trackButtonClick(button, buttonInfo, elementInfo, eventName, refIndex, clicked));
        }
    }

    /**
     * 追踪按钮点击事件 -- 点击埋点
     */
    private void trackButtonClick(View clickedView, ButtonInfo buttonInfo, ElementInfo elementInfo, String eventName, int refIndex, View itemView) {
        tracker.onButtonClick(clickedView, buttonInfo);
        tracker.reportButtonClick(clickedView, elementInfo, buttonInfo);
        TrackEventBean trackEventBean = new TrackEventBean();
        if (TextUtils.isEmpty(eventName)) {
            trackEventBean.setGaEventName(getGaEventName(elementInfo.getName(), true));
        } else {
            trackEventBean.setGaEventName(eventName);
        }
        trackEventBean.setB("107");
        String name = TextUtils.isEmpty(this.overrideName) ? elementInfo.getName() : this.overrideName;
        // With pageId 12, pagePosition 3, position 4 and name "store-banner", the builder ends as
        // "12-3|5-store-banner"; store-recommends always uses index 1 instead of position+1, and
        // this check looks at the override name when one is set.
        StringBuilder builder = new StringBuilder(pageId + "-" + (positionOverride < 0 ? pagePosition : positionOverride) + "|");
        if ("store-recommends".equals(name)) {
            builder.append(1).append("-").append(name);
        } else {
            builder.append(position + 1).append("-").append(name);
        }
        // extStr must be a JSON object with a "frm_track" object holding alg, algGroup and algVer;
        // a missing key throws after the earlier setters ran, so for example alg can be set while
        // algGroup and algVer stay unset.
        String extStr = elementInfo.getExtstr();
        if (!TextUtils.isEmpty(extStr)) {
            try {
                JSONObject object = new JSONObject(extStr);
                JSONObject frmTrack = object.getJSONObject("frm_track");
                trackEventBean.setAlg(frmTrack.getString("alg"));
                trackEventBean.setAlgGroup(frmTrack.getString("algGroup"));
                trackEventBean.setAlgVer(frmTrack.getString("algVer"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This check uses the element's real name. A childPosition of 0 adds "-1", turning the
        // example into "12-3|5-store-banner-1" with C1 "5-store-banner-1".
        if (TextUtils.equals(elementInfo.getName(), "store-banner") || TextUtils.equals(elementInfo.getName(), "store-daily-pick")) {
            builder.append("-").append(buttonInfo.getChildPosition() + 1);
        }
        trackEventBean.setC(builder.toString());
        trackEventBean.setD(refIndex);
        trackEventBean.setE("16719");

        // Store goods-style cards take the title and name from the button itself, daily-pick takes
        // the element title and an empty name, and every other card pairs the element title with
        // the button text.
        if (TextUtils.equals(elementInfo.getName(), "store-daily-pick") || TextUtils.equals(elementInfo.getName(), "store-goods") || TextUtils.equals(elementInfo.getName(), "store-shop") || TextUtils.equals(elementInfo.getName(), "store-week")) {
            trackEventBean.setElementTitle(buttonInfo.getText());
            trackEventBean.setElementName(buttonInfo.getName());
        } else if (TextUtils.equals(elementInfo.getName(), "daily-pick")) {
            trackEventBean.setElementTitle(elementInfo.getTitle());
            trackEventBean.setElementName("");
        } else {
            trackEventBean.setElementTitle(elementInfo.getTitle());
            trackEventBean.setElementName(buttonInfo.getText());
        }
        trackEventBean.setLink(buttonInfo.getGotoUrl());
        String productId = "";
        // Product id comes from the button for store-daily-pick and store-week, otherwise from the
        // first non-null goods entry, and daily-pick without goods gets an empty string; in any
        // other case it is left unset.
        if ("store-daily-pick".equals(elementInfo.getName()) || "store-week".equals(elementInfo.getName())) {
            productId = buttonInfo.getProductId();
            trackEventBean.setProductId(productId);
        } else if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0 && (elementInfo.getGoods().get(0) != null)) {
            GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
            productId = String.valueOf(goodsInfo.getProductId());
            trackEventBean.setProductId(productId);
        } else if (TextUtils.equals(elementInfo.getName(), "daily-pick")) {
            trackEventBean.setProductId("");
        }

        // The spu id is taken only when the first goods entry has a non-empty one; daily-pick
        // falls back to an empty string, and other cards leave it unset.
        if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0 && !TextUtils.isEmpty(elementInfo.getGoods().get(0).getSpuId())) {
            trackEventBean.setSpuId(String.valueOf(elementInfo.getGoods().get(0).getSpuId()));
        } else if (TextUtils.equals(elementInfo.getName(), "daily-pick")) {
            trackEventBean.setSpuId("");
        }

        trackEventBean.setGoodId(buttonInfo.getGoodId());
        trackEventBean.setC1(builder.substring(builder.indexOf("|") + 1));
        // Item name and price come from the first goods entry when there is one; otherwise the
        // name is empty and the price is an empty string.
        String itemName = "";
        if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0) {
            GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
            itemName = goodsInfo.getName();
            trackEventBean.setPrice(goodsInfo.getSalePriceText());
        } else {
            trackEventBean.setPrice("");
        }
        trackEventBean.setItemName(itemName);
        trackEventBean.setItemId("");
        trackEventBean.setItemBrand("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemVariant("");
        trackEventBean.setItemListId(builder.toString());
        trackEventBean.setItemListName(name);
        trackEventBean.setIndex(position + 1);
        trackEventBean.setQuantity("");
        trackEventBean.setMarketTag(buttonInfo.getTag());
        trackEventBean.setCommodityId("");
        trackEventBean.setPageReferrer("");//页面来源
        tracker.trackEvent(trackEventBean);

    }


    /**
     * 追踪按钮曝光事件 -- 曝光事件
     */
    protected void trackButtonExposure(ExposureConstraintLayout layout, ElementInfo elementInfo, ButtonInfo buttonInfo) {
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setB("107");
        trackEventBean.setC(pageId + "-" + pagePosition + "|" + (position + 1) + "-" + elementInfo.getName());
        trackEventBean.setD(buttonInfo.getChildPosition());
        trackEventBean.setE("16756");
        trackEventBean.setElementTitle(buttonInfo.getText());
        if (buttonInfo.getName() != null) {
            trackEventBean.setElementName(buttonInfo.getName());
        } else {
            trackEventBean.setElementName("");
        }
        trackEventBean.setLink(buttonInfo.getGotoUrl());
        trackEventBean.setGaEventName(getGaEventName(elementInfo.getName(), false));
        trackEventBean.setPageReferrer("");//页面来源
        trackEventBean.setVersion("");
        trackEventBean.setC1(((position + 1) + "-" + elementInfo.getName()));
        trackEventBean.setHasRefTip(true);
        layout.setExposureBindData(trackEventBean);

    }


    /**
     * Subclasses bind their own views here; payloads is the list passed to bindItem. Because the
     * method has package access, only subclasses in this package can implement it.
     */
    abstract void bindContent(BaseViewHolder holder, List payloads, ExposureTracker tracker, int pagePosition, ElementInfo elementInfo, int elPosition, int position);

    /**
     * @param useElementName 为 false 时先交给 tracker 处理跳转，再上报点击埋点
     */
    protected void trackItemClick(boolean useElementName, View itemView, ElementInfo elementInfo, int pagePosition, int refIndex, ButtonInfo buttonInfo) {
        this.trackItemEvent(useElementName, itemView, elementInfo, pagePosition, refIndex, buttonInfo, null);
    }

    /**
     * @param useElementName 为 false 时先交给 tracker 处理跳转，再上报点击埋点
     */
    protected void trackItemEvent(boolean useElementName, View itemView, ElementInfo elementInfo, int pagePosition, int refIndex, ButtonInfo buttonInfo, String eventName) {
        if (itemView == null || tracker == null) {
            return;
        }
        if (!useElementName) {
            tracker.onItemClick(itemView, buttonInfo.getGotoUrl());
            tracker.reportItemClick(itemView, this.pagePosition, elementInfo, pagePosition, refIndex, buttonInfo.getGotoUrl());
        }
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setB("107");
        StringBuilder builder = new StringBuilder(pageId + "-" + this.pagePosition + "|" + (pagePosition + 1) + "-" + elementInfo.getName());
        // D depends on the card: store-banner is fixed at 1, store-daily-pick uses childPosition
        // as is, banner-select uses childPosition plus one, and all others use refIndex plus one.
        // Only store-banner and store-daily-pick get the "-refIndex+1" suffix.
        if ("store-banner".equals(elementInfo.getName())) {
            builder.append("-").append(refIndex + 1);
            trackEventBean.setD(1);
        } else if ("store-daily-pick".equals(elementInfo.getName())) {
            builder.append("-").append(refIndex + 1);
            trackEventBean.setD(buttonInfo.getChildPosition());
        } else if ("banner-select".equals(elementInfo.getName())) {
            trackEventBean.setD(buttonInfo.getChildPosition() + 1);
        } else {
            trackEventBean.setD(refIndex + 1);
        }

        trackEventBean.setC(builder.toString());
        trackEventBean.setE("16719");
        //按钮或者图片标题名
        trackEventBean.setElementTitle(buttonInfo.getText());
        trackEventBean.setElementName(buttonInfo.getName());
        trackEventBean.setLink(buttonInfo.getGotoUrl());
        trackEventBean.setProductId(buttonInfo.getProductId());
        trackEventBean.setGoodId(buttonInfo.getGoodId());
        trackEventBean.setC1(builder.substring(builder.indexOf("|") + 1));

        String spuId = "";
        String price = "";
        String itemName = "";
        if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0) {
            GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
            itemName = goodsInfo.getName();
            price = goodsInfo.getSalePriceText();
            spuId = goodsInfo.getSpuId();
        }
        trackEventBean.setItemName(itemName);
        trackEventBean.setPrice(price);
        trackEventBean.setSpuId(spuId);

        if (!TextUtils.isEmpty(eventName)) {
            trackEventBean.setGaEventName(eventName);
        } else {
            trackEventBean.setGaEventName(getGaEventName(elementInfo.getName(), true));
        }
        // Here the item id is the button's good id, unlike element clicks, which use the goods'
        // spuId.
        trackEventBean.setItemId(buttonInfo.getGoodId());
        trackEventBean.setItemCategory2("");
        trackEventBean.setItemBrand("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemVariant("");
        trackEventBean.setItemListId(builder.toString());
        trackEventBean.setItemListName(elementInfo.getName());
        trackEventBean.setIndex(pagePosition + 1);
        trackEventBean.setQuantity("");
        // Unlike the other builders, which leave the tag null or unset, this bean carries the
        // whole ElementInfo as its tag.
        trackEventBean.setTag(elementInfo);
        trackEventBean.setCommodityId("");
        trackEventBean.setPageReferrer("");
        trackEventBean.setVersion("");
        trackEventBean.setHasRefTip(true);
        tracker.trackEvent(trackEventBean);
    }


    /**
     * 绑定能量标签与耐久度布局
     */
    public void bindEnergyLabel(EnergyLabelAndDurabilityLayout layout, List roughnessPercentages, List wearResistances, float finalScore) {
        layout.bindEnergyList(roughnessPercentages, wearResistances, finalScore);
    }


    /**
     * 绑定营销标签
     * <p>
     * product            营销标签数据
     * marketingTagTotal  营销标签父布局
     * giftTag            赠品营销标签
     * interestFreeTag    免息营销标签
     * shadowContainer    赠品标签容器
     */
    protected void bindMarketingTags(ProductInfo product, MarketingTagTotal marketingTagTotal, ImageView giftTag, CamphorTextView interestFreeTag, ShadowLayout shadowContainer) {
        marketingTagTotal.setVisibility(View.GONE);
        interestFreeTag.setVisibility(View.GONE);
        giftTag.setVisibility(View.GONE);
        shadowContainer.setVisibility(View.GONE);
        if (product != null && product.getMarketingTags() != null && !product.getMarketingTags().isEmpty()) {
            marketingTagTotal.setVisibility(View.VISIBLE);
            marketingTagTotal.addTagViews(product.getMarketingTags());
            for (int i = 0; i < product.getMarketingTags().size(); i++) {
                MarketingTag tag = product.getMarketingTags().get(i);
                if (tag != null) {
                    if (TextUtils.isEmpty(tag.getSub_type())) {
                        continue;
                    }
                    if ("interestfree".equals(tag.getSub_type())) {
                        if (!TextUtils.isEmpty(tag.getTag_text())) {  //免息标签
                            interestFreeTag.setText(tag.getTag_text());
                            interestFreeTag.setVisibility(View.VISIBLE);
                        }
                    } else if ("gift".equals(tag.getSub_type())) {
                        if (tag.getGift_extend() != null && !TextUtils.isEmpty(tag.getGift_extend().getImage())) {
                            // The same placeholder drawable is shown while loading and if the load
                            // fails.
                            RequestOptions options = new RequestOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder);
                            Glide.with(giftTag.getContext()).load(ElementUrls.toUrl(tag.getGift_extend().getImage())).apply(options).into(giftTag);
                            giftTag.setVisibility(View.VISIBLE);
                            shadowContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps an element name to one of three event-name pairs, choosing the click or view form by
     * the flag. An empty or null name returns "DATA_PARSE_ERROR" for both. Matching is exact and
     * case sensitive, so for a click "banner" gives "select_item", "banner-event" gives
     * "select_promotion", and an unlisted name gives "click".
     */
    public String getGaEventName(String name, boolean clicked) {
        if (TextUtils.isEmpty(name)) {
            return "DATA_PARSE_ERROR";
        } else {
            String gaEventName = null;
            switch (name) {
                case "store-banner":
                case "banner-event":
                case "text-c":
                case "banner-text":
                case "event":
                case "video":
                    gaEventName = clicked ? "select_promotion" : "view_promotion";
                    break;
                case "store-goods":
                case "store-recommends":
                case "goods":
                case "daily-pick":
                case "goods-info":
                case "goods-sku":
                case "banner":
                    gaEventName = clicked ? "select_item" : "view_item_list";
                    break;
                default:
                    gaEventName = clicked ? "click" : "expose";
                    break;
            }
            return gaEventName;
        }
    }

    /**
     * 检查元素的可见性
     */
    private boolean isCardVisible(ElementInfo elementInfo) {
        if (elementInfo == null) {
            return false;
        }

        if ("store-daily-pick".equals(elementInfo.getName())) {
            if (elementInfo.getDailyPicks() == null || elementInfo.getDailyPicks().size() <= 0) {
                return false;
            }
        } else if ("store-week".equals(elementInfo.getName())) {
            // 周优至少需要三个商品
            if (elementInfo.getWeekInfo() == null || elementInfo.getWeekInfo().getProducts() == null || elementInfo.getWeekInfo().getProducts().size() <= 2) {
                return false;
            }
        } else if ("store-shop".equals(elementInfo.getName())) {
            // 店铺模块，需要店铺信息
            if (elementInfo.getShopInfo() == null) {
                return false;
            }
        } else if ("store-new-product".equals(elementInfo.getName())) {
            // 新品模块，至少需要三个筛选项
            if (elementInfo.getNewProductInfo() == null || elementInfo.getNewProductInfo().getFilterList().size() < 3) {
                return false;
            }
        }

        return true;
    }
}
