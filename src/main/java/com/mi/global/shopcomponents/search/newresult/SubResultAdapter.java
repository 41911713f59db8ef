/*
 * Drives one section of a search result list: products, stores, support articles or discover
 * content, chosen by the type passed to the most recent list setter. Each list setter sets type,
 * replaces its list, notifies the appended range, moves accessibility focus to the first new row,
 * and sends one expose analytics event per item. Every row gets that one view type.
 * onCreateViewHolder picks the layout from it, and onBindViewHolder dispatches on holder class.
 * Taps go to clickItem, which opens the item URL and sends a click event. Positions in both event
 * kinds continue across sections using counters held on NewSearchResultAdapter.
 */
package com.mi.global.shopcomponents.search.newresult;

import com.mi.global.shopcomponents.ShopComponentIds;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import colorres.ColorRes;
import colorres.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.discover.video.DiscoverVideoPlayerActivity;
import com.mi.global.shopcomponents.search.SearchAnalyticsUtils;
import com.mi.global.shopcomponents.util.ProductUtils;
import com.mi.global.shopcomponents.widget.ProductCommentRatingView;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.elementcell.view.ShadowLayout;

import resources.StringRes;
import app.ui.AccessibilityHelper;
import app.ui.DateFormatter;
import app.ui.ElementUrls;
import app.ui.MoneyFormatter;
import app.ui.ViewStyles;
import app.util3.CountryConfig;
import app.util3.LocaleUtils;
import imageloading.ImageLoader;
import imageloading.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果子列表适配器
 */
public class SubResultAdapter extends RecyclerView.Adapter {
    public static final String TAG = "SubResultAdapter";

    /**
     * View type codes. The value passed to a setter becomes the type of every row.
     * onCreateViewHolder maps any value other than 3, 4 or 5 to the product layout.
     */
    public static final int TYPE_PRODUCTS = 2;
    public static final int TYPE_STORES = 3;
    public static final int TYPE_SUPPORT = 4;
    public static final int TYPE_DISCOVER = 5;

    /**
     * The single section type for the whole adapter, overwritten by each list setter. getItemCount
     * reads only the list that matches it, so rows from the other lists are never shown.
     */
    private int type;
    private Context context;
    /**
     * One backing list per section. The setters clear and refill these lists in place, so the same
     * list objects stay referenced for the adapter's life.
     */
    private List<NewSearchResult.ProductListBean> productList = new ArrayList<>();
    private List<NewSearchResult.StoreListBean> storeList = new ArrayList<>();
    private List<NewSearchResult.SupportListBean> supportList = new ArrayList<>();
    private List<NewSearchResult.DiscoverListBean> discoverList = new ArrayList<>();
    /**
     * When true, '|filtered' is appended to the analytics label of the expose and click events
     * sent afterwards.
     */
    private boolean isFiltered = false;
    /**
     * Used only to post the accessibility focus step after new rows have been laid out.
     */
    private RecyclerView mRecyclerView;
    /**
     * The search word and experiment id sent with every analytics event. Both start empty and are
     * only ever replaced by non-empty values.
     */
    private String keyWord = "";
    /**
     * Appended as a viewId query parameter to URLs opened in WebActivity, but only when non-empty.
     * It stays null until setViewId is called.
     */
    private String viewId;
    private String expId = "";

    /**
     * reyclerView should be the list this adapter is attached to, because the setters read its
     * child views by index to move focus.
     */
    public SubResultAdapter(Context context, RecyclerView reyclerView) {
        this.context = context;
        this.mRecyclerView = reyclerView;
    }

