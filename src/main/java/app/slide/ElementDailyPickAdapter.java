/*
 * Fills a RecyclerView with daily-pick product cards built from a list of
 * ElementDailyPickBean.Children. onCreateViewHolder inflates one card layout, and
 * DailyPickViewHolder looks up its child views once. The full onBindViewHolder attaches exposure
 * tracking, then sets the name, the prices, the gift, the energy label, the tags, the follow icon,
 * the description and the image. It also routes card and follow-icon taps to the ItemListener
 * given by setListener. The payload overload changes only the follow icon for two keyed updates,
 * and it falls back to the full bind when no payloads arrive.
 */
package app.slide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.element.DrawableRes;
import app.element.StringRes;
import app.feed.TimeRangeUtil;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import app.resources.ColorRes;
import app.ui.DailyPickTags;
import app.ui.ElementUrls;
import app.ui.MoneyFormatter;
import app.util3.LocaleFormats;
import app.util3.LocaleUtils;

import com.bumptech.glide.Glide;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.CategoryInfo;
import com.xiaomi.elementcell.bean.DailyPickFollowChangeBean;
import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.HomeTagView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import app.data.CartGroupsData;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import localization.LocaleHelper;

/**
 * Binds daily-pick product cards, attaches exposure tracking for the position each view shows, and
 * rebinds follow state from payloads.
 */
public class ElementDailyPickAdapter extends RecyclerView.Adapter {
    /**
     * Inflates cards and supplies the localized resources and the money formatting.
     */
    private Context context;
    /**
     * Its name feeds the tracked C, item list id and item list name, so it must be non-null once
     * an item binds on an ExposureConstraintLayout root.
     */
    private ElementInfo elementInfo;
    /**
     * Positions whose exposure data has been attached; it is never cleared here. A view recycled
     * to one of them gets that position's data again.
     */
    private List exposedPositions = new ArrayList();
    /**
     * Receives taps. While it is null, taps do nothing.
     */
    private ItemListener listener;
    /**
     * Leading part of the tracked item list id.
     */
    protected int listId;
    /**
     * Held by reference, so changes made to the caller's list show at the next bind. A null list
     * counts as zero items.
     */
    private ArrayList items;
    /**
     * Zero-based place of this element on the page. Tracking adds one, so an offset of 0 shows up
     * as 1.
     */
    protected int positionOffset;
    protected int sourceType;

    /**
     * Both callbacks get the adapter position captured at bind time, which is not shifted by
     * positionOffset.
     */
    public interface ItemListener {
        void onItemClick(View view, int position);

        void onItemAction(View view, int position);
    }

    /**
     * Caches the card's child views by id, together with the position whose exposure data the view
     * carries now.
     */
    public static class DailyPickViewHolder extends RecyclerView.ViewHolder {
        ExposureConstraintLayout exposureLayout;
        ImageView followIcon;
        ImageView imageView;
        ConstraintLayout giftContainer;
        ImageView giftImage;
        CamphorTextView nameText;
        CamphorTextView priceText;
        CamphorTextView originalPriceText;
        CamphorTextView descriptionText;
        EnergyLabelAndDurabilityLayoutV2 energyLabel;
        HomeTagView tagView;
        /**
         * Stays NO_POSITION until exposure data is first attached. It is compared with the bound
         * position to decide whether the tracking bean is rebuilt.
         */
        int exposedPosition = RecyclerView.NO_POSITION;

        public DailyPickViewHolder(View itemView) {
            super(itemView);
            this.exposureLayout = (ExposureConstraintLayout) itemView.findViewById(ViewIds.exposure_layout);
            this.descriptionText = (CamphorTextView) itemView.findViewById(ViewIds.description);
            this.imageView = (ImageView) itemView.findViewById(ViewIds.image);
            this.nameText = (CamphorTextView) itemView.findViewById(ViewIds.name);
            this.priceText = (CamphorTextView) itemView.findViewById(ViewIds.price);
            this.originalPriceText = (CamphorTextView) itemView.findViewById(ViewIds.original_price);
            this.giftContainer = (ConstraintLayout) itemView.findViewById(ViewIds.gift_container);
            this.giftImage = (ImageView) itemView.findViewById(ViewIds.gift_image);
            this.energyLabel = (EnergyLabelAndDurabilityLayoutV2) itemView.findViewById(ViewIds.energy_label);
            this.followIcon = (ImageView) itemView.findViewById(ViewIds.follow_icon);
            this.tagView = (HomeTagView) itemView.findViewById(ViewIds.tag_view);
        }
    }

