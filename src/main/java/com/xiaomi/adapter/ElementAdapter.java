/*
 * Shows a list of ElementInfo items in which each item type code is bound by its own layout binder
 * class. The constructor maps each type code to a layout resource. It also reads a category style
 * from the first item when that item is a store menu. onBindViewHolder then creates a new binder
 * for the item's type on every bind and passes it the exposure tracker, the section and page
 * indexes, and the item's position. Absolute positions that have been bound once are stored in
 * boundPositions, so later binds of the same position get isBound true. The filter key and
 * selected index must be set before binding, because only goods items read them.
 */
package com.xiaomi.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.adapter.layout.ElementStoreMenuLayout2;
import com.xiaomi.adapter.layout.BannerElementLayout;
import com.xiaomi.adapter.layout.TextElementLayout;
import com.xiaomi.adapter.layout.TitleElementLayout;
import com.xiaomi.adapter.layout.SubtitleButtonLayout;
import com.xiaomi.adapter.layout.VideoLayout;
import com.xiaomi.adapter.layout.ButtonStyleLayout;
import com.xiaomi.adapter.layout.TitleLayout;
import com.xiaomi.adapter.layout.DailyPickLayout;
import com.xiaomi.adapter.layout.ElementBannerSelectLayout;
import com.xiaomi.adapter.layout.ElementImageBannerLayout;
import com.xiaomi.adapter.layout.ElementTextBannerLayout;
import com.xiaomi.adapter.layout.GoodsElementLayout;
import com.xiaomi.adapter.layout.SlideLayoutHolder;
import com.xiaomi.adapter.layout.NewProductLayout;
import com.xiaomi.adapter.layout.TitleImageLayout;
import com.xiaomi.adapter.layout.SlideTitleLayout;
import com.xiaomi.adapter.layout.ButtonImageLayout;
import com.xiaomi.adapter.layout.StoreLayout;
import com.xiaomi.adapter.layout.DualButtonLayout;
import com.xiaomi.adapter.layout.TitleOnlyLayout;
import com.xiaomi.adapter.layout.SvgIconButtonLayout;
import com.xiaomi.adapter.layout.WeekProductBinder;
import com.xiaomi.adapter.layout.GoodsPriceCell;
import com.xiaomi.adapter.layout.ButtonListCell;
import com.xiaomi.adapter.layout.TitleButtonCell;
import com.xiaomi.adapter.layout.BannerLayout2;
import com.xiaomi.adapter.layout.TripleCardLayout;
import com.xiaomi.adapter.layout.BannerLayout;
import com.xiaomi.adapter.layout.ImageElementLayout;
import com.xiaomi.elementcell.bean.ElementInfo;

