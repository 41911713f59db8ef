/*
 * Binds a list of daily-pick children to card views in a RecyclerView. Each full bind fills the
 * time span, name, prices, gift image, energy labels, tags, follow bell and cover. It also
 * attaches exposure tracking data the first time a position is bound, and routes bell and card
 * clicks to an optional listener. Binds that carry payloads only update the follow icon or hide
 * the bell. The list, context, page, tab and row indices and the element are set once in the
 * constructor, while exposedPositions grows across binds.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.LocaleUtils;

import com.xiaomi.adapter.layout.DailyPickLayout;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.bean.DailyPickFollowChangeBean;
import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import colorres.DimenRes;
import colorres.DrawableRes;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import storefront.DrawableIds;
import storefront.ItemLayoutIds;
import storefront.ResourceIds;

import stringres.StringRes;

import app.data.CartGroupsData;

import app.ui.AccessibilityHelper;
import app.ui.DailyPickClock;
import app.ui.DailyPickTags;
import app.ui.DateFormatter;
import app.ui.MoneyFormatter;

public class DailyPickAdapter extends RecyclerView.Adapter {

    /**
     * Holds ElementDailyPickBean.Children entries; payload binds write is_follow back into them.
     */
    private ArrayList items;

    private Context context;

    /**
     * May stay null, in which case bell and card clicks do nothing.
     */
    private DailyPickAdapter.ItemActionListener listener;

    /**
     * These feed the exposure list id: tab 0, page 5, rowOffset 2 and element name "Deals" give
     * "0-5|3-Deals-1".
     */
    protected int pageId, tabPosition, rowOffset;

    private ElementInfo element;

    /**
     * Holds boxed positions that already received exposure data; it is never cleared, so each
     * position gets exposure data at most once per adapter.
     */
    private List exposedPositions = new ArrayList();

    /**
     * Both callbacks get the clicked view and the adapter position captured when the holder was
     * bound.
     */
    public interface ItemActionListener {
        void onBellClick(View view, int position);

        void onItemClick(View view, int position);
    }

    /**
     * Skips null entries and returns true at the first child with a non-empty energy list; an
     * empty list returns false.
     */
    private boolean hasEnergy(ArrayList items) {
        int index = 0;
        for (int count = items.size(); index < count; index++) {
            ElementDailyPickBean.Children child = (ElementDailyPickBean.Children) items.get(index);
            if (child != null) {
                List<EnergyInfo> energyList = child.energy;
                if (energyList != null && energyList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Is given the whole item list, not one child, so every card in the list gets the same ratio:
     * 231:304 when any child has energy info, otherwise 231:270.
     */
    private void applyLayoutConstraints(DailyPickViewHolder viewHolder, ArrayList children) {
        String ratio = hasEnergy(children) ? "h,231:304" : "h,231:270";
        // Cloning copies the item root's current constraints, so that applyTo changes only the
        // content view's ratio and keeps the rest.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout)viewHolder.itemView);
        constraintSet.setDimensionRatio(ResourceIds.dailyPickContent, ratio);
        constraintSet.applyTo((ConstraintLayout)viewHolder.itemView);
    }
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        ArrayList list = this.items;
        return list == null ? 0 : list.size();
    }

    public void setItemActionListener(DailyPickAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the listener into a local and does nothing when none is set; dispatchItemClick works
     * the same way.
     */
    private void dispatchBellClick(int position, View view) {
        DailyPickAdapter.ItemActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onBellClick(view, position);
        }
    }

    private void dispatchItemClick(int position, View view) {
        DailyPickAdapter.ItemActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onItemClick(view, position);
        }
    }

    /**
     * A null icon view is skipped; followed picks the followed bell drawable, otherwise the
     * unfollowed one.
     */
    private void setFollowIcon(Context context, ImageView iconView, boolean followed) {
        if (iconView != null) {
            Resources resources = context.getApplicationContext().getResources();
            if (followed) {
                iconView.setImageDrawable(resources.getDrawable(DrawableIds.bellFollowed));
            } else {
                iconView.setImageDrawable(resources.getDrawable(DrawableIds.bellUnfollowed));
            }
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, final int position) {

        // The cast holds because onCreateViewHolder only creates DailyPickViewHolder instances.
        DailyPickAdapter.DailyPickViewHolder dailyPickViewHolder = (DailyPickAdapter.DailyPickViewHolder)recyclerView;
        final ElementDailyPickBean.Children child = (ElementDailyPickBean.Children)this.items.get(position);
        // A null child leaves the recycled holder showing whatever it was last bound to.
        if (child != null) {
            View clickTarget;
            int paddingRes;
            // Exposure data is attached only to exposure-capable roots and only on the first bind
            // of a position.
            if (recyclerView.itemView instanceof ExposureConstraintLayout && !exposedPositions.contains(position)) {
                TrackEventBean trackBean = new TrackEventBean();
                trackBean.setEventName("expose");
                trackBean.setB("107");
                // Builds "tab-page|row-elementName-1" with the row shifted to start at 1.
                StringBuilder listId = new StringBuilder();
                listId.append(this.tabPosition);
                listId.append("-");
                listId.append(this.pageId);
                listId.append("|");
                listId.append(this.rowOffset + 1);
                listId.append("-");
                listId.append(this.element.getName());
                listId.append("-");
                listId.append(1);
                trackBean.setC(listId.toString());
                // C1 takes the part after the '|', so "0-5|3-Deals-1" yields "3-Deals-1".
                trackBean.setC1(listId.substring(listId.indexOf("|") + 1));
                // The position is offset by two, so the first item reports 2.
                trackBean.setD(position + 2);
                trackBean.setElementTitle(child.name);
                trackBean.setElementName(child.act_id+"");
                trackBean.setGoodId(child.goods_ids);
                trackBean.setLink(child.buy_url);
                trackBean.setE("16756");
                trackBean.setGaEventName("view_item_list");
                trackBean.setItemId(child.goods_ids);
                trackBean.setItemName(child.name);
                trackBean.setPrice(child.price);
                trackBean.setItemBrand("");
                trackBean.setItemCategory("");
                trackBean.setItemVariant("");
                trackBean.setItemListId(listId.toString());
                trackBean.setItemListName(this.element.getName());
                trackBean.setItemCategory2("");
                // The index comes from rowOffset, not from position, so all items in this list
                // report the same index.
                trackBean.setIndex(this.rowOffset + 1);
                trackBean.setQuantity("");
                trackBean.setProductId("");
                trackBean.setSpuId("");
                trackBean.setMarketTag(child.marketing_tags);
                trackBean.setCommodityId("");
                trackBean.setPageReferrer("");
                ((ExposureConstraintLayout)recyclerView.itemView).setExposureBindData(trackBean);
                this.exposedPositions.add(position);
            }

            Resources resources = this.context.getApplicationContext().getResources();
            // Only the start padding is set; the first card uses its own dimension and all others
            // share one.
            if (position == 0) {
                paddingRes = DimenRes.firstItemStartPadding;
            } else {
                paddingRes = DimenRes.itemStartPadding;
            }

            int startPadding = (int)resources.getDimension(paddingRes);
            dailyPickViewHolder.root.setPadding(startPadding, 0, 0, 0);
            // strike-through for the original price
            dailyPickViewHolder.priceView.getPaint().setFlags(16);
            // setFlags replaces every paint flag, clearing anti-aliasing, so it is turned back on
            // here.
            dailyPickViewHolder.priceView.getPaint().setAntiAlias(true);
            String timeSpan = DateFormatter.formatTimeSpan(this.context, child.start_time, child.end_time);
            dailyPickViewHolder.titleView.setText(timeSpan);
            dailyPickViewHolder.nameView.setText(child.name);
            CamphorTextView discountView = dailyPickViewHolder.discountPriceView;
            // The currency symbol is drawn at 70% of the text size, for example 28 for a 40 text
            // size.
            discountView.setText(LocaleUtils.formatPriceWithSymbol(child.disct_price, (int)((double)discountView.getTextSize() * 0.7D)));
            // Visibility is set in both branches (0 visible, 8 gone) because holders are recycled
            // and may still show an earlier gift.
            if (!TextUtils.isEmpty(child.giftUrl)) {
                dailyPickViewHolder.giftView.setVisibility(0);
                ImageLoader.getInstance().load(child.giftUrl, dailyPickViewHolder.giftView, (new ImageOptions()).placeholder(DrawableRes.placeholderImage).error(DrawableRes.placeholderImage));
            } else {
                dailyPickViewHolder.giftView.setVisibility(8);
            }

            // The energy layout gets the discount price text size.
            dailyPickViewHolder.energyLayout.bindEnergyList(child.energy, child.bundle_compliance_label, dailyPickViewHolder.discountPriceView.getTextSize());
            // Runs on every bind and scans the whole list again each time.
            applyLayoutConstraints(dailyPickViewHolder, this.items);
            // The original price shows only when present, with the symbol scaled to 70% like the
            // discount price and an accessibility description added.
            if (!TextUtils.isEmpty(child.price)) {
                CamphorTextView priceView = dailyPickViewHolder.priceView;
                priceView.setText(MoneyFormatter.INSTANCE.formatMoney(this.context, child.price, (int)((double)priceView.getTextSize() * 0.7D)));
                priceView = dailyPickViewHolder.priceView;
                priceView.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(priceView, StringRes.originalPrice));
                dailyPickViewHolder.priceView.setVisibility(0);
            } else {
                dailyPickViewHolder.priceView.setVisibility(8);
            }

            // The description is shown only when non-empty and is otherwise removed from the
            // layout.
            if (!TextUtils.isEmpty(child.desc)) {
                dailyPickViewHolder.descView.setText(child.desc);
                dailyPickViewHolder.descView.setVisibility(0);
            } else {
                dailyPickViewHolder.descView.setVisibility(8);
            }

            // Both tags are reset to gone before bindTags, so a recycled holder starts without the
            // previous item's tags.
            dailyPickViewHolder.tag1View.setVisibility(8);
            dailyPickViewHolder.tag2View.setVisibility(8);
            DailyPickTags.bindTags(child.tags, dailyPickViewHolder.tag1View, dailyPickViewHolder.tag2View);
            // The bell icon follows the child's is_follow flag from the model.
            this.setFollowIcon(this.context, dailyPickViewHolder.bellView, child.is_follow);
            DailyPickClock.getInstance().getTimestamp();
            // hide the bell when the pick starts soon
            if (child.start_time - DailyPickClock.getInstance().getTimestamp() <= DailyPickLayout.upcomingWindowSeconds) {
                dailyPickViewHolder.bellView.setVisibility(4);
            } else {
                dailyPickViewHolder.bellView.setVisibility(View.VISIBLE);
            }

            clickTarget = dailyPickViewHolder.bellView;
            // The lambda captures this bind's position, so if the item moves without a rebind the
            // listener reports the old position.
            View.OnClickListener onClickListener = view -> dispatchBellClick(position,view);
            clickTarget.setOnClickListener(onClickListener);
            // Clearing the cover when there is no URL stops a recycled holder from showing the
            // previous item's image.
            if (!TextUtils.isEmpty(child.img_url)) {
                ImageLoader.getInstance().load(child.img_url, dailyPickViewHolder.coverView, (new ImageOptions()).placeholder(DrawableRes.placeholderImage).error(DrawableRes.placeholderImage));
            } else {
                dailyPickViewHolder.coverView.setImageDrawable(null);
            }

            // A tap anywhere on the card dispatches an item click.
            clickTarget = dailyPickViewHolder.itemView;
            onClickListener = view -> dispatchItemClick(position,view);
            clickTarget.setOnClickListener(onClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(this.context).inflate(ItemLayoutIds.dailyPickItem, parent, false);
        return new DailyPickViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // No payloads means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            for (int i = 0; i < payloads.size(); i++) {
                // Each payload is cast to CartGroupsData, so any other payload type throws
                // ClassCastException.
                CartGroupsData update = (CartGroupsData) payloads.get(i);
                if (update != null) {
                    String key = (String) update.getKey();
                    // Follow changes apply only for viewType 2; they update the model so a later
                    // full bind shows the same icon. The bell-invisible key hides the bell without
                    // touching the model.
                    if ("daily_pick_is_follow".equals(key)) {
                        DailyPickFollowChangeBean followChange = (DailyPickFollowChangeBean) update.getValue();
                        if (followChange != null && followChange.viewType == 2) {
                            DailyPickAdapter.DailyPickViewHolder viewHolder = (DailyPickAdapter.DailyPickViewHolder) holder;
                            ((ElementDailyPickBean.Children) this.items.get(position)).is_follow = followChange.isFollow;
                            this.setFollowIcon(this.context, viewHolder.bellView, followChange.isFollow);
                        }
                    } else if ("daily_pick_bell_invisible".equals(key)) {
                        ((DailyPickAdapter.DailyPickViewHolder) holder).bellView.setVisibility(4);
                    }
                }
            }
        }

    }


    /**
     * Stores the given list reference as is; later changes to it by the caller are seen by the
     * adapter.
     */
    public DailyPickAdapter(Context context, ArrayList items, int pageId, int tabPosition, int rowOffset, ElementInfo element) {
        this.items = items;
        this.context = context;
        this.pageId = pageId;
        this.tabPosition = tabPosition;
        this.rowOffset = rowOffset;
        this.element = element;
    }
    /**
     * Looks up every child view once per inflated card, so binds avoid repeated findViewById
     * calls.
     */
    public static class DailyPickViewHolder extends RecyclerView.ViewHolder {
        ExposureConstraintLayout root;
        CamphorTextView titleView;
        CamphorTextView descView;
        ImageView bellView;
        ImageView coverView;
        CamphorTextView nameView;
        CamphorTextView tag1View;
        CamphorTextView tag2View;
        CamphorTextView discountPriceView;
        CamphorTextView priceView;
        ImageView giftView;
        EnergyLabelAndDurabilityLayout energyLayout;

        public DailyPickViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in the daily pick layout; otherwise the field stays null and a
            // later bind fails on it.
            root = (ExposureConstraintLayout)itemView.findViewById(ResourceIds.itemRoot);
            titleView = (CamphorTextView)itemView.findViewById(ResourceIds.dailyPickTime);
            descView = (CamphorTextView)itemView.findViewById(ResourceIds.dailyPickDesc);
            bellView = (ImageView)itemView.findViewById(ResourceIds.dailyPickBell);
            coverView = (ImageView)itemView.findViewById(ResourceIds.dailyPickCover);
            nameView = (CamphorTextView)itemView.findViewById(ResourceIds.dailyPickName);
            tag1View = (CamphorTextView)itemView.findViewById(ResourceIds.dailyPickTag1);
            tag2View = (CamphorTextView)itemView.findViewById(ResourceIds.dailyPickTag2);
            discountPriceView = (CamphorTextView)itemView.findViewById(ResourceIds.dailyPickDiscountPrice);
            priceView = (CamphorTextView)itemView.findViewById(ResourceIds.dailyPickPrice);
            giftView = (ImageView)itemView.findViewById(ResourceIds.dailyPickGift);
            energyLayout = (EnergyLabelAndDurabilityLayout)itemView.findViewById(ResourceIds.energyLabelLayout);
        }
    }
}
