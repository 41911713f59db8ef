/*
 * Drives the review-submission list: one editable card per purchased product, followed by a single
 * footer that holds the submit button. Each card reads and writes its own entry in mData.list by
 * adapter position. That entry keeps the rating, the chosen unhappy reason, the typed text, the
 * anonymity choice and an image grid adapter, so the state survives view recycling and rebinding.
 * Rating changes show or hide the dissatisfied-reason panel with a slide animation. Text and media
 * changes update three adapter-wide flags that feed the points hint built from commentScoreInfo.
 * Submit taps and image taps are passed to the SubmitListener, and these actions do nothing until
 * one is set.
 */
package com.mi.global.shopcomponents.review;

import app.ui.AccessibilityHelper;
import analytics2.GaEventTracker;
import app.util3.CountryConfig;
import gif.ImageLoader;
import imageselector.adapter.ImageGridAdapter;
import app.locale.RegionManager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.ColorIds;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.newmodel.review.CommentScoreData;
import com.mi.global.shopcomponents.newmodel.review.CommentScoreResult;
import com.mi.global.shopcomponents.review.model.NewReivewOrderInfo;
import com.mi.global.shopcomponents.review.model.ReviewSubmitProductInfo;
import com.mi.global.shopcomponents.util.ClickUtil;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

/**
 * Positions 0 to products.size()-1 are product cards and the last position is the footer. Cards
 * index mData.products and mData.list with the same position, so list must have at least as many
 * entries as products.
 */
public class ReviewSubmitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ImageGridAdapter.OnImageItemClickListener {
    /**
     * Ratings at or below this value count as dissatisfied. For example, 3.0 opens the reason
     * panel and 3.5 closes it.
     */
    private static final int MIN_RATING_STARS = 3;
    /**
     * These are the view type values. The footer is chosen by its position, not by anything in the
     * data.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Vertical offsets in pixels for the reason panel slide. The panel moves from -60 to 0 when
     * shown and back to -60 when hidden.
     */
    private static final float M_RE_VIEW_START_IN_Y = -60;
    private static final float M_RE_VIEW_START_OUT_Y = 0;
    private Context mContext;
    private NewReivewOrderInfo mData;
    private SubmitListener mListener;
    /**
     * These flags are shared by every card rather than stored per product, so the hint reflects
     * the last text or media change made in any card.
     */
    private boolean isTextSatisfy;
    private boolean isImageSatisfy;
    private boolean isVideoSatisfy;
    /**
     * Holds the point values for the hint. While it is null or has no data, no hint text is set.
     */
    private CommentScoreResult commentScoreInfo;
    /**
     * When true, the points hint stays hidden whatever the other settings are.
     */
    private boolean mShowAdditionalReview;

    /**
     * The context must be an Activity, because the image grid adapter is built with a cast to
     * Activity.
     */
    ReviewSubmitAdapter(Context context, NewReivewOrderInfo reivewOrderInfo, boolean showAdditionalReview) {
        mContext = context;
        mData = reivewOrderInfo;
        mShowAdditionalReview = showAdditionalReview;
    }

    public void setListener(SubmitListener listener) {
        mListener = listener;
    }

    public NewReivewOrderInfo getData() {
        return mData;
    }

    /**
     * Replaces the backing data without notifying, so the caller must trigger a refresh for the
     * list to redraw.
     */
    public void setData(NewReivewOrderInfo reivewOrderInfo) {
        mData = reivewOrderInfo;
    }

