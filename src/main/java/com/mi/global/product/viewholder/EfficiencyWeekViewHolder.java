/*
 * Binds one week element into a row holder: a header with a title, an optional subtitle and image,
 * and a learn-more label with an arrow, plus a horizontal product list below it. bindLayouts takes
 * the first child element of a layout and passes it to bindWeekItem. bindWeekItem resets the
 * header views, fills them from the element, colors them by theme, and then builds or refreshes
 * the nested list. Taps on the header image and on list items build a TransferInfo for the
 * inherited bindClick and trackElementView methods. A fresh exposure helper passes visible
 * products to the tracker.
 */
package com.mi.global.product.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.StringRes;

import colorres.ColorRes;
import colorres.DrawableRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.adapter.EfficiencyWeekRvAdapter;
import com.mi.global.shopcomponents.util.DisplayUtils;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.CategoryInfo;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.ImageInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.ProductInfo;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.decor2.EndSpacingDecoration;

import app.ui.ElementUrls;

import app.category.RecyclerExposureHelper;

import com.bumptech.glide.request.RequestOptions;

import localization.LocaleHelper;

import java.util.List;

import productres.ArrowResources;
import productres.LayoutRes;
import productres.ViewIds;

import element.ExposureTracker;

public class EfficiencyWeekViewHolder extends CommonViewHolder {
    public EfficiencyWeekViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing unless the element, its week info and its product list are all present.
     * preloadUrls is read for its size, so callers must pass a non-null list; position is only
     * handed on to the list adapter.
     */
    protected void bindWeekItem(int position, BaseViewHolder holder, ExposureTracker tracker, ElementInfo info, final List preloadUrls) {
        if (info != null && info.getWeekInfo() != null && info.getWeekInfo().getProducts() != null) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(ViewIds.week_list);
            // An already bound list is only rebound when there is no payload
            if (recyclerView.getAdapter() == null || preloadUrls.size() <= 0) {
                // The tracker is stored again on every rebind, so the holder keeps the one from
                // its latest bind.
                setTracker(tracker);
                CamphorTextView titleText = (CamphorTextView) holder.getView(ViewIds.title_text);
                CamphorTextView subtitText = (CamphorTextView) holder.getView(ViewIds.subtitle_text);
                ImageView imageView = (ImageView) holder.getView(ViewIds.image_view);
                ImageView arrowImageView = (ImageView) holder.getView(ViewIds.arrow_view);
                TextView learnMoreTextView = (TextView) holder.getView(ViewIds.action_text);
                learnMoreTextView.setText(LocaleHelper.INSTANCE.getLocalizedString(learnMoreTextView.getContext(), StringRes.learn_more));
                // Visibility is reset first because holders are recycled: the subtitle and image
                // start hidden and are shown again only when this element has them, so a previous
                // element's subtitle or picture does not stay on screen.
                subtitText.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                learnMoreTextView.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.VISIBLE);
                TransferInfo transferInfo;
                // The learn-more target is taken from the first button only and further buttons
                // are ignored; with no buttons, the image gets no click binding from this bind.
                if (info.getButtons() != null && info.getButtons().size() > 0) {
                    transferInfo = new TransferInfo();
                    transferInfo.setName(info.getTitle());
                    transferInfo.setItemName(info.getTitle());
                    transferInfo.setIsEfficiency(true);
                    transferInfo.setText("learn_more");
                    // The group position is one-based: a holder at absolute adapter position 0
                    // reports 1.
                    transferInfo.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
                    transferInfo.setProductId(((ButtonInfo) info.getButtons().get(0)).getProductId());
                    transferInfo.setGotoUrl(((ButtonInfo) info.getButtons().get(0)).getGotoUrl());
                    transferInfo.setPromotionId(((ButtonInfo) info.getButtons().get(0)).getPromotionId());
                    transferInfo.setChildPosition(((ButtonInfo) info.getButtons().get(0)).getChildPosition());
                    transferInfo.setTag(((ButtonInfo) info.getButtons().get(0)).getTag());
                    // The click is bound to the header image, passing 0 and the event name
                    // select_promotion.
                    this.bindClick(imageView, info, transferInfo, 0, "select_promotion");
                }

                titleText.setText(info.getTitle());
                if (!TextUtils.isEmpty(info.getSubtitle())) {
                    subtitText.setVisibility(View.VISIBLE);
                    subtitText.setText(info.getSubtitle());
                }

                RequestOptions options;
                // Each link of the image chain is checked; if any is missing, the image view stays
                // hidden from the reset above and nothing is loaded.
                if (info.getImages() != null && info.getImages().size() > 0 && info.getImages().get(0) != null && ((ImageInfo) info.getImages().get(0)).getSrc() != null && ((ImageInfo) info.getImages().get(0)).getSrc().getMobile() != null) {
                    options = (RequestOptions) (new RequestOptions())
                            .placeholder(DrawableRes.placeholder)
                            .error(DrawableRes.placeholder);
                    Glide.with(holder.itemView.getContext())
                            .load(ElementUrls.toUrl(((ImageInfo) info.getImages().get(0)).getSrc().getMobile()))
                            .apply(options)
                            .into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }

                Resources resources = titleText.getContext().getResources();
                // Only the exact theme "dark" selects the light text and the dark arrow; any other
                // value, including null, takes the primary text color and the light arrow.
                if (TextUtils.equals(info.getTheme(), "dark")) {
                    titleText.setTextColor(-1);
                    subtitText.setTextColor(-1);
                    learnMoreTextView.setTextColor(-1);
                    arrowImageView.setImageDrawable(resources.getDrawable(ArrowResources.dark_arrow));
                } else {
                    titleText.setTextColor(resources.getColor(ColorRes.primary_text));
                    subtitText.setTextColor(resources.getColor(ColorRes.primary_text));
                    learnMoreTextView.setTextColor(resources.getColor(ColorRes.primary_text));
                    arrowImageView.setImageDrawable(resources.getDrawable(ArrowResources.light_arrow));
                }

                List items = info.getWeekInfo().getProducts();
                // The first bind of this holder sets up the layout manager, adapter, height and
                // end spacing; later binds only swap the data through setNewData, so the spacing
                // decoration is added once and does not stack up on rebinds.
                if (recyclerView.getAdapter() == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
                    manager.setOrientation(0);
                    recyclerView.setLayoutManager(manager);
                    // The position and title are passed only when the adapter is created; the else
                    // branch replaces only the items, so later binds do not pass them again.
                    EfficiencyWeekRvAdapter adapter = new EfficiencyWeekRvAdapter(LayoutRes.efficiency_week_item, items, position, info.getTitle());
                    // The cast requires the list to sit in a ConstraintLayout; only the height of
                    // these params is changed.
                    ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                    // The list height follows the screen size's x: an x of 1080 gives 1080 / 2.2 =
                    // 490.9, truncated to 490.
                    params.height = (int) (DisplayUtils.INSTANCE.getScreenSize(recyclerView.getContext()).x / 2.2F);
                    recyclerView.setLayoutParams(params);
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new EndSpacingDecoration());
                } else {
                    ((EfficiencyWeekRvAdapter) recyclerView.getAdapter()).setNewData(items);
                }

