/*
 * Binds a list of daily-pick product cards into a RecyclerView: each item's name, prices,
 * description, image, gift, energy label, marketing tags and follow icon. Full binds go through
 * onBindViewHolder(holder, position). Partial binds with Pair payloads only refresh the follow
 * icon, either its followed state or its visibility by time status. The full bind also attaches an
 * exposure tracking bean to the card root and records the position in exposedPositions. Clicks on
 * the card, the follow icon and the energy views go to the DailyPickListener set through
 * setListener, and are dropped while none is set.
 */
package com.mi.global.product.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mi.global.product.LayoutIds;
import com.mi.global.product.ProductDimens;
import com.mi.global.product.ViewIds;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.xiaomi.base.imageloader.DisplayOption;
import com.xiaomi.base.imageloader.ImageLoaderHolder;
import com.xiaomi.elementcell.DrawableIds;
import com.xiaomi.elementcell.bean.DailyPickFollowChangeBean;
import com.xiaomi.elementcell.bean.ElementDailyPickBean.Children;
import com.xiaomi.elementcell.bean.ElementDailyPickBean.Tag;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.dailypick.DailyPickStateResolver;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.utils.PriceFormatter;
import com.xiaomi.elementcell.utils.TagUtils;
import com.xiaomi.elementcell.utils.UrlUtils;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.exposure.view.ExposureConstraintLayout;
import com.xiaomi.locale.LocaleFormatter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class DailyPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference rather than copied; positions handed to the listener index
     * into it, and partial binds write is_follow back into its items.
     */
    private ArrayList<Children> children;
    private DailyPickListener listener;
    private Context context;

    /**
     * Used only to build tracking values, where they are shifted by one and joined with the
     * element name in onBindViewHolder.
     */
    protected int listId, moduleIndex;
    /**
     * Positions whose exposure bean has been set on some view; entries are only added, never
     * removed.
     */
    private List<Integer> exposedPositions = new ArrayList<>();
    /**
     * Its name goes into several tracking fields, so it must be non-null whenever a position is
     * bound on an ExposureConstraintLayout root.
     */
    private ElementInfo elementInfo;

    public DailyPickAdapter(
        Context context,
        @NonNull ArrayList<Children> children,
        int pageNumber,
        int listId, int moduleIndex, ElementInfo elementInfo) {
        this.children = children;
        this.context = context;
        this.listId = listId;
        this.moduleIndex = moduleIndex;
        this.elementInfo = elementInfo;
    }

    @Override
    public int getItemCount() {
        return children == null ? 0 : children.size();
    }

    public void setListener(DailyPickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row inflates the same item layout.
        return new DailyPickViewHolder(
            LayoutInflater.from(context).inflate(LayoutIds.DAILY_PICK_ITEM, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which falls through to the two-argument
        // overload.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            for (int i = 0; i < payloads.size(); i++) {
                // Each payload must be a kotlin Pair whose c() is the action string and whose d()
                // is that action's data; any other object fails this cast with a
                // ClassCastException.
                Pair<?, ?> pairData = (Pair<?, ?>) payloads.get(i);

                if(pairData != null){
                    String action = (String)pairData.c();
                    // Follow change: the new flag is written into the item first, so a later full
                    // rebind shows the same state, then only the icon is swapped.
                    if ("daily_pick_is_follow".equals(action)) {
                        DailyPickFollowChangeBean bean = (DailyPickFollowChangeBean)pairData.d();
                        if(bean != null) {
                            Children childDataBean = children.get(position);
                            boolean isFollow = bean.isFollow;
                            childDataBean.is_follow = isFollow;
                            DailyPickViewHolder followAdapterHolder = (DailyPickViewHolder) holder;
                            setFollowIcon(followAdapterHolder.followIcon, isFollow);
                        }
                    } else if ("daily_pick_update_status".equals(action)) {
                        // Status change: d() must be a non-null Integer. It decides the follow
                        // icon's visibility through updateFollowState, while the followed state
                        // still comes from the item.
                        int status = (int)pairData.d();

                        Children childDataBean = children.get(position);
                        if (childDataBean != null) {
                            DailyPickViewHolder followAdapterHolder = (DailyPickViewHolder) holder;
                            updateFollowState(followAdapterHolder.followIcon, childDataBean, status);
                        }
                    }
                }
            }
        }
    }

    /**
     * Full bind for one card. Steps run in a fixed order: bindEnergy sets the energy views'
     * visibility before bindTags reads it, and the click listeners capture position as it is at
     * bind time.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DailyPickViewHolder dailyPickViewHolder = (DailyPickViewHolder) holder;
        Children childDataBean = children.get(position);
        if (childDataBean != null) {

            // exposure data is bound once per position on each view
            if(holder.itemView instanceof ExposureConstraintLayout){
                 // Keyed by position, not by item. A view bound again at the position it already
                 // holds keeps its bean.
                 if (!exposedPositions.contains(position) || dailyPickViewHolder.exposedPosition != position) {
                    ExposureConstraintLayout mRoot = (ExposureConstraintLayout)holder.itemView;
                    if(null != mRoot){
                        TrackEventBean trackEventBean = new TrackEventBean();
                        trackEventBean.setEventName("expose");
                        trackEventBean.setB("store");
                        // Evaluated left to right, so moduleIndex + 1 is added as numbers before
                        // the string join: moduleIndex 0 and name Deals give 1_Deals.
                        trackEventBean.setC(moduleIndex + 1 + "_" +elementInfo.getName());
                        trackEventBean.setC1(String.valueOf((position + 1)));
                        trackEventBean.setD(0);
                        trackEventBean.setElementName("daily_picks");
                        trackEventBean.setGoodId(childDataBean.goods_ids);
                        trackEventBean.setLink(childDataBean.buy_url);
                        trackEventBean.setE("16756");
                        trackEventBean.setGaEventName("view_item_list");
                        trackEventBean.setItemId(childDataBean.goods_ids);
                        trackEventBean.setItemName(childDataBean.name);
                        trackEventBean.setPrice(childDataBean.price);
                        trackEventBean.setItemBrand("");
                        trackEventBean.setItemCategory("");
                        trackEventBean.setPromotionId(String.valueOf(childDataBean.act_id));
                        trackEventBean.setItemVariant("");
                        // listId + "" turns the rest into string joins, with the bracketed sum
                        // added first: listId 12, moduleIndex 2 and name Deals give 123-Deals.
                        trackEventBean.setItemListId(listId + "" + (moduleIndex + 1) + "-" + elementInfo.getName());
                        trackEventBean.setItemListName(elementInfo.getName());
                        trackEventBean.setItemCategory2("");
                        trackEventBean.setIndex(moduleIndex + 1);
                        trackEventBean.setQuantity("");
                        trackEventBean.setProductId("");
                        trackEventBean.setSpuId("");
                        trackEventBean.setMarketTag(childDataBean.marketing_tags);
                        trackEventBean.setCommodityId("");
                        trackEventBean.setPageReferrer("");

                        // The last category is taken as the item's own category and, when there
                        // are two or more, the one before it as the parent. With three categories,
                        // index 2 is the category and index 1 the parent; an empty list sets
                        // neither.
                        if (childDataBean.categories != null) {
                            if (childDataBean.categories.size() == 1) {
                                trackEventBean.setCategoryId(childDataBean.categories.get(0).cat_id);
                                trackEventBean.setCategoryName(childDataBean.categories.get(0).title);
                            } else if (childDataBean.categories.size() >= 2) {
                                int left = childDataBean.categories.size() - 1;
                                int right = childDataBean.categories.size() - 2;
                                trackEventBean.setParentCategoryId(childDataBean.categories.get(right).cat_id);
                                trackEventBean.setParentCategoryName(childDataBean.categories.get(right).title);
                                trackEventBean.setCategoryId(childDataBean.categories.get(left).cat_id);
                                trackEventBean.setCategoryName(childDataBean.categories.get(left).title);
                            }
                        }

                        mRoot.setExposureBindData(trackEventBean);
                        dailyPickViewHolder.exposedPosition = position;

                        // The contains check keeps each position in the list at most once.
                        if (!exposedPositions.contains(position)) {
                            exposedPositions.add(position);
                        }
                    }
                 }
            }
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has
            // to be switched back on afterwards; swapping these two lines would leave the text
            // without it.
            dailyPickViewHolder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            dailyPickViewHolder.originPriceText.getPaint().setAntiAlias(true);
            dailyPickViewHolder.titleText.setText(childDataBean.name);
            // The discounted price is formatted with the view's current text size passed as a
            // whole number of pixels.
            dailyPickViewHolder.priceText.setText(LocaleFormatter.INSTANCE.formatMoney(childDataBean.disct_price, (int) dailyPickViewHolder.priceText.getTextSize()));

            // gift
            if(!TextUtils.isEmpty(childDataBean.giftUrl)){
                dailyPickViewHolder.giftLayout.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().loadImage(UrlUtils.toAbsoluteUrlOrNull(childDataBean.giftUrl), dailyPickViewHolder.giftImage,
                    new DisplayOption().setPlaceholderRes(DrawableIds.PLACEHOLDER).setErrorRes(DrawableIds.PLACEHOLDER));
            }else {
                dailyPickViewHolder.giftLayout.setVisibility(View.GONE);
            }

            // Without any energy entry both energy views are hidden here; with entries, bindEnergy
            // decides their visibility.
            if(null != childDataBean.energy && !childDataBean.energy.isEmpty()){
                if (childDataBean.energy != null && childDataBean.energy.size() > 0) {
                    bindEnergy(holder, childDataBean, dailyPickViewHolder.energyImage, dailyPickViewHolder.energyText, position);
                }
            } else {
                dailyPickViewHolder.energyImage.setVisibility(View.GONE);
                dailyPickViewHolder.energyText.setVisibility(View.GONE);
            }

            // The card's aspect ratio is reset on each bind from the whole list, not from this
            // item alone.
            updateLayout(dailyPickViewHolder, children);
            bindTags(dailyPickViewHolder, childDataBean.tags);
            // The resolved status only decides whether the follow icon is shown; updateFollowState
            // shows it for status 1 alone.
            int status = DailyPickStateResolver.resolveTimeState(1200L, childDataBean.start_time, childDataBean.end_time);

            updateFollowState(dailyPickViewHolder.followIcon, childDataBean, status);
            // Each branch sets visibility, so a recycled view never keeps a previous item's
            // original price or description row.
            if (!TextUtils.isEmpty(childDataBean.price)) {
                dailyPickViewHolder.originPriceText.setText(PriceFormatter.INSTANCE.formatMoney(context, childDataBean.price, (int) dailyPickViewHolder.originPriceText.getTextSize()));
                dailyPickViewHolder.originPriceText.setVisibility(View.VISIBLE);
            } else {
                dailyPickViewHolder.originPriceText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(childDataBean.desc)) {
                dailyPickViewHolder.descText.setText(childDataBean.desc);
                dailyPickViewHolder.descText.setVisibility(View.VISIBLE);
            } else {
                dailyPickViewHolder.descText.setVisibility(View.GONE);
            }
            TypefaceUtilsKt.applyTypeface(dailyPickViewHolder.priceText, true);
            TypefaceUtilsKt.resetTypeface(dailyPickViewHolder.originPriceText);

            if (!TextUtils.isEmpty(childDataBean.img_url)) {
                ImageLoaderHolder.getLoader().loadImage(UrlUtils.toAbsoluteUrlOrNull(childDataBean.img_url), dailyPickViewHolder.productImage,
                    new DisplayOption().setPlaceholderRes(DrawableIds.PLACEHOLDER).setErrorRes(DrawableIds.PLACEHOLDER));
            } else {
                // Without an image URL the placeholder is set directly, replacing whatever image a
                // recycled view held.
                dailyPickViewHolder.productImage.setImageResource(DrawableIds.PLACEHOLDER);
            }
            dailyPickViewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
            dailyPickViewHolder.followIcon.setOnClickListener(v -> onFollowClick(position, v));
        }
    }

    /**
     * Shows the first energy entry only. The image is loaded with Glide from energy_image. It is
     * visible when that string is non-empty, and the text beside it only when product_energy_info
     * is non-empty as well. Tapping the image reports energy_info and tapping the text reports
     * product_energy_info, each through the listener's onInfoClick.
     */
    private void bindEnergy(@NonNull RecyclerView.ViewHolder holder, Children childDataBean, ImageView energyImage, TextView energyText, int position) {
        if (holder == null || childDataBean == null) return;

        List<EnergyInfo> energyList = childDataBean.energy;
        if (energyList == null || energyList.size() <= 0) return;

        EnergyInfo energy = childDataBean.energy.get(0);
        if (energy == null) return;

        Glide.with(context).load(energy.getEnergy_image()).into(energyImage);

        if (energy.getEnergy_info() != null && !energy.getEnergy_info().isEmpty()) {
            // The image click is cleared when there is no info, so a recycled view does not report
            // another item's info.
            energyImage.setOnClickListener(v -> onEnergyImageClick(energyImage, energy, v));
        } else {
            energyImage.setOnClickListener(null);
        }

        if (energy.getProduct_energy() != null && !energy.getProduct_energy().isEmpty()) {
            energyText.setText(energy.getProduct_energy());
            String energyInfo = energy.getProduct_energy_info();
            // setPaintFlags replaces the whole flag set, so anti-aliasing is listed together with
            // underline.
            energyText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            if (!TextUtils.isEmpty(energyInfo)) {
                energyText.setOnClickListener(v -> onEnergyTextClick(energyText, energy, v));
            }
        }

        if (energy.getEnergy_image() != null && !energy.getEnergy_image().isEmpty()) {
            if (energy.getProduct_energy_info() != null && !energy.getProduct_energy_info().isEmpty()) {
                energyImage.setVisibility(View.VISIBLE);
                energyText.setVisibility(View.VISIBLE);
            } else {
                energyImage.setVisibility(View.VISIBLE);
                energyText.setVisibility(View.GONE);
            }
        } else {
            energyImage.setVisibility(View.GONE);
            energyText.setVisibility(View.GONE);
        }
    }

    /**
     * Marketing tags and the energy image share the card: tags show only while the energy image is
     * hidden, so this must run after bindEnergy has set that visibility. An empty converted tag
     * list also hides them.
     */
    private void bindTags(DailyPickViewHolder dailyPickViewHolder, List<Tag> tagList) {
        if (dailyPickViewHolder.energyImage.getVisibility() != View.VISIBLE) {
            List<MarketingTag> tags = TagUtils.toMarketingTags(tagList);
            if (tags.size() > 0) {
                dailyPickViewHolder.marketingTags.addTags(tags);
                dailyPickViewHolder.marketingTags.setVisibility(View.VISIBLE);
            } else {
                dailyPickViewHolder.marketingTags.setVisibility(View.GONE);
            }
        } else {
            dailyPickViewHolder.marketingTags.setVisibility(View.GONE);
        }
    }

    /**
     * The ratio string makes the height follow the width: without energy anywhere in the list a
     * card is 231 wide to 270 high, and with energy 231 to 304. Cloning from the item view keeps
     * its other constraints, and applyTo writes the changed set back.
     */
    private void updateLayout(DailyPickViewHolder holder, ArrayList<Children> children) {
        String param = "h,231:270";
        if (hasEnergy(children)) {
            param = "h,231:304";
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) holder.itemView);
        constraintSet.setDimensionRatio(
            com.xiaomi.elementcell.ViewIds.DAILY_PICK_CARD, param);
        constraintSet.applyTo((ConstraintLayout) holder.itemView);
    }

    private void setFollowIcon(ImageView followIcon, boolean isFollow) {
        // Drawables are loaded through the application context's resources, not the adapter's
        // context.
        Resources resources = context.getApplicationContext().getResources();
        if (isFollow) {
            followIcon.setImageDrawable(resources.getDrawable(ProductDimens.FOLLOWED_ICON));
        } else {
            followIcon.setImageDrawable(resources.getDrawable(ProductDimens.UNFOLLOWED_ICON));
        }
    }

    /**
     * Always refreshes the followed state from the item, then shows the icon only for status 1 and
     * hides it for any other value.
     */
    private void updateFollowState(ImageView followIcon, Children than, int status) {
        setFollowIcon(followIcon, than.is_follow);
        if (status == 1) {
            followIcon.setVisibility(View.VISIBLE);
        } else {
            followIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the whole list on each call and stops at the first item with a non-empty energy list;
     * null items are skipped.
     */
    private boolean hasEnergy(ArrayList<Children> children) {
        for (int i = 0; i < children.size(); i++) {
            Children child = children.get(i);
            if (child != null && (child.energy != null && child.energy.size() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Click handlers pass the tapped view and its related value to the listener, and do nothing
     * while no listener is set.
     */
    private void onEnergyImageClick(ImageView energyImage, EnergyInfo energy,  View v) {
        if (listener != null) {
            listener.onInfoClick(energyImage, energy.getEnergy_info());
        }
    }

    private void onEnergyTextClick(TextView energyText, EnergyInfo energy, View v) {
        if (listener != null) {
            listener.onInfoClick(energyText, energy.getProduct_energy_info());
        }
    }

    /**
     * The position is the one captured when the card was bound, not read again at click time.
     */
    private void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    private void onFollowClick(int position, View v) {
        if (listener != null) {
            listener.onFollowClick(v, position);
        }
    }

    /**
     * Holds the card's child views, looked up once per inflated layout. exposedPosition is the
     * position whose exposure bean this view last received. It starts at NO_POSITION so the first
     * bind always sets one.
     */
    public static class DailyPickViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        CamphorTextView titleText;
        CamphorTextView priceText;
        CamphorTextView originPriceText;
        CamphorTextView descText;
        ImageView giftImage;
        ConstraintLayout giftLayout;

        ImageView energyImage;
        TextView energyText;
        ImageView followIcon;
        MarketingTagTotal marketingTags;
        int exposedPosition = RecyclerView.NO_POSITION;

        public DailyPickViewHolder(@NonNull View itemView) {
            super(itemView);
            ExposureConstraintLayout productContainer = itemView.findViewById(ViewIds.DAILY_PICK_CONTAINER);
            descText = itemView.findViewById(ViewIds.DAILY_PICK_DESC);
            productImage = itemView.findViewById(ViewIds.DAILY_PICK_IMAGE);
            titleText = itemView.findViewById(ViewIds.DAILY_PICK_TITLE);
            priceText = itemView.findViewById(ViewIds.DAILY_PICK_PRICE);
            originPriceText = itemView.findViewById(ViewIds.DAILY_PICK_ORIGIN_PRICE);
            giftLayout = itemView.findViewById(ViewIds.DAILY_PICK_GIFT_LAYOUT);
            giftImage = itemView.findViewById(ViewIds.DAILY_PICK_GIFT_IMAGE);
            energyImage = itemView.findViewById(ViewIds.DAILY_PICK_ENERGY_IMAGE);
            energyText = itemView.findViewById(ViewIds.DAILY_PICK_ENERGY_TEXT);
            followIcon = itemView.findViewById(ViewIds.DAILY_PICK_FOLLOW_ICON);
            marketingTags = itemView.findViewById(ViewIds.DAILY_PICK_MARKETING_TAGS);
        }
    }

    /**
     * Callbacks for card, follow and energy taps; onInfoClick receives the tapped view and the
     * info string attached to it.
     */
    public interface DailyPickListener {
        void onItemClick(View view, int postion);

        void onFollowClick(View view, int postion);

        void onInfoClick(View view, String tips);
    }

}