    @Override
    public int getItemViewType(int position) {
        // With two products getItemCount returns 3, so position 2 is the footer and positions 0
        // and 1 are cards.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer. A null mData yields an empty list with no footer at all.
        return mData == null ? 0 : mData.products.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.review_submit_footer, parent, false);
            FootHolder viewHolder = new FootHolder(v);
            // The exposure event is sent after the button's first layout pass. The listener
            // removes itself, so the event fires once per created footer holder rather than on
            // every relayout.
            ViewTreeObserver vto = viewHolder.btnSubmit.getViewTreeObserver();
            if (vto != null) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewHolder.btnSubmit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TrackEventBean trackEventBean = new TrackEventBean();
                        trackEventBean.setPageReferrer("");
                        trackEventBean.setVersion("");
                        trackEventBean.setElementName("submit");
                        trackEventBean.setElementTitle("");
                        trackEventBean.setB("104");
                        trackEventBean.setC("0");
                        trackEventBean.setC1("");
                        trackEventBean.setD(1);
                        trackEventBean.setE("16052");
                        trackEventBean.setHasRefTip(true);
                        trackEventBean.setLink("");
                        trackEventBean.setPageClass("ReviewSubmitActivity");
                        trackEventBean.setEventName("view_comment");
                        trackEventBean.setPageType("comment_postreview");
                        // Product fields come from the first product only. When there are no
                        // products, the event is sent without them.
                        if (null != mData && null != mData.products && mData.products.size() > 0) {
                            ReviewSubmitProductInfo product = mData.products.get(0);
                            trackEventBean.setCommodityId(product.pmsCommodityId);
                            trackEventBean.setSpuId(product.goodsSku);
                            trackEventBean.setProductId(product.pmsProductId);
                            trackEventBean.setItemId(product.pmsGoodsId);
                            trackEventBean.setItemName(product.goodsName);
                        }
                        GaEventTracker.INSTANCE.trackFullEvent(trackEventBean, true);
                    }
                });
            }
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.review_submit_item, parent, false);
            ItemHolder holder = new ItemHolder(view);
            // The watcher is attached once, at creation, rather than in onBindViewHolder, so
            // rebinding a recycled holder does not stack watchers. It finds the current entry
            // through the holder's adapter position.
            holder.etReviewContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onAfterTextChanged(holder);
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The button's content description is set to its label in lower case.
        if (holder instanceof FootHolder) {
            ((FootHolder) holder).btnSubmit.setContentDescription(((FootHolder) holder).btnSubmit.getText().toString().toLowerCase());
            ((FootHolder) holder).btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come in quick succession are dropped.
                    if (ClickUtil.isFastClick())
                        return;
                    if (mListener != null) {
                        // Marking the submit attempt makes later binds show the missing-reason and
                        // missing-content warnings. It is set only when a listener exists.
                        mData.mClickedSubmit = true;
                        mListener.newCheckData(mData, ((FootHolder) holder).btnSubmit);
                        // Clears accessibility focus from the tapped button after the data has
                        // been handed to the listener.
                        v.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);

                    }
                }
            });
        } else if (holder instanceof ItemHolder) {
            // Card fields are read from two parallel lists at the same position: display data from
            // products and user input from list.
            String unhappyReason = mData.list.get(position).mUnhappyReason;
            String itemTitle = mData.products.get(position).title;
            String itemType = mData.products.get(position).type;
            String itemImage = mData.products.get(position).goodsImg;
            float itemRating = mData.list.get(position).rating;
            String itemContent = mData.list.get(position).mReviewContent;
            boolean isAddtionalReview = mData.isAddtionalReview;
            ItemHolder viewHolder = (ItemHolder) holder;
            viewHolder.itemTitle.setText(itemTitle);
            viewHolder.itemType.setText(itemType);
            if (itemImage != null) {
                ImageLoader.loadImage(UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(itemImage)), viewHolder.ivOrder);
            }
            // Additional reviews hide the rating bar and use a different hint, but the stored
            // rating still drives checkStar below.
            if (isAddtionalReview) {
                viewHolder.itemRating.setVisibility(View.GONE);
                viewHolder.etReviewContent.setHint(mContext.getString(ShopResourceIds.additional_review_hint));
            } else {
                viewHolder.itemRating.setVisibility(View.VISIBLE);
                viewHolder.etReviewContent.setHint(mContext.getString(ShopResourceIds.review_content_hint));
            }
            // checkStar runs before setRating so the panel and the stored mShowView flag match the
            // saved rating. mShowView stops the slide-in from replaying on a card whose panel is
            // already shown.
            checkStar(itemRating, mData.list.get(holder.getAdapterPosition()).mShowView, (ItemHolder) holder);
            viewHolder.itemRating.setRating(itemRating);
            // The position is read when the callback fires, because the holder may have moved
            // since it was bound.
            viewHolder.itemRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                int pos = holder.getAdapterPosition();
                ((ItemHolder) holder).itemRating.setRating(rating);
                mData.list.get(pos).rating = rating;
                checkStar(rating, mData.list.get(pos).mShowView, (ItemHolder) holder);
            });

            // The grid adapter is created once per entry and stored in the data, so selected media
            // survive recycling and rebinding.
            if (mData.list.get(position).imageAdapter == null) {
                mData.list.get(position).imageAdapter = new ImageGridAdapter((Activity) mContext, 4, new ImageGridAdapter.OnChooseSuccessListener() {
                    // 已选择的图片或视频变化
                    @Override
                    public void onChooseSuccessClick(ImageGridAdapter adapter) {
                        if (adapter == null) {
                            return;
                        }
                        // Removing all media clears both media flags. The hint is then refreshed
                        // only where review rules apply.
                        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                            isImageSatisfy = false;
                            isVideoSatisfy = false;
                            if (isReviewRules()) {
                                checkCommentContentShow((ItemHolder) holder);
                            }
                            return;
                        }
                        List<?> items = adapter.getItems();
                        // The media type is inferred by searching the JSON form of the selected
                        // items for file-type substrings. Video is checked first, so a selection
                        // holding both a.jpg and b.mp4 sets only the video flag.
                        String itemsJson = new Gson().toJson(items);
                        if (itemsJson.contains("mp4") || itemsJson.contains("flv") || itemsJson.contains("avi") || itemsJson.contains(".rm") || itemsJson.contains("rmvb") || itemsJson.contains("wmv")) {
                            isImageSatisfy = false;
                            isVideoSatisfy = true;
                        } else if (itemsJson.contains("jpg") || itemsJson.contains("gif") || itemsJson.contains("jpeg") || itemsJson.contains("png") || itemsJson.contains("bmp")|| itemsJson.contains("webp")) {
                            isVideoSatisfy = false;
                            isImageSatisfy = true;
                        } else {
                            //不满足上传视频或者照片的条件
                            isVideoSatisfy = false;
                            isImageSatisfy = false;
                        }
                        if (isReviewRules()) {
                            checkCommentContentShow((ItemHolder) holder);
                        }
                    }
                });
            }

            // Rebinding points the grid's item clicks back to this adapter and attaches the stored
            // grid adapter to the recycled grid view.
            mData.list.get(position).imageAdapter.setItemClickListener(this);
            viewHolder.mGridView.setAdapter(mData.list.get(position).imageAdapter);
            // The anonymity option appears on the last product card only, and never for additional
            // reviews. Its state is kept on the last entry of list.
            if(position == (mData.list.size() - 1) && !isAddtionalReview){
                if(RegionManager.isLegacyFormatRegion()){
                    ((ItemHolder) holder).writeAnonymouslyVg.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).llContainerWriteAnonymouslyReview.setSelected(mData.list.get(mData.list.size() - 1).mIsAnonymous);
                    ((ItemHolder) holder).llContainerWriteAnonymouslyReview.setOnClickListener(v -> {
                        // Each tap toggles the selection and stores the new state. The text color
                        // follows the state: a box that was selected goes back to the normal
                        // color.
                        boolean isSelected = ((ItemHolder) holder).llContainerWriteAnonymouslyReview.isSelected();
                        ((ItemHolder) holder).llContainerWriteAnonymouslyReview.setSelected(!isSelected);
                        mData.list.get(mData.list.size() - 1).mIsAnonymous = !isSelected;
                        ((ItemHolder) holder).mWriteAnonymouslyText.setTextColor(
                                isSelected ? ContextCompat.getColor(mContext, ColorIds.anonymous_normal_text) : ContextCompat.getColor(mContext, ColorIds.anonymous_selected_text)
                        );
                    });
                    // Marks the container as checkable for accessibility services.
                    AccessibilityHelper.Companion.setCheckableRole(((ItemHolder) holder).llContainerWriteAnonymouslyReview, true);
                }else{
                    ((ItemHolder) holder).writeAnonymouslyVg.setVisibility(View.GONE);
                }

                ((ItemHolder) holder).writeAnonymousQuestionView.setOnClickListener(v -> {
                    // This does something only when a listener is set. The question icon gets its
                    // listener on the last card even when the anonymity row is hidden.
                    if (mListener != null) {
                        mListener.showAnonymousQuestionDialog();
                    }
                });
            } else {
                ((ItemHolder) holder).writeAnonymouslyVg.setVisibility(View.GONE);
            }

            // After a submit attempt, a card with no chosen reason highlights all three reason
            // options and shows the tip.
            if (!mData.list.get(position).mSelectUnhappyReason && mData.mClickedSubmit) {
                showEmpty((ItemHolder) holder);
                ((ItemHolder) holder).mEmptyUnhappyTips.setVisibility(View.VISIBLE);
            } else {
                showNormal((ItemHolder) holder);
                ((ItemHolder) holder).mEmptyUnhappyTips.setVisibility(View.GONE);
            }

            // The chosen reason is stored as its localized label text, so it is matched against
            // those same strings. An empty or unknown value leaves the options as set above.
            if (mContext.getString(ShopResourceIds.unhappy_product).equals(unhappyReason)) {
                showProduct((ItemHolder) holder);
            } else if (mContext.getString(ShopResourceIds.unhappy_delivery).equals(unhappyReason)) {
                showDelivery((ItemHolder) holder);
            } else if (mContext.getString(ShopResourceIds.unhappy_service).equals(unhappyReason)) {
                showService((ItemHolder) holder);
            }

            ((ItemHolder) holder).mUnhappyProduct.setOnClickListener(v -> {
                // Each reason tap stores that label, marks a reason as chosen, highlights only
                // that option and hides the missing-reason tip.
                int pos = holder.getAdapterPosition();
                mData.list.get(pos).mUnhappyReason = mContext.getString(ShopResourceIds.unhappy_product);
                mData.list.get(pos).mSelectUnhappyReason = true;
                showProduct((ItemHolder) holder);
                ((ItemHolder) holder).mEmptyUnhappyTips.setVisibility(View.GONE);
            });

            ((ItemHolder) holder).mUnhappyDelivery.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                mData.list.get(pos).mUnhappyReason = mContext.getString(ShopResourceIds.unhappy_delivery);
                mData.list.get(pos).mSelectUnhappyReason = true;
                showDelivery((ItemHolder) holder);
                ((ItemHolder) holder).mEmptyUnhappyTips.setVisibility(View.GONE);
            });

            ((ItemHolder) holder).mUnhappyService.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                mData.list.get(pos).mUnhappyReason = mContext.getString(ShopResourceIds.unhappy_service);
                mData.list.get(pos).mSelectUnhappyReason = true;
                showService((ItemHolder) holder);
                ((ItemHolder) holder).mEmptyUnhappyTips.setVisibility(View.GONE);
            });

            // mReviewContentValid is set only by onAfterTextChanged. So after a submit attempt,
            // any card whose text never met the length rule is highlighted.
            if (!mData.list.get(position).mReviewContentValid && mData.mClickedSubmit) {
                ((ItemHolder) holder).mReviewContentLayout.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_highlight));
                ((ItemHolder) holder).mEmptyReviewContent.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).mReviewContentLayout.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
                ((ItemHolder) holder).mEmptyReviewContent.setVisibility(View.GONE);
            }

            // Setting the text fires the watcher, which runs validation and the hint update again
            // for this card.
            if (!TextUtils.isEmpty(itemContent)) {
                ((ItemHolder) holder).etReviewContent.setText(itemContent);
            } else {
                ((ItemHolder) holder).etReviewContent.setText("");
            }
            // The hint shows only outside India, only for non-additional reviews, and only when
            // the coin center is enabled.
            if (CountryConfig.isIndia()) {
                ((ItemHolder) holder).tvReviewHint.setVisibility(View.GONE);
            } else {
                if (mShowAdditionalReview) {
                    ((ItemHolder) holder).tvReviewHint.setVisibility(View.GONE);
                } else {
                    if (mData.isShowCoinCenter) {
                        ((ItemHolder) holder).tvReviewHint.setVisibility(View.VISIBLE);
                        checkCommentContentShow((ItemHolder) holder);
                    } else {
                        ((ItemHolder) holder).tvReviewHint.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Review rules apply everywhere except Taiwan and Hong Kong. Text and media changes refresh
     * the hint only when this holds, but binding refreshes it regardless.
     */
    private boolean isReviewRules() {
        return !CountryConfig.isTaiwan() && !CountryConfig.isHongKong();
    }

    /**
     * Nothing is set unless score data is present, the holder and its hint view exist, and the
     * context's activity is still alive.
     */
    private void checkCommentContentShow(ItemHolder holder) {
        if ((commentScoreInfo == null || commentScoreInfo.data == null)
                || holder == null
                || !BaseActivity.isActivityAlive(mContext)
                || holder.tvReviewHint == null) {
            return;
        }
        CommentScoreData data = commentScoreInfo.data;
        // The branches are tried in order, so text plus image wins over text plus video. Each
        // branch picks a leading resource string, appends a point count and the points label
        // inside a colored font tag, and renders the result with Html.fromHtml.
        if (isTextSatisfy && isImageSatisfy) {
            String comment = mContext.getString(ShopResourceIds.review_hint_text_image);
            comment += "<font color='#FF6700'> " + data.video + " " + mContext.getString(ShopResourceIds.review_hint_points) + "</font>";
            holder.tvReviewHint.setText(Html.fromHtml(comment));
        } else if (isTextSatisfy && isVideoSatisfy) {
            String comment = mContext.getString(ShopResourceIds.review_hint_video);
            comment += "<font color='#FF6700'> " + data.video + " " + mContext.getString(ShopResourceIds.review_hint_points) + "</font>";
            holder.tvReviewHint.setText(Html.fromHtml(comment));
        } else if (isTextSatisfy) {
            String comment = mContext.getString(ShopResourceIds.review_hint_text);
            comment += "<font color='#FF6700'> " + data.image + " " + mContext.getString(ShopResourceIds.review_hint_points) + "</font>";
            holder.tvReviewHint.setText(Html.fromHtml(comment));
        } else if (isImageSatisfy) {
            String comment = mContext.getString(ShopResourceIds.review_hint_image);
            comment += "<font color='#FF6700'> " + data.image + " " + mContext.getString(ShopResourceIds.review_hint_points) + "</font>";
            holder.tvReviewHint.setText(Html.fromHtml(comment));
        } else if (isVideoSatisfy) {
            String comment = mContext.getString(ShopResourceIds.review_hint_video);
            comment += "<font color='#FF6700'> " + data.video + " " + mContext.getString(ShopResourceIds.review_hint_points) + "</font>";
            holder.tvReviewHint.setText(Html.fromHtml(comment));
        } else {
            String comment = mContext.getString(ShopResourceIds.review_hint_empty);
            comment += "<font color='#FF6700'> " + data.text + " " + mContext.getString(ShopResourceIds.review_hint_points) + "</font>";
            holder.tvReviewHint.setText(Html.fromHtml(comment));
        }
    }

    //评论文本内容改变
    private void onAfterTextChanged(ItemHolder holder) {
        Editable editable = holder.etReviewContent.getText();
        // Text counts as sufficient at 15 or more characters after trimming. For example, "  nice
        // phone  " trims to 10 characters and fails.
        if (editable != null && editable.toString().trim().length() >= 15) {
            isTextSatisfy = true;
            if (isReviewRules()) {
                checkCommentContentShow(holder);
            }
            holder.mReviewContentLayout.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
            holder.mEmptyReviewContent.setVisibility(View.GONE);
            // Validity is only ever set to true here, so shortening the text later does not clear
            // it.
            mData.list.get(holder.getAdapterPosition()).mReviewContentValid = true;
        } else {
            isTextSatisfy = false;
            if (isReviewRules()) {
                checkCommentContentShow(holder);
            }
        }

        // Stores the trimmed text only when it differs, which keeps the entry in step with the
        // field for later rebinds.
        if (editable != null && !editable.toString().trim().equals(mData.list.get(holder.getAdapterPosition()).mReviewContent)) {
            mData.list.get(holder.getAdapterPosition()).mReviewContent = editable.toString().trim();
        }
    }

    /**
     * isShow is the entry's mShowView flag. A low rating plays the slide-in only if the panel is
     * not already shown. A high rating slides the panel out if it was shown, and otherwise just
     * hides it.
     */
    private void checkStar(float rating, boolean isShow, ItemHolder holder) {
        if (rating <= MIN_RATING_STARS) {
            if (!isShow) {
                playFaceInAnimator(holder);
            }
            holder.mReviewDissatisfiedLayout.setVisibility(View.VISIBLE);
        } else {
            // A rating above the threshold clears the chosen reason and its highlights.
            // mSelectUnhappyReason is cleared with it.
            mData.list.get(holder.getAdapterPosition()).mUnhappyReason = "";
            mData.list.get(holder.getAdapterPosition()).mSelectUnhappyReason = false;
            // With no reason left, all three reason backgrounds go back to normal.
            showNormal(holder);
            holder.mEmptyUnhappyTips.setVisibility(View.GONE);
            if (isShow) {
                playFaceOutAnimator(holder);
            } else {
                holder.mReviewDissatisfiedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * mShowView is set before animating, so a rebind during the 300 ms slide does not start it
     * again.
     */
    private void playFaceInAnimator(ItemHolder holder) {
        mData.list.get(holder.getAdapterPosition()).mShowView = true;
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(holder.mSuperView, "translationY", M_RE_VIEW_START_IN_Y, M_RE_VIEW_START_OUT_Y);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator0);
        animatorSet.setDuration(300);
        animatorSet.start();
        // The panel is made visible at once, so it can be seen throughout the slide.
        holder.mReviewDissatisfiedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The panel stays visible during the slide-out and is hidden only when the animator ends.
     */
    private void playFaceOutAnimator(final ItemHolder holder) {
        mData.list.get(holder.getAdapterPosition()).mShowView = false;
        Animator animator0 = ObjectAnimator.ofFloat(holder.mSuperView, "translationY", M_RE_VIEW_START_OUT_Y, M_RE_VIEW_START_IN_Y);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator0);
        animatorSet.setDuration(300);
        animator0.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                holder.mReviewDissatisfiedLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Exactly one reason option is highlighted and selected. showDelivery and showService follow
     * the same pattern for their own option.
     */
    private void showProduct(ItemHolder holder) {
        holder.mUnhappyDelivery.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyService.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyProduct.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_highlight));
        holder.mUnhappyDelivery.setSelected(false);
        holder.mUnhappyService.setSelected(false);
        holder.mUnhappyProduct.setSelected(true);
    }

    private void showDelivery(ItemHolder holder) {
        holder.mUnhappyProduct.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyService.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyDelivery.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_highlight));
        holder.mUnhappyProduct.setSelected(false);
        holder.mUnhappyService.setSelected(false);
        holder.mUnhappyDelivery.setSelected(true);
    }

    private void showService(ItemHolder holder) {
        holder.mUnhappyProduct.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyDelivery.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyService.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_highlight));
        holder.mUnhappyProduct.setSelected(false);
        holder.mUnhappyDelivery.setSelected(false);
        holder.mUnhappyService.setSelected(true);
    }

    /**
     * Highlights all three options to flag a missing reason, and leaves their selection state
     * untouched.
     */
    private void showEmpty(ItemHolder holder) {
        holder.mUnhappyProduct.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_highlight));
        holder.mUnhappyService.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_highlight));
        holder.mUnhappyDelivery.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_highlight));
    }

    /**
     * Resets the backgrounds only. Selection states are not changed here.
     */
    private void showNormal(ItemHolder holder) {
        holder.mUnhappyProduct.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyService.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
        holder.mUnhappyDelivery.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.review_bg_normal));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Forwards taps on grid images, passing the tapped position and the grid adapter that owns it.
     */
    @Override
    public void onImageItemClick(ImageGridAdapter adapter, int position) {
        if (mListener != null) {
            mListener.newOnItemClick(position, adapter);
        }
    }

    /**
     * Has the same effect as setListener.
     */
    void setReviewListener(SubmitListener listener) {
        mListener = listener;
    }

    /**
     * Stores the score data and rebinds every row, so the hints pick up the new point values.
     */
    public void setCommentScoreInfo(CommentScoreResult commentScoreInfo) {
        this.commentScoreInfo = commentScoreInfo;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting screen. It receives the data and button on submit, taps on grid
     * images, and requests to show the anonymity explanation.
     */
    public interface SubmitListener {
        void newCheckData(NewReivewOrderInfo data, CamphorButton btnSubmit);

        void newOnItemClick(int position, ImageGridAdapter adapter);

        void showAnonymousQuestionDialog();
    }

    static class FootHolder extends RecyclerView.ViewHolder {
        CamphorButton btnSubmit;

        FootHolder(View view) {
            super(view);
            // The button is found with a plain findViewById rather than by annotation binding.
            btnSubmit = view.findViewById(ShopComponentIds.btn_submit);
        }
    }

    /**
     * The annotated fields are assigned by ButterKnife.bind in the constructor, using the ids
     * shown on each field.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(ShopComponentIds.iv_order)
        SimpleDraweeView ivOrder;
        @BindView(ShopComponentIds.item_title)
        CamphorTextView itemTitle;
        @BindView(ShopComponentIds.item_type)
        CamphorTextView itemType;
        @BindView(ShopComponentIds.item_rating)
        RatingBar itemRating;
        @BindView(ShopComponentIds.top_review)
        LinearLayout topReview;
        @BindView(ShopComponentIds.review_dissatisfied_layout)
        ViewGroup mReviewDissatisfiedLayout;
        @BindView(ShopComponentIds.unhappy_product)
        CamphorTextView mUnhappyProduct;
        @BindView(ShopComponentIds.unhappy_delivery)
        CamphorTextView mUnhappyDelivery;
        @BindView(ShopComponentIds.unhappy_service)
        CamphorTextView mUnhappyService;
        @BindView(ShopComponentIds.empty_unhappy_tips)
        CamphorTextView mEmptyUnhappyTips;
        @BindView(ShopComponentIds.super_view)
        ViewGroup mSuperView;
        @BindView(ShopComponentIds.review_content_layout)
        ViewGroup mReviewContentLayout;
        @BindView(ShopComponentIds.et_review_content)
        CamphorEditTextView etReviewContent;
        @BindView(ShopComponentIds.empty_review_content)
        CamphorTextView mEmptyReviewContent;
        @BindView(ShopComponentIds.write_anonymously_vg)
        ViewGroup writeAnonymouslyVg;
        @BindView(ShopComponentIds.write_anonymously_text)
        CamphorTextView mWriteAnonymouslyText;
        @BindView(ShopComponentIds.write_anonymous_question)
        View writeAnonymousQuestionView;
        @BindView(ShopComponentIds.grid_view)
        NoScrollGridView mGridView;
        @BindView(ShopComponentIds.tv_review_hint)
        CamphorTextView tvReviewHint;
        @BindView(ShopComponentIds.tv_dissatisfied_title)
        TextView tvDissatisfiedTitle;
        @BindView(ShopComponentIds.ll_container_write_anonymously_review)
        LinearLayout llContainerWriteAnonymouslyReview;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