    public ElementDailyPickAdapter(Context context, ArrayList items, int sourceType, int listId, int positionOffset, ElementInfo elementInfo) {
        this.items = items;
        this.context = context;
        this.sourceType = sourceType;
        this.listId = listId;
        this.positionOffset = positionOffset;
        this.elementInfo = elementInfo;
    }

    /**
     * Passes the item's energy and bundle compliance data on to the label view, along with the
     * current text size of holder.priceText. priceText must therefore exist whenever all three
     * arguments are non-null.
     */
    private void bindEnergyLabel(DailyPickViewHolder holder, ElementDailyPickBean.Children data, EnergyLabelAndDurabilityLayoutV2 energyLabel) {
        // With any input missing, an existing energy label is hidden and nothing else happens.
        if (holder == null || data == null || energyLabel == null) {
            if (energyLabel != null) {
                energyLabel.setVisibility(View.GONE);
                return;
            }
            return;
        }
        energyLabel.bindEnergyList(data.energy, data.bundle_compliance_label, holder.priceText.getTextSize());
    }

    private void bindTags(DailyPickViewHolder holder, List labels) {
        View energyLayout = holder.energyLabel;
        // Tags show only when the energy label is absent or not VISIBLE, so the energy label
        // must be bound before the tags.
        if (energyLayout == null || energyLayout.getVisibility() != View.VISIBLE) {
            // The marketing tags come from DailyPickTags. An empty result hides the tag view, so a
            // recycled card never keeps stale tags.
            List tags = DailyPickTags.getMarketingTags(labels);
            if (!tags.isEmpty()) {
                holder.tagView.layoutTags(tags);
                holder.tagView.setVisibility(View.VISIBLE);
                return;
            }
            holder.tagView.setVisibility(View.GONE);
            return;
        }
        holder.tagView.setVisibility(View.GONE);
    }

    /**
     * Uses the localized resources of the adapter's context. The image and the content description
     * switch together, so accessibility reads the same state that is shown.
     */
    private void bindFollowIcon(ImageView followIcon, boolean isFollowed) {
        Resources resources = LocaleHelper.INSTANCE.getLocalizedResources(this.context);
        if (isFollowed) {
            followIcon.setImageDrawable(resources.getDrawable(DrawableRes.ic_followed));
            followIcon.setContentDescription(resources.getString(StringRes.followed));
            return;
        }
        followIcon.setImageDrawable(resources.getDrawable(DrawableRes.ic_not_followed));
        followIcon.setContentDescription(resources.getString(StringRes.not_followed));
    }