                ((EfficiencyWeekRvAdapter) recyclerView.getAdapter()).setOnItemClickListener((quickAdapter, view, itemPosition) -> {
                    // The listener is set again on every bind so it sees this bind's items and
                    // element, not those from when the adapter was created.
                    this.onWeekProductClick(items, info, holder, quickAdapter, view, itemPosition);
                });
                // A new exposure helper is made on each bind and resumed at once; its callback
                // forwards to reportEvent, which keeps only visible items.
                new RecyclerExposureHelper(recyclerView, 100, (bean, index, isVisible) -> reportEvent(tracker, (TrackEventBean) bean, index, isVisible)).resumeExposure();
            }
        }
    }

    private void onWeekProductClick(List items, ElementInfo info, BaseViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        // The adapter position indexes the items list this listener captured, so both must hold
        // the same products in the same order. Clicks on a product with no detail link are
        // ignored.
        ProductInfo product = (ProductInfo) items.get(position);
        if (!TextUtils.isEmpty(product.getDetailLink())) {
            TransferInfo transferInfo = new TransferInfo();
            if (product.getCategories() != null) {
                // With one category, it becomes the category; with two or more, the last is the
                // category and the one before it the parent. For example, [phones, smartphones,
                // flagship] gives parent smartphones and category flagship. A null or empty list
                // leaves both unset.
                if (product.getCategories().size() == 1) {
                    transferInfo.setCategoryId(((CategoryInfo) product.getCategories().get(0)).cat_id);
                    transferInfo.setCategoryName(((CategoryInfo) product.getCategories().get(0)).title);
                } else if (product.getCategories().size() >= 2) {
                    int firstIndex = product.getCategories().size() - 1;
                    int secondIndex = product.getCategories().size() - 2;
                    transferInfo.setParentCategoryId(((CategoryInfo) product.getCategories().get(secondIndex)).cat_id);
                    transferInfo.setParentCategoryName(((CategoryInfo) product.getCategories().get(secondIndex)).title);
                    transferInfo.setCategoryId(((CategoryInfo) product.getCategories().get(firstIndex)).cat_id);
                    transferInfo.setCategoryName(((CategoryInfo) product.getCategories().get(firstIndex)).title);
                }
            }

            transferInfo.setName(info.getTitle());
            transferInfo.setItemName(product.getProductTitle());
            transferInfo.setText(product.getProductTitle());
            // The target URL comes from the element's first button, not from the product. With no
            // buttons it is left unset.
            if (info.getButtons() != null && info.getButtons().size() > 0) {
                transferInfo.setGotoUrl(((ButtonInfo) info.getButtons().get(0)).getGotoUrl());
            }
            transferInfo.setProductId(product.getProductId());
            transferInfo.setGoodId(product.getGoodsId());
            transferInfo.setIsEfficiency(true);
            transferInfo.setTag(product.getMarketingTags());
            this.trackElementView(false, view, info, holder.getAbsoluteAdapterPosition(), position, transferInfo, "select_item");
        }
    }

    private static void reportEvent(ExposureTracker tracker, TrackEventBean bean, int index, boolean isVisible) {
        // Events for items that are not visible are dropped; only visible ones reach the tracker.
        if (isVisible) {
            tracker.trackEvent(bean);
        }
    }

    public void bindLayouts(BaseViewHolder holder, ExposureTracker tracker, ComponentInfo.Layouts featuredLayouts, final List preloadUrls) {
        // Only the first child of the layouts is bound, so the children list must hold at least
        // one ElementInfo.
        ElementInfo info = (ElementInfo) featuredLayouts.getChildren().get(0);
        this.bindWeekItem(holder.getAbsoluteAdapterPosition(), holder, tracker, info, preloadUrls);
    }
}