    /**
     * Shows the rating row for a 'comment' marketing tag. The stars come from the tag's score, the
     * tag text is displayed, and a spoken description is built from the comments label, the
     * comment count and the score. Example: label Comments, comments 120 and score 4.5 give
     * 'Comments 120, ' followed by the rating string formatted with 4.5.
     */
    private void adjComment(ProductItemViewHolder holder, MarketingTag tag) {
        holder.productCommentInfo.setVisibility(View.VISIBLE);
        holder.productListCommentStars.setVisibility(View.VISIBLE);
        if (tag.getComment_Extend() != null) {
            MarketingTag.CommentExtend mc = tag.getComment_Extend();
            if (mc.getScore() != null) {
                // The score must be numeric text, since Float.parseFloat throws on anything else.
                Float score = Float.parseFloat(mc.getScore());
                holder.productListCommentStars.setRating(score);
            }
        }
        holder.productListComment.setText(tag.getTag_text());
        MarketingTag.CommentExtend mce = tag.getComment_Extend();
        if (mce != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(ShopResourceIds.resIdCommentsLabel));
            sb.append(" ");
            sb.append(mce.getComments());
            String score = mce.getScore();
            // An empty score drops the rating part, leaving only the label and the comment count.
            if (!TextUtils.isEmpty(score)) {
                sb.append(", ");
                sb.append(context.getString(ShopResourceIds.resIdRatingScore, score));
            }
            holder.productListComment.setContentDescription(sb);
        }
    }

    /**
     * Fills and shows the interest-free line. onBindViewHolder hides this line at the start of
     * each product bind, before the tags are applied.
     */
    private void adjInterest(CamphorTextView text, MarketingTag tag) {
        text.setText(tag.getTag_text());
        text.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the gift image and its shadow frame only when the tag carries a non-empty image path.
     * Otherwise both keep the GONE state set by onBindViewHolder.
     */
    private void adjMarketingGift(ImageView info, ShadowLayout giftLayout, MarketingTag tag) {
        if (tag.getGift_extend() == null
                || tag.getGift_extend().getImage() == null
                || tag.getGift_extend().getImage().isEmpty()) {
            return;
        }
        // ElementUrls.toUrl turns the tag's image path into the URL to load. The placeholder is
        // shown while loading and again on error.
        String url = ElementUrls.toUrl(tag.getGift_extend().getImage());
        ImageLoader.getInstance().display(url, info, new ImageOptions()
                .placeholder(DrawableRes.placeholder)
                .error(DrawableRes.placeholder)
        );
        info.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a tap on the row at clickPosition. It collects the id, name, URL and algorithm
     * tracking fields of that item in the current section, opens the URL, then sends the click
     * event even when nothing was opened. positionNum is the 1-based rank across all sections.
     * Example: a support row at index 0, after 3 exposed products and 2 stores, gets 3 + 2 + 0 + 1
     * = 6.
     */
    public void clickItem(int clickPosition) {
        String id = "";
        String name = "";
        String url = "";
        String algVer = "";
        String algId = "";
        String algType = "";
        String searchType = "";
        // Stays null for every section except products, so only product clicks report marketing
        // tags.
        List<MarketingTag> marketing_tags = null;
        // Stays 0 when type matches no branch or the discover index is out of range; the click
        // event is still sent, with empty fields.
        int positionNum = 0;
        if (type == TYPE_PRODUCTS) {
            positionNum = clickPosition + 1;
            NewSearchResult.ProductBean productBean = productList.get(clickPosition).product;
            marketing_tags = productBean.marketing_tags;
            id = productBean.id;
            name = productBean.name;
            url = productBean.item_link;
            searchType = "product";
            if (productBean.frm_track != null) {
                algId = productBean.frm_track.alg;
                algType = productBean.frm_track.alg_group;
                algVer = productBean.frm_track.alg_ver;
            }
        } else if (type == TYPE_STORES) {
            // Store ranks start after the product rows counted by NewSearchResultAdapter.
            positionNum = NewSearchResultAdapter.mExposeProductCount + clickPosition + 1;
            NewSearchResult.StoreListBean storeListBean = storeList.get(clickPosition);
            id = storeListBean.id;
            name = storeListBean.name;
            url = storeListBean.link;
            searchType = "store";
            if (storeListBean.frm_track != null) {
                algId = storeListBean.frm_track.alg;
                algType = storeListBean.frm_track.alg_group;
                algVer = storeListBean.frm_track.alg_ver;
            }
        } else if (type == TYPE_SUPPORT) {
            positionNum = NewSearchResultAdapter.mExposeProductCount + NewSearchResultAdapter.mExposeStoreCount + clickPosition + 1;
            NewSearchResult.SupportListBean supportListBean = supportList.get(clickPosition);
            // Support items supply no id, so id stays empty in the event.
            name = supportListBean.title;
            url = supportListBean.link;
            searchType = "support";
            if (supportListBean.frm_track != null) {
                algId = supportListBean.frm_track.alg;
                algType = supportListBean.frm_track.alg_group;
                algVer = supportListBean.frm_track.alg_ver;
            }
        } else if (type == TYPE_DISCOVER && clickPosition >= 0 && clickPosition < discoverList.size()) {
            NewSearchResult.DiscoverListBean discoverBean = discoverList.get(clickPosition);
            if (discoverBean == null) {
                // A null discover entry ends the click with no navigation and no analytics event.
                return;
            }
            positionNum = NewSearchResultAdapter.mExposeProductCount + NewSearchResultAdapter.mExposeStoreCount + NewSearchResultAdapter.mExposeSupportCount + clickPosition + 1;
            id = discoverBean.material_id;
            name = discoverBean.title;
            url = discoverBean.getJumpUrl();
            searchType = "discover";
            if (discoverBean.frm_track != null) {
                algId = discoverBean.frm_track.alg;
                algType = discoverBean.frm_track.alg_group;
                algVer = discoverBean.frm_track.alg_ver;
            }
        }
        // Navigation needs a non-empty URL and a live activity context. The analytics event below
        // is sent either way.
        if (!TextUtils.isEmpty(url) && BaseActivity.isActivityAlive(context)) {
            Uri uri = Uri.parse(url);
            // A URL whose NativeType parameter is 'discovery' and that has a non-empty id
            // parameter opens the video player instead of a web page.
            String nativeType = uri.getQueryParameter("NativeType");
            String discoverId = uri.getQueryParameter("id");
            // discover内容跳转到视频播放页
            if ("discovery".equals(nativeType) && !TextUtils.isEmpty(discoverId)) {
                DiscoverVideoPlayerActivity.Companion.start(context, discoverId, url);
            } else {
                Intent intent = new Intent(context, WebActivity.class);
                String webUrl = url;
                // viewId is joined with whatever separator the URL needs. With viewId v1: 'a?x=1'
                // becomes 'a?x=1&viewId=v1', 'a' becomes 'a?viewId=v1', and 'a?' (nothing after
                // the question mark) becomes 'a?viewId=v1'.
                if (!TextUtils.isEmpty(viewId) && !TextUtils.isEmpty(url)) {
                    if (url.contains("?") && url.substring(url.indexOf("?")).length() > 1) {
                        webUrl = url + "&viewId=" + viewId;
                    } else if (!url.contains("?")) {
                        webUrl = url + "?viewId=" + viewId;
                    } else {
                        webUrl = url + "viewId=" + viewId;
                    }
                }
                intent.putExtra("url", webUrl);
                context.startActivity(intent);
            }
        }
        // The click label is 'learn_more', or 'learn_more|filtered' after setFiltered(true).
        SearchAnalyticsUtils.getInstance().trackSearchResultClickEvent(keyWord, expId, algId, algType, algVer, type, positionNum, id, name, url, searchType, isFiltered ? "learn_more|filtered" : "learn_more", marketing_tags);
    }

    /**
     * Returns the size of the current type's list only, or 0 for a type code that no section uses.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (type == TYPE_PRODUCTS) {
            count = productList.size();
        } else if (type == TYPE_STORES) {
            count = storeList.size();
        } else if (type == TYPE_SUPPORT) {
            count = supportList.size();
        } else if (type == TYPE_DISCOVER) {
            count = discoverList.size();
        }
        return count;
    }

    /**
     * Every row shares the adapter's single type, so onCreateViewHolder always receives the value
     * last set by a list setter.
     */
    @Override
    public int getItemViewType(int position) {
        return this.type;
    }

    /**
     * The suppression targets the RecyclerView lint check, which flags the position parameter
     * being used later inside the click listener.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which onCreateViewHolder chose from the type, so each
        // branch reads only its own list.
        if (holder instanceof ProductItemViewHolder) {
            ProductItemViewHolder mHolder = (ProductItemViewHolder) holder;
            NewSearchResult.ProductBean bean = productList.get(position).product;
            ImageLoader.getInstance().load(bean.image, mHolder.productImg);
            mHolder.titleTv.setText(bean.name);
            // comb_sec_spec is split on a literal '|' (escaped because split takes a regex). For
            // example, '8GB|256GB' gives two parts for ProductUtils to join; an empty joined
            // result hides the specification line.
            String[] specsKey = bean.comb_sec_spec.split("\\|");
            String specsValue = ProductUtils.joinWithSeparators(specsKey);

            if (TextUtils.isEmpty(specsValue)) {
                mHolder.specificationTv.setVisibility(View.GONE);
            } else {
                mHolder.specificationTv.setVisibility(View.VISIBLE);
                mHolder.specificationTv.setText(specsValue);
            }

            // The energy label layout receives the price text size as its size input.
            mHolder.bundleEnergyLabels.bindEnergyList(
                    bean.energy,
                    bean.bundle_compliance_label,
                    mHolder.priceTv.getTextSize());

            // The currency symbol is drawn at 70% of the price text size. For example, a 40 px
            // price gives a 28 px symbol; the int cast truncates.
            mHolder.priceTv.setText(LocaleUtils.formatPriceWithSymbol(bean.show_sales_price, (int) (mHolder.priceTv.getTextSize() * 0.7)));

            // Rows are recycled, so the gift, interest-free and rating views are hidden first.
            // Only the tags handled below make them visible again.
            mHolder.giftImageView.setVisibility(View.GONE);
            mHolder.giftShadow.setVisibility(View.GONE);
            mHolder.stageInfo.setVisibility(View.GONE);
            mHolder.productCommentInfo.setVisibility(View.GONE);
            // has_store equal to 1 is the in-stock path: the out-of-stock label is hidden, and
            // tags and the discount colour apply. Any other value greys all three price texts,
            // shows the out-of-stock label and hides the tag strip.
            if (bean.has_store == 1L) {
                mHolder.noStoreTv.setVisibility(View.GONE);
                // A discount above 1 switches all three price texts to the discount colour. For
                // example, 15 gives the discount colour, while 0 or 1 give the normal colour.
                double discount = ProductUtils.parseDouble(bean.discount);
                if (bean.marketing_tags != null && bean.marketing_tags.size() > 0) {
                    mHolder.marketingTagTotal.setVisibility(View.VISIBLE);
                    // Every tag goes to the tag strip first. The loop then handles the three
                    // sub-types that also drive their own views; other sub-types, and null tags or
                    // sub-types, are skipped.
                    mHolder.marketingTagTotal.addTagViews(bean.marketing_tags);
                    for (int i = 0; i < bean.marketing_tags.size(); i++) {
                        MarketingTag marketingTag = bean.marketing_tags.get(i);
                        if (marketingTag != null && marketingTag.getSub_type() != null) {
                            switch (marketingTag.getSub_type()) {
                                case "gift":
                                    adjMarketingGift(mHolder.giftImageView, mHolder.giftShadow, marketingTag);
                                    break;
                                case "comment":
                                    adjComment(mHolder, marketingTag);
                                    break;
                                case "interestfree":
                                    adjInterest(mHolder.stageInfo, marketingTag);
                                    break;
                                default:
                            }
                        }
                    }
                    // When both the interest-free line and the rating row ended up visible, the
                    // rating row is hidden so only one of them shows.
                    if (mHolder.stageInfo.getVisibility() == View.VISIBLE && mHolder.productCommentInfo.getVisibility() == View.VISIBLE) {
                        mHolder.productCommentInfo.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.marketingTagTotal.setVisibility(View.GONE);
                }
                if (discount > 1) {
                    mHolder.priceTv.setTextColor(ContextCompat.getColor(context, ColorRes.priceDiscount));
                    mHolder.fromTv.setTextColor(ContextCompat.getColor(context, ColorRes.priceDiscount));
                    mHolder.fromTvRight.setTextColor(ContextCompat.getColor(context, ColorRes.priceDiscount));
                } else {
                    mHolder.priceTv.setTextColor(ContextCompat.getColor(context, ColorRes.priceNormal));
                    mHolder.fromTv.setTextColor(ContextCompat.getColor(context, ColorRes.priceNormal));
                    mHolder.fromTvRight.setTextColor(ContextCompat.getColor(context, ColorRes.priceNormal));
                }
            } else {
                mHolder.priceTv.setTextColor(ContextCompat.getColor(context, ColorRes.priceUnavailable));
                mHolder.fromTv.setTextColor(ContextCompat.getColor(context, ColorRes.priceUnavailable));
                mHolder.fromTvRight.setTextColor(ContextCompat.getColor(context, ColorRes.priceUnavailable));
                mHolder.noStoreTv.setVisibility(View.VISIBLE);
                mHolder.marketingTagTotal.setVisibility(View.GONE);
            }
            // Equal minimum and maximum prices mean a single price, so no 'from' label is shown.
            // For a price range, Turkey uses the label to the right of the price and every other
            // country the left one.
            if (bean.price_min_num == bean.price_max_num) {
                mHolder.fromTv.setVisibility(View.GONE);
                mHolder.fromTvRight.setVisibility(View.GONE);
            } else if (CountryConfig.isTurkey()) {
                mHolder.fromTv.setVisibility(View.GONE);
                mHolder.fromTvRight.setVisibility(View.VISIBLE);
            } else {
                mHolder.fromTv.setVisibility(View.VISIBLE);
                mHolder.fromTvRight.setVisibility(View.GONE);
            }
            // The original price shows only when it is present and its formatted text differs from
            // the formatted sale price. Raw values that format the same count as no markdown.
            String showMarketPriceStr = LocaleUtils.formatPriceString(bean.show_market_price);
            String showSaleStr = LocaleUtils.formatPriceString(bean.show_sales_price);
            if (!TextUtils.isEmpty(bean.show_market_price) && !showMarketPriceStr.equals(showSaleStr)) {
                mHolder.priceOriginalTv.setVisibility(View.VISIBLE);
                String priceMoney = bean.show_market_price;
                // The money text uses the same 70% symbol size as the sale price.
                mHolder.priceOriginalTv.setText(MoneyFormatter.INSTANCE.formatMoney(mHolder.itemView.getContext(), priceMoney, (int) (mHolder.priceOriginalTv.getTextSize() * 0.7)));
                mHolder.priceOriginalTv.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(mHolder.priceOriginalTv, StringRes.originalPrice));
                // Setting the flags replaces the paint's flags with strike-through plus
                // anti-aliasing.
                mHolder.priceOriginalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The final spoken text is the original-price label followed by the displayed
                // price. It overrides the description set just before.
                mHolder.priceOriginalTv.setContentDescription(context.getString(StringRes.originalPrice) + " " + mHolder.priceOriginalTv.getText());
            } else {
                mHolder.priceOriginalTv.setVisibility(View.GONE);
            }
        } else if (holder instanceof StoreItemViewHolder) {
            StoreItemViewHolder mHolder = (StoreItemViewHolder) holder;
            NewSearchResult.StoreListBean bean = storeList.get(position);
            mHolder.titleTv.setText(bean.name);
            if (!TextUtils.isEmpty(bean.address)) {
                mHolder.locationTv.setVisibility(View.VISIBLE);
                mHolder.locationTv.setText(bean.address);
            } else {
                mHolder.locationTv.setVisibility(View.GONE);
            }
            // The address description is set even when the line is hidden, using whatever text the
            // view currently holds.
            mHolder.locationTv.setContentDescription(holder.itemView.getContext().getString(ShopResourceIds.resIdStoreAddress) + ", " + mHolder.locationTv.getText());
            if (!TextUtils.isEmpty(bean.weekend)) {
                mHolder.timeTv.setVisibility(View.VISIBLE);
                mHolder.timeTv.setText(bean.weekend);
            } else mHolder.timeTv.setVisibility(View.GONE);
            mHolder.timeTv.setContentDescription(holder.itemView.getContext().getString(ShopResourceIds.resIdBusinessHours) + ", " + mHolder.timeTv.getText());
            // Phone numbers are joined with the system line separator, then the last character is
            // cut. For example, ['123', '456'] with '\n' gives '123\n456'.
            if (bean.mobileArr != null && bean.mobileArr.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String mobile : bean.mobileArr) {
                    sb.append(mobile).append(System.getProperty("line.separator"));
                }
                String mobilePhone = sb.substring(0, sb.length() - 1);
                if (!TextUtils.isEmpty(mobilePhone)) {
                    mHolder.phoneTv.setVisibility(View.VISIBLE);
                    mHolder.phoneTv.setText(mobilePhone);
                } else mHolder.phoneTv.setVisibility(View.GONE);
            } else mHolder.phoneTv.setVisibility(View.GONE);
            mHolder.phoneTv.setContentDescription(holder.itemView.getContext().getString(ShopResourceIds.resIdStorePhone) + ", " + mHolder.phoneTv.getText());
        } else if (holder instanceof SupportItemViewHolder) {
            SupportItemViewHolder mHolder = (SupportItemViewHolder) holder;
            NewSearchResult.SupportListBean bean = supportList.get(position);
            mHolder.titleTv.setText(bean.title);
            if (!TextUtils.isEmpty(bean.tag_text)) {
                mHolder.tipTv.setVisibility(View.VISIBLE);
                mHolder.tipTv.setText(bean.tag_text);
            } else {
                mHolder.tipTv.setVisibility(View.GONE);
            }
            mHolder.describeTv.setText(bean.description);
            // A non-empty link is shown as text whose paint flags become underline plus
            // anti-aliasing.
            if (!TextUtils.isEmpty(bean.link)) {
                mHolder.netTv.setText(bean.link);
                mHolder.netTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        } else if (holder instanceof DiscoverItemViewHolder) {
            DiscoverItemViewHolder mHolder = (DiscoverItemViewHolder) holder;
            NewSearchResult.DiscoverListBean bean = discoverList.get(position);
            // Discover thumbnails use 4 dp rounded corners and center-crop. An empty img_url
            // starts no load at all.
            ImageOptions imageOptions = new ImageOptions()
                    .placeholder(DrawableRes.placeholder)
                    .rounded(true)
                    .radius(ViewStyles.dpToPx(4.0f))
                    .scaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(bean.img_url)) {
                ImageLoader.getInstance().display(bean.img_url, mHolder.imgMain, imageOptions);
            }
            mHolder.tvTitle.setText(bean.title);
            mHolder.tvTime.setText(DateFormatter.formatFullDate(bean.add_time));
            mHolder.tvPvNum.setText(String.valueOf(bean.getViewCnt()));
        }

        // The listener captures this bind's position and passes it to clickItem, which reads the
        // item at that index in the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(position);
            }
        });

        // Exposes the whole row to accessibility services as a button.
        holder.itemView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());

    }

    /**
     * Chooses the layout and holder from viewType. Types 3, 4 and 5 get store, support and
     * discover rows; anything else, including 2, gets a product row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STORES) {
            // Store, support and product rows are inflated with a null root, so the layout params
            // of their XML root are not applied. Discover rows are inflated against parent without
            // attaching, so theirs are kept.
            View storeView = View.inflate(context, LayoutIds.itemSearchStore, null);
            return new StoreItemViewHolder(storeView);
        } else if (viewType == TYPE_SUPPORT) {
            View supportView = View.inflate(context, LayoutIds.itemSearchSupport, null);
            return new SupportItemViewHolder(supportView);
        } else if (viewType == TYPE_DISCOVER) {
            View discoverView = LayoutInflater.from(context).inflate(LayoutIds.itemSearchDiscover, parent, false);
            return new DiscoverItemViewHolder(discoverView);
        }
        View productView = View.inflate(context, LayoutIds.itemSearchProduct, null);
        return new ProductItemViewHolder(productView);
    }

    /**
     * Switches the adapter to the discover section, replaces its items, and reports each item as
     * exposed. Like the other setters, it treats the new list as the old one with items appended.
     * For example, 10 old and 15 new items notify 5 insertions at index 10. Expose positions
     * continue after the product, store and support counters.
     */
    public void setDiscoverList(int typeDiscover, List<NewSearchResult.DiscoverListBean> discoverLists) {
        type = typeDiscover;
        int oldDataSize = discoverList.size();
        int insertDiffSize = discoverLists.size() - oldDataSize;
        discoverList.clear();
        discoverList.addAll(discoverLists);
        notifyItemRangeInserted(oldDataSize, insertDiffSize);
        // Posting defers the focus move until after layout. It runs only when rows existed before
        // and the list now has a child at index oldDataSize.
        mRecyclerView.post(() -> {
            if (mRecyclerView.getChildCount() > oldDataSize && oldDataSize > 0) {
                //新插入的第一个item 获取焦点
                mRecyclerView.getChildAt(oldDataSize).performAccessibilityAction(64, null);
            }
        });
        // Expose events go out for each non-null item in the supplied list, not only the newly
        // appended ones.
        for (int i = 0; i < discoverLists.size(); i++) {
            NewSearchResult.DiscoverListBean discoverListBean = discoverLists.get(i);
            if (discoverListBean != null) {
                String algId = "";
                String algType = "";
                String algVer = "";
                if (discoverListBean.frm_track != null) {
                    algId = discoverListBean.frm_track.alg;
                    algType = discoverListBean.frm_track.alg_group;
                    algVer = discoverListBean.frm_track.alg_ver;
                }
                SearchAnalyticsUtils.getInstance().trackSearchResultExposeEvent(keyWord, expId, algId, algType, algVer,
                        typeDiscover, NewSearchResultAdapter.mExposeProductCount + NewSearchResultAdapter.mExposeStoreCount + NewSearchResultAdapter.mExposeSupportCount + i + 1,
                        discoverListBean.material_id, discoverListBean.title, "",
                        discoverListBean.getJumpUrl(), "discover", isFiltered ? "list|filtered" : "list");
            }
        }
    }

    /**
     * Affects only events sent after this call. Call it before a list setter if that setter's
     * expose events should carry the filtered label.
     */
    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    /**
     * Empty or null values leave the previous keyword and experiment id in place. The list setters
     * send expose events with whatever values are current at that moment, so call this first.
     */
    public void setOneTrackAnalyticsElement(String keyWord, String expId) {
        if (!TextUtils.isEmpty(expId)) {
            this.expId = expId;
        }
        if (!TextUtils.isEmpty(keyWord)) {
            this.keyWord = keyWord;
        }
    }

    /**
     * Null input is ignored, and type is left unchanged. Product expose positions start at 1 with
     * no offset, and each event also carries the sales price and the marketing tags.
     */
    public void setProductList(int typeProduct, List<NewSearchResult.ProductListBean> p_L) {
        if (p_L == null) return;
        type = typeProduct;
        int oldDataSize = productList.size();
        int insertDiffSize = p_L.size() - oldDataSize;
        productList.clear();
        productList.addAll(p_L);
        notifyItemRangeInserted(oldDataSize, insertDiffSize);
        mRecyclerView.post(() -> {
            if (mRecyclerView.getChildCount() > oldDataSize && oldDataSize > 0) {
                //新插入的第一个item 获取焦点
                mRecyclerView.getChildAt(oldDataSize).performAccessibilityAction(64, null);
            }
        });
        for (int i = 0; i < p_L.size(); i++) {
            String algId = "";
            String algType = "";
            String algVer = "";
            // The tracking fields stay empty when the product or its frm_track is missing.
            if (p_L.get(i).product != null && p_L.get(i).product.frm_track != null) {
                algId = p_L.get(i).product.frm_track.alg;
                algType = p_L.get(i).product.frm_track.alg_group;
                algVer = p_L.get(i).product.frm_track.alg_ver;
            }
            SearchAnalyticsUtils.getInstance().trackSearchResultExposeEvent(keyWord, expId, algId, algType, algVer,
                    typeProduct,
                    i + 1,
                    p_L.get(i).product.id, p_L.get(i).product.name,
                    p_L.get(i).product.show_sales_price,
                    p_L.get(i).product.item_link, "product",
                    isFiltered ? "list|filtered" : "list",
                    p_L.get(i).product.marketing_tags);
        }
    }

    /**
     * Follows the same refresh flow as setProductList. Expose positions are offset by the exposed
     * product count; for example, 4 products put the first store at 5.
     */
    public void setStoreList(int typeStore, List<NewSearchResult.StoreListBean> s_L) {
        if (s_L == null) return;
        type = typeStore;
        int oldDataSize = storeList.size();
        int insertDiffSize = s_L.size() - oldDataSize;
        storeList.clear();
        storeList.addAll(s_L);
        notifyItemRangeInserted(oldDataSize, insertDiffSize);
        mRecyclerView.post(() -> {
            if (mRecyclerView.getChildCount() > oldDataSize && oldDataSize > 0) {
                //新插入的第一个item 获取焦点
                mRecyclerView.getChildAt(oldDataSize).performAccessibilityAction(64, null);
            }
        });
        for (int i = 0; i < s_L.size(); i++) {
            String algId = "";
            String algType = "";
            String algVer = "";
            if (s_L.get(i) != null && s_L.get(i).frm_track != null) {
                algId = s_L.get(i).frm_track.alg;
                algType = s_L.get(i).frm_track.alg_group;
                algVer = s_L.get(i).frm_track.alg_ver;
            }
            SearchAnalyticsUtils.getInstance().trackSearchResultExposeEvent(keyWord, expId, algId, algType, algVer,
                    typeStore,
                    i + NewSearchResultAdapter.mExposeProductCount + 1,
                    s_L.get(i).id, s_L.get(i).name, "", s_L.get(i).link, "store",
                    isFiltered ? "list|filtered" : "list");
        }
    }

    /**
     * Follows the same refresh flow. Positions follow the product and store counts, and each event
     * is sent with an empty id and price.
     */
    public void setSupportList(int typeSupport, List<NewSearchResult.SupportListBean> s_L) {
        if (s_L == null) return;
        type = typeSupport;
        int oldDataSize = supportList.size();
        int insertDiffSize = s_L.size() - oldDataSize;
        supportList.clear();
        supportList.addAll(s_L);
        notifyItemRangeInserted(oldDataSize, insertDiffSize);
        mRecyclerView.post(() -> {
            if (mRecyclerView.getChildCount() > oldDataSize && oldDataSize > 0) {
                //新插入的第一个item 获取焦点
                mRecyclerView.getChildAt(oldDataSize).performAccessibilityAction(64, null);
            }
        });
        for (int i = 0; i < s_L.size(); i++) {
            String algId = "";
            String algType = "";
            String algVer = "";
            if (s_L.get(i) != null && s_L.get(i).frm_track != null) {
                algId = s_L.get(i).frm_track.alg;
                algType = s_L.get(i).frm_track.alg_group;
                algVer = s_L.get(i).frm_track.alg_ver;
            }
            SearchAnalyticsUtils.getInstance().trackSearchResultExposeEvent(keyWord, expId, algId, algType, algVer,
                    typeSupport,
                    i + NewSearchResultAdapter.mExposeProductCount + NewSearchResultAdapter.mExposeStoreCount + 1,
                    "", s_L.get(i).title, "", s_L.get(i).link, "support",
                    isFiltered ? "list|filtered" : "list");
        }
    }

    /**
     * Read at click time, so a new value affects only later clicks.
     */
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * Holder for store rows. Its fields must be filled by the bind in the constructor before
     * onBindViewHolder reads them.
     */
    static class StoreItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(ShopComponentIds.resIdDetailsTv)
        CamphorTextView detailsTv;

        @BindView(ShopComponentIds.resIdLocationTv)
        CamphorTextView locationTv;

        @BindView(ShopComponentIds.resIdPhoneTv)
        CamphorTextView phoneTv;

        @BindView(ShopComponentIds.resIdRootView)
        LinearLayout rootView;

        @BindView(ShopComponentIds.resIdTimeTv)
        CamphorTextView timeTv;

        @BindView(ShopComponentIds.resIdTitleTv)
        CamphorTextView titleTv;

        StoreItemViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields from view and throws if a required view
            // is missing or has the wrong type.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for support rows; its fields are bound once, when it is constructed.
     */
    static class SupportItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(ShopComponentIds.resIdDescribeTv)
        CamphorTextView describeTv;

        @BindView(ShopComponentIds.resIdNetTv)
        CamphorTextView netTv;

        @BindView(ShopComponentIds.resIdRootView)
        LinearLayout rootView;

        @BindView(ShopComponentIds.resIdTipTv)
        CamphorTextView tipTv;

        @BindView(ShopComponentIds.resIdTitleTv)
        CamphorTextView titleTv;

        SupportItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for discover rows, with an image, a title, a date and a view-count text.
     */
    static class DiscoverItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(ShopComponentIds.resIdImgMain)
        ImageView imgMain;
        @BindView(ShopComponentIds.resIdTvTitle)
        TextView tvTitle;
        @BindView(ShopComponentIds.resIdTvTime)
        TextView tvTime;
        @BindView(ShopComponentIds.resIdTvPvNum)
        TextView tvPvNum;

        DiscoverItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views that onBindViewHolder toggles for each product: prices, 'from' labels, tag
     * strip, gift, interest-free and rating views.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(ShopComponentIds.resIdBundleEnergyLabels)
        EnergyLabelAndDurabilityLayout bundleEnergyLabels;

        /**
         * fromTv and fromTvRight are alternative 'from' labels. At most one is visible, chosen by
         * price range and country.
         */
        @BindView(ShopComponentIds.resIdFromTv)
        CamphorTextView fromTv;

        @BindView(ShopComponentIds.resIdFromTvRight)
        CamphorTextView fromTvRight;

        @BindView(ShopComponentIds.resIdGiftImageView)
        ImageView giftImageView;

        @BindView(ShopComponentIds.resIdGiftShadow)
        ShadowLayout giftShadow;

        @BindView(ShopComponentIds.resIdMarketingTagTotal)
        MarketingTagTotal marketingTagTotal;

        @BindView(ShopComponentIds.resIdNoStoreTv)
        CamphorTextView noStoreTv;

        @BindView(ShopComponentIds.resIdPriceOriginalTv)
        CamphorTextView priceOriginalTv;

        @BindView(ShopComponentIds.resIdPriceTv)
        CamphorTextView priceTv;

        @BindView(ShopComponentIds.resIdProductCommentInfo)
        LinearLayout productCommentInfo;

        @BindView(ShopComponentIds.resIdProductImg)
        SimpleDraweeView productImg;

        @BindView(ShopComponentIds.resIdProductListComment)
        CamphorTextView productListComment;

        @BindView(ShopComponentIds.resIdProductListCommentStars)
        ProductCommentRatingView productListCommentStars;

        @BindView(ShopComponentIds.resIdRootView)
        LinearLayout rootView;

        @BindView(ShopComponentIds.resIdSpecificationTv)
        CamphorTextView specificationTv;

        @BindView(ShopComponentIds.resIdStageInfo)
        CamphorTextView stageInfo;

        @BindView(ShopComponentIds.resIdTags)
        LinearLayout tags;

        @BindView(ShopComponentIds.resIdTitleTv)
        CamphorTextView titleTv;

        ProductItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