import element.ExposureTracker;
import storefront.LayoutFactory;
import storefront.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementAdapter extends DelegateMultiAdapter<ElementInfo, BaseViewHolder> {


    /**
     * Holds the absolute indexes (startOffset + position) that have already been bound at least
     * once, as boxed Integers; it is read and added to only in onBindViewHolder.
     */
    public List boundPositions = new ArrayList();

    private Context context;

    /**
     * Added to each adapter position to give the absolute index stored in boundPositions and
     * passed to binders.
     */
    private int startOffset;
    private int sectionIndex;

    private int pageIndex;
    private ExposureTracker tracker;

    /**
     * Forwarded only to the DailyPickLayout binder; the constructor overwrites this default.
     */
    private int styleFlag = 0;

    /**
     * Chooses the layout for type 19: 2 selects the slide layout, and any other value selects the
     * store menu. It stays 1 unless the first item's JSON sets cate_style.
     */
    private int cateStyle = 1;

	private String sourceId;

    /**
     * Set through setFilterKey and stays null until then; it is passed only to GoodsElementLayout.
     */
    private String filterKey;

    /**
     * Set through setSelectedIndex and stays 0 until then; it is passed only to
     * GoodsElementLayout.
     */
    private int selectedIndex;

    public ElementAdapter(Context context,
                          List<ElementInfo> data,
            ExposureTracker tracker,
            int pageIndex,
            int sectionIndex,
            int startOffset,
            int styleFlag,
            String sourceId) {
        super(data);
        this.startOffset = startOffset;
        this.sectionIndex = sectionIndex;
        this.pageIndex = pageIndex;
        this.tracker = tracker;
        this.styleFlag = styleFlag;
		this.sourceId = sourceId;
        this.context = context;

        // Each addItemType call ties a type code to its layout resource. Every code registered
        // here needs a matching case in onBindViewHolder, or items of that type are inflated but
        // their content is never bound.
        addItemType(17, LayoutIds.itemBannerElement);
        addItemType(22, LayoutIds.itemSubtitleButton);
        addItemType(24, LayoutIds.itemDailyPick);
        addItemType(18, LayoutIds.itemImageBanner);
        addItemType(23, LayoutIds.itemGoodsElement);

        // The style is read once, from the data passed in at construction. It is read only when
        // the first item is named "store-menu" and carries a non-empty extstr, and data replaced
        // later does not change it.
        if (data != null && data.size() > 0 && TextUtils.equals(data.get(0).getName(), "store-menu") && !TextUtils.isEmpty(data.get(0).getExtstr())) {
            try {
                JSONObject jsonObject = new JSONObject(data.get(0).getExtstr());
                // getInt throws JSONException when the key is missing or is not a number. That
                // case is caught below and cateStyle keeps its default of 1.
                this.cateStyle = jsonObject.getInt("cate_style");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same cateStyle test is repeated in the type 19 case of onBindViewHolder, so the
        // inflated layout and the binder that fills it stay matched.
        if (this.cateStyle == 2) {
            addItemType(19, LayoutIds.itemSlide);
        } else {
            addItemType(19, LayoutIds.itemStoreMenu);
        }
        addItemType(21, LayoutIds.itemStore);
        addItemType(20, LayoutIds.itemTitleOnly);
        addItemType(25, LayoutIds.itemWeekProduct);
        addItemType(27, LayoutIds.itemSlideTitle);


        addItemType(2, LayoutIds.itemImageElement);
        addItemType(16, LayoutIds.itemTitle);
        addItemType(1, LayoutIds.itemBanner);
        addItemType(3, LayoutIds.itemTextBanner);
        addItemType(4, LayoutIds.itemBannerSelect);
        addItemType(8, LayoutIds.itemTitleImage);
        addItemType(7, LayoutIds.itemButtonImage);
        addItemType(5, LayoutIds.itemSvgIconButton);
        addItemType(6, LayoutIds.itemGoodsPrice);
        addItemType(26, LayoutIds.itemDualButton);
        addItemType(14, LayoutIds.itemTitleButton);
        addItemType(12, LayoutIds.itemBanner2);
        addItemType(9, LayoutIds.itemTripleCard);
        addItemType(10, LayoutIds.itemTextElement);
        addItemType(11, LayoutIds.itemTitleElement);
        addItemType(13, LayoutIds.itemVideo);
        addItemType(28, LayoutIds.itemNewProduct);
        addItemType(29, LayoutIds.itemButtonList);
        addItemType(30, LayoutIds.itemButtonStyle);
    }


    @Override
    public LayoutHelper createLayoutHelper() {
        // The helper depends only on the section index and source id given at construction. The
        // items themselves do not affect it.
        return LayoutFactory.createLayout(context, sectionIndex, sourceId);
    }

     /**
      * Left empty because all item-specific binding is done in the switch in onBindViewHolder.
      */
     @Override
     protected void convert(BaseViewHolder helper, ElementInfo item) {

     }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The base adapter's binding runs first, and the per-type binder then fills the view.
        super.onBindViewHolder(holder, position, payloads);
        ElementInfo item = getData().get(position);
        // A null item returns before it is recorded, so its position is not marked as bound.
        if (item == null) {
            return;
        }
        // Gives the absolute index; for example, startOffset 10 and position 3 give 13. On the
        // first bind 13 is not in boundPositions, so isBound is false. It is then added, and
        // binding position 3 again gives isBound true.
        int index = startOffset + position;
        boolean isBound = boundPositions.contains(index);
        // Cases cover codes 1 to 14 and 16 to 30. Any other type, including 15, falls to default,
        // so only the base adapter's binding runs for it.
        switch (item.getItemType()) {
            case 1:
                new BannerLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 2:
                new ImageElementLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 3:
                new ElementTextBannerLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 4:
                new ElementBannerSelectLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 5:
                new SvgIconButtonLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 6:
                new GoodsPriceCell(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 7:
                new ButtonImageLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 8:
                new TitleImageLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 9:
                new TripleCardLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 10:
                new TextElementLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 11:
                new TitleElementLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 12:
                new BannerLayout2(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 13:
                new VideoLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 14:
                new TitleButtonCell(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 16:
                new TitleLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 17:
                // This is the only binder that also receives the adapter's Context.
                new BannerElementLayout(context, isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                    .bindItem(holder, item, payloads);
                break;
            case 18:
                new ElementImageBannerLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 19:
                if (cateStyle == 2) {
                    new SlideLayoutHolder(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                            .bindItem(holder, item, payloads);
                } else {
                    new ElementStoreMenuLayout2(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                            .bindItem(holder, item, payloads);
                }
                break;
            case 20:
                new TitleOnlyLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 21:
                new StoreLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 22:
                new SubtitleButtonLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 23:
                // filterKey and selectedIndex are read when the bind happens. A setter called
                // after the item is shown takes effect only when the adapter binds it again.
                new GoodsElementLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .setFilterKey(filterKey)
                        .setSelectedIndex(selectedIndex)
                        .bindItem(holder, item, payloads);
                break;
            case 24:
                // The constructor's styleFlag is passed only to this binder.
                new DailyPickLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position, styleFlag)
                        .bindItem(holder, item, payloads);
                break;
            case 25:
                new WeekProductBinder(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                    .bindItem(holder, item, payloads);
                break;
            case 26:
                new DualButtonLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 27:
                new SlideTitleLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            case 28:
                //新品
                new NewProductLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                    .bindItem(holder, item, payloads);
                break;
            case 29:
                new ButtonListCell(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                    .bindItem(holder, item, payloads);
                break;
            case 30:
                // 通用按钮
                new ButtonStyleLayout(isBound, tracker, sectionIndex, pageIndex, startOffset, position)
                        .bindItem(holder, item, payloads);
                break;
            default:
                break;
        }
        // The position is recorded only after the binder has run, so the binder sees isBound false
        // on the first bind. Checking before adding keeps each index in the list once.
        if (!isBound) {
            boundPositions.add(index);
        }
    }


    /**
     * Returns this so calls can be chained. It does not refresh items already on screen.
     */
    public ElementAdapter setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    /**
     * Returns this for chaining. The key reaches GoodsElementLayout only on the next bind of a
     * type 23 item.
     */
    public ElementAdapter setFilterKey(String filterKey) {
        this.filterKey = filterKey;
        return this;
    }
}