    /**
     * Always refreshes the image from is_follow, but shows the icon only for status 1. The status
     * comes from the full bind's time check or from a status payload.
     */
    private void bindFollowState(ImageView followIcon, ElementDailyPickBean.Children data, int status) {
        bindFollowIcon(followIcon, data.is_follow);
        if (status == 1) {
            followIcon.setVisibility(View.VISIBLE);
        } else {
            followIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while no listener is set. The position is the one captured when the card was
     * bound.
     */
    private void dispatchItemClick(int position, View cardView) {
        ItemListener itemListener = this.listener;
        if (itemListener != null) {
            itemListener.onItemClick(cardView, position);
        }
    }

    /**
     * The follow-icon counterpart of dispatchItemClick, with the same null-listener rule.
     */
    private void dispatchItemAction(int position, View followIcon) {
        ItemListener itemListener = this.listener;
        if (itemListener != null) {
            itemListener.onItemAction(followIcon, position);
        }
    }

    /**
     * A null list reports 0, so RecyclerView never binds against it.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Out-of-range positions return without touching the view. items must be non-null here,
        // because size() is called without a guard.
        if (position < 0 || position >= this.items.size()) {
            return;
        }
        // onCreateViewHolder creates only DailyPickViewHolder, so this cast holds.
        DailyPickViewHolder viewHolder = (DailyPickViewHolder) holder;
        final ElementDailyPickBean.Children item = (ElementDailyPickBean.Children) this.items.get(position);
        // A null entry leaves the recycled view exactly as it was, old content and listeners
        // included.
        if (item != null) {
            // Exposure tracking is attached only when the inflated root is an
            // ExposureConstraintLayout.
            if (holder.itemView instanceof ExposureConstraintLayout) {
                // A rebind of a view at the position it already holds keeps its exposure data.
                if (!this.exposedPositions.contains(position) || viewHolder.exposedPosition != position) {
                    // C joins the one-based element place and the element name, and C1 is the
                    // one-based card position. For example, positionOffset 2, name "Picks" and
                    // position 0 give C "3_Picks" and C1 "1".
                    TrackEventBean trackBean = new TrackEventBean();
                    trackBean.setEventName("expose");
                    trackBean.setB("store");
                    trackBean.setC((this.positionOffset + 1) + "_" + this.elementInfo.getName());
                    trackBean.setC1(String.valueOf(position + 1));
                    trackBean.setD(0);
                    trackBean.setElementName("daily_picks");
                    trackBean.setGoodId(item.goods_ids);
                    trackBean.setLink(item.buy_url);
                    trackBean.setE("16756");
                    trackBean.setGaEventName("view_item_list");
                    trackBean.setItemId(item.goods_ids);
                    trackBean.setItemName(item.name);
                    trackBean.setPrice(item.price);
                    trackBean.setItemBrand("");
                    trackBean.setItemCategory("");
                    trackBean.setPromotionId(String.valueOf(item.act_id));
                    trackBean.setItemVariant("");
                    // Concatenates listId, the one-based offset, a dash and the name. For example,
                    // listId 7, positionOffset 2 and name "Picks" give "73-Picks".
                    trackBean.setItemListId("" + this.listId + (this.positionOffset + 1) + "-" + this.elementInfo.getName());
                    trackBean.setItemListName(this.elementInfo.getName());
                    trackBean.setItemCategory2("");
                    // index is the element's place on the page, not the card's position.
                    trackBean.setIndex(this.positionOffset + 1);
                    trackBean.setQuantity("");
                    trackBean.setProductId("");
                    trackBean.setSpuId("");
                    trackBean.setMarketTag(item.marketing_tags);
                    trackBean.setCommodityId("");
                    trackBean.setPageReferrer("");
                    // With one category, it becomes the category. With two or more, the last entry
                    // is the category and the one before it is the parent, so [A, B, C] gives
                    // parent B and category C. A null or empty list sets neither.
                    List<CategoryInfo> categoryInfoList = item.categories;
                    if (categoryInfoList != null) {
                        if (categoryInfoList.size() == 1) {
                            trackBean.setCategoryId(item.categories.get(0).cat_id);
                            trackBean.setCategoryName(item.categories.get(0).title);
                        } else if (item.categories.size() >= 2) {
                            trackBean.setParentCategoryId(item.categories.get(item.categories.size() - 2).cat_id);
                            trackBean.setParentCategoryName(item.categories.get(item.categories.size() - 2).title);
                            trackBean.setCategoryId(item.categories.get(item.categories.size() - 1).cat_id);
                            trackBean.setCategoryName(item.categories.get(item.categories.size() - 1).title);
                        }
                    }
                    ((ExposureConstraintLayout) holder.itemView).setExposureBindData(trackBean);
                    // Records what this view now carries, so the next bind at the same position
                    // skips the rebuild.
                    viewHolder.exposedPosition = position;
                    // The contains check keeps exposedPositions free of duplicates.
                    if (!this.exposedPositions.contains(position)) {
                        this.exposedPositions.add(Integer.valueOf(position));
                    }
                }
            }
            // setFlags replaces all other paint flags, so anti-aliasing is switched on again next.
            viewHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.originalPriceText.getPaint().setAntiAlias(true);
            viewHolder.nameText.setText(item.name);
            // The discounted price is the main price, formatted with its currency symbol and sized
            // from the price text.
            viewHolder.priceText.setText(LocaleUtils.formatPriceWithSymbol(item.disct_price, (int) viewHolder.priceText.getTextSize()));
            // The gift image loads only when giftUrl is non-empty. The placeholder color shows
            // while it loads and if it fails.
            if (TextUtils.isEmpty(item.giftUrl)) {
                viewHolder.giftContainer.setVisibility(View.GONE);
            } else {
                viewHolder.giftContainer.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().placeholder(ColorRes.placeholder).error(ColorRes.placeholder);
                Glide.with(viewHolder.itemView.getContext()).load(ElementUrls.toUrl(item.giftUrl)).apply(options).into(viewHolder.giftImage);
            }
            // The energy label is bound before the tags because bindTags reads the label's
            // visibility.
            bindEnergyLabel(viewHolder, item, viewHolder.energyLabel);
            bindTags(viewHolder, item.tags);
            // Classifies the current time against the item's start and end times, passing 1200L
            // unchanged. Only a result of 1 shows the follow icon.
            int status = TimeRangeUtil.classifyCurrentTime(1200L, item.start_time, item.end_time);
            bindFollowState(viewHolder.followIcon, item, status);
            // The original price shows only when price is present and differs from disct_price as
            // a string. For example, "99" against "99" hides it, while "99" against "79" shows
            // "99".
            if (TextUtils.isEmpty(item.price) || item.price.equals(item.disct_price)) {
                viewHolder.originalPriceText.setVisibility(View.GONE);
            } else {
                viewHolder.originalPriceText.setText(MoneyFormatter.INSTANCE.formatMoney(this.context, item.price, (int) viewHolder.originalPriceText.getTextSize()));
                viewHolder.originalPriceText.setVisibility(View.VISIBLE);
                // When LocaleFormats gives a non-empty price label, only the formatted text is
                // read aloud. Otherwise the localized original-price word is read first.
                if (!TextUtils.isEmpty(LocaleFormats.getPriceLabel())) {
                    viewHolder.originalPriceText.setContentDescription(viewHolder.originalPriceText.getText());
                } else {
                    viewHolder.originalPriceText.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(viewHolder.originalPriceText.getContext(), StringRes.original_price) + " " + viewHolder.originalPriceText.getText());
                }
            }
            if (!TextUtils.isEmpty(item.desc)) {
                viewHolder.descriptionText.setText(item.desc);
                viewHolder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descriptionText.setVisibility(View.GONE);
            }
            // Both typefaces are set on every bind, so a recycled card starts from the same fonts
            // each time.
            TypefaceUtilsKt.applyTypeface(viewHolder.priceText, true);
            TypefaceUtilsKt.resetTypeface(viewHolder.originalPriceText);
            // With an empty img_url no load starts and imageView shows the placeholder.
            if (!TextUtils.isEmpty(item.img_url)) {
                RequestOptions options = new RequestOptions().placeholder(ColorRes.placeholder).error(ColorRes.placeholder);
                Glide.with(viewHolder.itemView.getContext()).load(ElementUrls.toUrl(item.img_url)).apply(options).into(viewHolder.imageView);
            } else {
                // Clearing cancels any pending Glide load for this recycled view, so an older
                // image cannot replace the placeholder later.
                Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(ColorRes.placeholder);
            }
            // Both lambdas capture this bind's position, so the listener receives the position as
            // of the view's last bind.
            viewHolder.itemView.setOnClickListener(v -> {
                dispatchItemClick(position, v);
            });
            viewHolder.followIcon.setOnClickListener(v -> {
                dispatchItemAction(position, v);
            });
        }
    }

    /**
     * Can be called at any time. Passing null turns taps into no-ops.
     */
    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Every view type gets the same item_daily_pick card. It is inflated without being attached,
     * so RecyclerView can add it itself.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(LayoutRes.item_daily_pick, parent, false);
        return new DailyPickViewHolder(itemView);
    }

    /**
     * Each payload is expected to be a CartGroupsData whose key selects the update. An empty list
     * means a full bind.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        int size = payloads.size();
        // Payloads are applied in order. Null entries and unknown keys are skipped.
        for (int i = 0; i < size; i++) {
            CartGroupsData data = (CartGroupsData) payloads.get(i);
            if (data != null) {
                String flag = data.getKey();
                // The new flag is written into the item so a later full bind shows the same state.
                // Then only the image is swapped, not the icon's visibility.
                if ("daily_pick_is_follow".equals(flag)) {
                    DailyPickFollowChangeBean followBean = (DailyPickFollowChangeBean) data.getValue();
                    if (followBean != null) {
                        // Unlike the full bind, this path has no range or null check, so position
                        // must be valid and the entry non-null.
                        ElementDailyPickBean.Children item = (ElementDailyPickBean.Children) this.items.get(position);
                        item.is_follow = followBean.isFollow;
                        bindFollowIcon(((DailyPickViewHolder) holder).followIcon, item.is_follow);
                    }
                } else if ("daily_pick_update_status".equals(flag)) {
                    int status = ((Integer) data.getValue()).intValue();
                    ElementDailyPickBean.Children item = (ElementDailyPickBean.Children) this.items.get(position);
                    if (item != null) {
                        DailyPickViewHolder viewHolder = (DailyPickViewHolder) holder;
                        bindFollowState(viewHolder.followIcon, item, status);
                    }
                }
            }
        }
    }
}
