/*
 * Feeds a RecyclerView on the pre-order flash sale screen with one row per product version, plus
 * an optional header view and an optional footer. onCreateViewHolder either wraps the supplied
 * header or footer view or inflates a product row. onBindViewHolder fills rows and the header from
 * the same data list, while initView, setStatusDescView and setBtnStatus turn a numeric status
 * into visible descriptions, a button look and a click action. Button clicks and insurance choices
 * go out through FlashSaleBtnClickListener, which the fragment passed in implements. The activity
 * must be a PreOrderActivity, because header binding and initView cast it.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult.Insurance;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult.RecommandGood;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult.VercatDatum;
import com.mi.global.shopcomponents.util.TimeUtils;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import gif.ImageLoader;
import account.AccountManager;

public class FlashSaleProductListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    /**
     * Product versions shown. Header and normal rows read it directly by adapter position, so
     * index 0 feeds the header when one is present.
     */
    private ArrayList<VercatDatum> data = new ArrayList<VercatDatum>();
    /**
     * Recommended goods handed to the footer's inner adapter each time the footer binds.
     */
    private ArrayList<RecommandGood> mRecommandData = new ArrayList<RecommandGood>();

    /**
     * Header and footer views supplied from outside. While both are null, getItemCount and
     * getItemViewType take their simplest branch.
     */
    private View mHeaderView;
    private View mFooterView;

    /**
     * Used for inflating, looking up strings and starting screens; its liveness is checked before
     * most UI work.
     */
    private Activity mActivity;

    private String mProductName;

    private FlashSaleBtnClickListener flashSaleBtnClickListener;
    private PreOrderFragment mPreOrderFragment;

    /**
     * The fragment is kept twice: as the click listener for buttons and insurance, and as the
     * argument for the footer's recommendation adapter. So PreOrderFragment must implement
     * FlashSaleBtnClickListener.
     */
    public FlashSaleProductListAdapter(Activity activity, String productName, PreOrderFragment preOrderFragment) {
        mActivity = activity;
        mProductName = productName;
        mPreOrderFragment = preOrderFragment;
        flashSaleBtnClickListener = preOrderFragment;
    }

    /**
     * Rebuilds every position, since a header changes which position maps to TYPE_HEADER.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Reports one insertion at the last position. getItemCount already counts the footer once
     * mFooterView is set, so with three data items this reports position 3.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * Appends to the existing list. A null list is ignored and leaves the adapter unchanged.
     */
    public void addData(ArrayList<VercatDatum> list) {
        if (list == null) {
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list. Null is ignored rather than clearing, so a caller wanting an empty
     * list must pass an empty ArrayList.
     */
    public void setData(ArrayList<VercatDatum> list) {
        if (list == null) {
            return;
        }
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference, without notifying. The new list reaches the screen the next time
     * the footer binds, and the list object itself is kept, not copied.
     */
    public void setRecommandData(ArrayList<RecommandGood> recommandData) {
        mRecommandData = recommandData;
    }

    /**
     * Header and footer holders wrap the one view given through the setters rather than inflating
     * a new one. Any other type, including a header type with no header view set, gets a freshly
     * inflated product row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mFooterView);
        }
        // attachToRoot is false because RecyclerView attaches item views itself. Parent is still
        // passed so the layout params resolve against it.
        View layout = LayoutInflater.from(mActivity).inflate(LayoutIds.flash_sale_product_item, parent,
                false);
        return new FlashSaleViewHolder(layout);
    }

    /**
     * With data size 3 and both header and footer set, getItemCount is 4. Position 0 is the
     * header, 3 is the footer, and 1 and 2 are normal rows. An empty list with a footer gives a
     * count of 1, and position 0 skips the header check and becomes the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // The header type requires at least one data item, because the header binds data.get(0).
        if (position == 0 && !data.isEmpty()) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Normal rows and the header both take their item as data.get(position), so each adapter
     * position indexes the data list directly. The footer uses only mRecommandData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlashSaleViewHolder) {
            VercatDatum flashSaleInfo = data.get(position);
            FlashSaleViewHolder flashSaleViewHolder = (FlashSaleViewHolder) holder;
            // The image URL kept in the view's tag lets a recycled holder skip reloading when it
            // already shows the same image. The tag is rewritten after the check, so the next bind
            // compares against this URL.
            Object loadedImageUrl = flashSaleViewHolder.swImg.getTag();
            if (loadedImageUrl == null || !loadedImageUrl.equals(flashSaleInfo.goodsImage)) {
                ImageLoader.loadImage(flashSaleInfo.goodsImage, flashSaleViewHolder.swImg);
            }
            flashSaleViewHolder.swImg.setTag(flashSaleInfo.goodsImage);
            flashSaleViewHolder.tvTitle.setText(flashSaleInfo.verName);
            flashSaleViewHolder.tvPrice.setText(flashSaleInfo.price);
            // Status decides the button and which description views show. Setting the progress
            // text afterwards only fills the text and does not change its visibility.
            initView(flashSaleViewHolder.buyBtn,
                    flashSaleViewHolder.progressBar,
                    flashSaleViewHolder.tvProgressDesc,
                    flashSaleViewHolder.tvOnWaitDesc,
                    flashSaleViewHolder.tvGoToCartDesc,
                    flashSaleInfo.status,
                    flashSaleInfo.goodsId,
                    flashSaleInfo.verName,
                    flashSaleInfo.goodsImage,
                    flashSaleInfo.hasWaitCnt,
                    flashSaleInfo.insurance,
                    flashSaleInfo.expiretime);
            flashSaleViewHolder.progressBar.setProgress(flashSaleInfo.progress);
            // Progress text and the insurance listeners need a live activity for strings and
            // dialogs, so both are skipped when the activity is gone.
            if (mActivity != null && BaseActivity.isActivityAlive(mActivity)) {
                flashSaleViewHolder.tvProgressDesc.setText(flashSaleInfo.progress + "% " + mActivity
                        .getString(ShopResourceIds.flash_sale_progress_suffix));

                protectCheckClick(flashSaleInfo, flashSaleViewHolder.cbMiProtect, flashSaleViewHolder.btnQuestion);
            }

            // Insurance counts as offered only when it has a non-empty goods_id. INVISIBLE rather
            // than GONE keeps the hidden views' layout space.
            if (flashSaleInfo.insurance == null || TextUtils.isEmpty(flashSaleInfo.insurance
                    .goods_id)) {
                flashSaleViewHolder.layoutInsuranceGroup.setVisibility(View.INVISIBLE);
                flashSaleViewHolder.tvDesc.setVisibility(View.INVISIBLE);
            } else {
                flashSaleViewHolder.tvMiProtect.setText(flashSaleInfo.insurance.title);
                flashSaleViewHolder.tvDesc.setText(flashSaleInfo.insurance.mo_desc);
                flashSaleViewHolder.layoutInsuranceGroup.setVisibility(View.VISIBLE);
                flashSaleViewHolder.tvDesc.setVisibility(View.VISIBLE);

                // The checkbox mirrors the flag kept on the data item, which protectCheckClick
                // updates, so a rebound row shows the user's last choice.
                flashSaleViewHolder.cbMiProtect.setChecked(flashSaleInfo.insurance.isCheckInsurance);
            }

        } else if (holder instanceof HeaderViewHolder) {
            // A header holder is only created for position 0, so this reads the first data item.
            VercatDatum flashSaleInfo = data.get(position);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            Object loadedImageUrl = headerViewHolder.swImg.getTag();
            if (loadedImageUrl == null || !loadedImageUrl.equals(flashSaleInfo.goodsImage)) {
                ImageLoader.loadImage(flashSaleInfo.goodsImage, headerViewHolder.swImg);
            }
            headerViewHolder.swImg.setTag(flashSaleInfo.goodsImage);
            headerViewHolder.tvTitle.setText(flashSaleInfo.verName);
            headerViewHolder.tvPrice.setText(flashSaleInfo.price);
            headerViewHolder.tvProductName.setText(mProductName);
            headerViewHolder.progressBar.setProgress(flashSaleInfo.progress);
            // Start time, shipping notice, progress text and the insurance listeners all depend on
            // the activity's flash sale config. Without a config, those views keep whatever was
            // last set.
            if (mActivity != null && BaseActivity.isActivityAlive(mActivity)
                    && ((PreOrderActivity) mActivity).getFlashSaleData().config != null) {
                headerViewHolder.tvStartTime.setText(((PreOrderActivity) mActivity).getFlashSaleData().config.pbStartTimeStr);
                // The shipping line is made visible only when a notice exists, and this code never
                // hides it again.
                if (!TextUtils.isEmpty(((PreOrderActivity) mActivity).getFlashSaleData().config.shippingNotice)) {
                    headerViewHolder.tvShippingTime.setText(((PreOrderActivity) mActivity).getFlashSaleData().config.shippingNotice);
                    headerViewHolder.tvShippingTime.setVisibility(View.VISIBLE);
                }
                headerViewHolder.tvProgressDesc.setText(flashSaleInfo.progress + "% " + mActivity
                        .getString(ShopResourceIds.flash_sale_progress_suffix));

                protectCheckClick(flashSaleInfo, headerViewHolder.cbMiProtect, headerViewHolder.btnQuestion);
            }

            // The sign-in prompt is shown only to users who are not logged in.
            if(AccountManager.getInstance().isLoggedIn()){
                headerViewHolder.signLayout.setVisibility(View.GONE);
            }else{
                headerViewHolder.signLayout.setVisibility(View.VISIBLE);
            }

            // Going back to the device list is done by pressing back on the activity.
            headerViewHolder.tvDeviceList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseActivity.isActivityAlive(mActivity)) {
                        mActivity.onBackPressed();
                    }
                }
            });

            // Opens the guideline page in the in-app web screen, passing the address under the url
            // extra.
            headerViewHolder.tvGuideline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseActivity.isActivityAlive(mActivity)) {
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("url", "https://www.facebook.com/notes/example-store/registration-guide/1000000000000000");
                        mActivity.startActivity(intent);
                    }
                }
            });

            // gotoAccount is a PreOrderActivity method, so this relies on the same cast as the
            // rest of the header.
            headerViewHolder.tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseActivity.isActivityAlive(mActivity)) {
                        ((PreOrderActivity) mActivity).gotoAccount();
                    }
                }
            });

            // The header runs initView after its progress text is set. initView only changes
            // visibility for those views, so the order leaves the text intact.
            initView(headerViewHolder.buyBtn,
                    headerViewHolder.progressBar,
                    headerViewHolder.tvProgressDesc,
                    headerViewHolder.tvOnWaitDesc,
                    headerViewHolder.tvGoToCartDesc,
                    flashSaleInfo.status,
                    flashSaleInfo.goodsId,
                    flashSaleInfo.verName,
                    flashSaleInfo.goodsImage,
                    flashSaleInfo.hasWaitCnt,
                    flashSaleInfo.insurance,
                    flashSaleInfo.expiretime);
            if (flashSaleInfo.insurance == null || TextUtils.isEmpty(flashSaleInfo.insurance
                    .goods_id)) {
                headerViewHolder.layoutInsuranceGroup.setVisibility(View.INVISIBLE);
                headerViewHolder.tvDesc.setVisibility(View.INVISIBLE);
            } else {
                headerViewHolder.tvMiProtect.setText(flashSaleInfo.insurance.title);
                headerViewHolder.tvDesc.setText(flashSaleInfo.insurance.mo_desc);
                headerViewHolder.layoutInsuranceGroup.setVisibility(View.VISIBLE);
                headerViewHolder.tvDesc.setVisibility(View.VISIBLE);

                headerViewHolder.cbMiProtect.setChecked(flashSaleInfo.insurance.isCheckInsurance);
            }
        } else if (holder instanceof FooterViewHolder) {
            // A new two-column grid manager and a new footer adapter are created on each bind, so
            // the recommendations reflect mRecommandData as it is at that moment.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.rcyRecommended.setLayoutManager(new GridLayoutManager(mActivity, 2));
            FlashSaleProductListFooterAdapter adapter = new FlashSaleProductListFooterAdapter(mActivity, mPreOrderFragment);
            adapter.setData(mRecommandData);
            footerViewHolder.rcyRecommended.setAdapter(adapter);
        }
    }

    /**
     * Returns without touching any view when the activity is gone. Otherwise it maps status to
     * which of the progress, wait-list and go-to-cart descriptions show, and to the button's
     * background, text and clickability. A status outside 1 to 7 matches no case, so the views
     * keep whatever they showed before.
     */
    private void initView(CamphorTextView buyBtn,
                          ProgressBar progressBar,
                          CamphorTextView tvProgressDesc,
                          CamphorTextView tvOnWaitDesc,
                          CamphorTextView tvGoToCartDesc,
                          int status,
                          String goodsId,
                          String verName,
                          String goodsImage,
                          boolean hasWaitCnt,
                          Insurance insurance,
                          long endTime) {
        if (!BaseActivity.isActivityAlive(mActivity)) {
            return;
        }
        PreOrderActivity activity = (PreOrderActivity) mActivity;
        // each status picks its own description views, button background, text and clickability
        switch (status) {
            case 1: {
                setStatusDescView(progressBar, tvProgressDesc, tvOnWaitDesc, tvGoToCartDesc, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_active_bg, activity.getString(ShopResourceIds.flash_sale_join_wait_list), true, status, goodsId, verName, goodsImage, hasWaitCnt, insurance);
                break;
            }
            case 2: {
                setStatusDescView(progressBar, tvProgressDesc, tvOnWaitDesc, tvGoToCartDesc, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_on_wait_bg, activity.getString(ShopResourceIds.flash_sale_on_wait_list), false, status, goodsId, verName, goodsImage, hasWaitCnt, insurance);
                break;
            }
            case 3: {
                // Status 3 prefixes the cart description with the item's expiretime, formatted by
                // TimeUtils.formatDuration.
                tvGoToCartDesc.setText(mActivity.getString(ShopResourceIds.flash_sale_cart_expire_prefix) + " " + TimeUtils.formatDuration(endTime));
                setStatusDescView(progressBar, tvProgressDesc, tvOnWaitDesc, tvGoToCartDesc, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_active_bg, activity.getString(ShopResourceIds.flash_sale_go_to_cart), true, status, goodsId, verName, goodsImage, hasWaitCnt, insurance);
                break;
            }
            case 4: {
                setStatusDescView(progressBar, tvProgressDesc, tvOnWaitDesc, tvGoToCartDesc, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_disabled_bg, activity.getString(ShopResourceIds.flash_sale_status_4_text), false, status, goodsId, verName, goodsImage, hasWaitCnt, insurance);
                break;
            }
            case 5: {
                setStatusDescView(progressBar, tvProgressDesc, tvOnWaitDesc, tvGoToCartDesc, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_disabled_bg, activity.getString(ShopResourceIds.flash_sale_status_5_text), false, status, goodsId, verName, goodsImage, hasWaitCnt, insurance);
                break;
            }
            case 6: {
                setStatusDescView(progressBar, tvProgressDesc, tvOnWaitDesc, tvGoToCartDesc, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                // Countdown until the sale starts, clamped at zero. A start of 10000 and a server
                // time of 4000 give 6000, while a server time past the start gives 0.
                long leftTime = activity.pbStartTime - activity.mServerTime;
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_disabled_bg, String.format(activity.getString(ShopResourceIds.flash_sale_start_countdown), TimeUtils.formatDuration(leftTime > 0 ? leftTime : 0) + ""), false, status, goodsId, verName, goodsImage, hasWaitCnt, insurance);
                break;
            }
            case 7: {
                setStatusDescView(progressBar, tvProgressDesc, tvOnWaitDesc, tvGoToCartDesc, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_active_bg, activity.getString(ShopResourceIds.flash_sale_buy_now), true, status, goodsId, verName, goodsImage, hasWaitCnt, insurance);
                break;
            }
        }
    }

    /**
     * The progress bar and its text always share one visibility. For every status handled in
     * initView, exactly one of the three description groups is VISIBLE.
     */
    private void setStatusDescView(ProgressBar progressBar,
                                   CamphorTextView tvProgressDesc,
                                   CamphorTextView tvOnWaitDesc,
                                   CamphorTextView tvGoToCartDesc,
                                   int progressViewVisiblity,
                                   int waitListViewVisiblity,
                                   int gotoCartViewVisiblity) {
        progressBar.setVisibility(progressViewVisiblity);
        tvProgressDesc.setVisibility(progressViewVisiblity);
        tvOnWaitDesc.setVisibility(waitListViewVisiblity);
        tvGoToCartDesc.setVisibility(gotoCartViewVisiblity);
    }

    /**
     * Only statuses 1, 3 and 7 pass isClickable as true, and the click handler acts on exactly
     * those three: join the wait list, go to the cart, or buy now.
     */
    private void setBtnStatus(CamphorTextView buyBtn,
                              int resBg,
                              String text,
                              boolean isClickable,
                              int status,
                              final String goodsId,
                              final String verName,
                              final String goodsImage,
                              final boolean hasWaitCnt,
                              final Insurance insurance) {
        buyBtn.setBackgroundResource(resBg);
        buyBtn.setText(text);
        // Status 2, the on-wait-list state, gets grey text on its own background; every other
        // status uses white.
        if (2 == status) {
            buyBtn.setTextColor(Color.parseColor("#B0B0B0"));
        } else {
            buyBtn.setTextColor(Color.WHITE);
        }
        // setClickable(false) turns off click handling for the disabled states, and a listener is
        // attached only in the clickable ones.
        buyBtn.setClickable(isClickable);
        if (isClickable) {
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (status) {
                        case 1: {
                            flashSaleBtnClickListener.joinWaitList(goodsId);
                            break;
                        }
                        case 3: {
                            flashSaleBtnClickListener.goToCart(goodsId);
                            break;
                        }
                        case 7: {
                            // buyNow receives the device clock at the moment of the tap.
                            long cur = System.currentTimeMillis();
                            flashSaleBtnClickListener.buyNow(goodsId, verName, goodsImage, hasWaitCnt, insurance, cur);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Attaches the insurance checkbox and help icon behaviour for one item. It sets new listeners
     * on each call, so they capture the item currently bound.
     */
    private void protectCheckClick(VercatDatum flashSaleInfo, CheckBox cbMiProtect, ImageView btnQuestion) {
        // Returning true consumes every touch, so the checkbox never toggles itself. Its state
        // changes only through the code below, when the finger is released.
        cbMiProtect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Unchecking happens at once and clears the flag on the item. Checking
                    // requires confirming the policy dialog first.
                    if (cbMiProtect.isChecked()) {
                        flashSaleInfo.insurance.isCheckInsurance = false;
                        cbMiProtect.setChecked(false);
                    } else {
                        if (flashSaleInfo != null && flashSaleInfo.insurance != null) {
                            final String title = flashSaleInfo.insurance.mTitle;
                            final String content = flashSaleInfo.insurance.moPolicyDesc;
                            Dialog dialog = new FlashSaleProtectDialog
                                    .Builder(mActivity)
                                    .setTitle(title)
                                    .setMessage(content)
                                    .setNegativeButton(mActivity
                                            .getString(ShopResourceIds.protect_dialog_negative), null)
                                    .setPositiveButton(mActivity
                                                    .getString(ShopResourceIds.protect_dialog_positive),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int i) {
                                                    // Only the positive button sets the box and the flag
                                                    // and reports the insurance goods id. The negative
                                                    // button has no listener and leaves both unchanged.
                                                    if (flashSaleBtnClickListener != null && flashSaleInfo.insurance != null) {
                                                        cbMiProtect.setChecked(true);
                                                        flashSaleInfo.insurance.isCheckInsurance = true;
                                                        flashSaleBtnClickListener.onProtectClicked(flashSaleInfo.insurance.goods_id);
                                                    }
                                                }
                                            })
                                    .create();
                            // A BadTokenException from show, which is thrown when the window can
                            // no longer host a dialog, is swallowed, so the tap does nothing
                            // instead of crashing.
                            if (dialog != null) {
                                try {
                                    dialog.show();
                                } catch (WindowManager.BadTokenException ignored) {}
                            }
                        }
                    }
                }
                return true;
            }
        });

        // The help icon opens the insurance page from mo_link in the web screen. With no
        // insurance, the tap does nothing.
        btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flashSaleInfo.insurance == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("url", flashSaleInfo.insurance.mo_link);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * A footer adds one position, while a header adds none because it shows data item 0. A data
     * size of 3 gives 3 with only a header and 4 with a footer.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return data.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return data.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return data.size();
        } else {
            return data.size() + 1;
        }
    }

    /**
     * Implemented by the fragment given to the constructor. setBtnStatus calls joinWaitList,
     * goToCart and buyNow, and protectCheckClick calls onProtectClicked.
     */
    public interface FlashSaleBtnClickListener {
        void joinWaitList(String goodsId);
        void goToCart(String goodsId);
        void cancelWaitList(String goodId);
        void buyNow(String goodsId, String title, String goodsImage, boolean hasWaitCnt, Insurance insurance,long cur);
        void onProtectClicked(String goodsId);
    }

    /**
     * Product row holder. Its package-private fields are filled by ButterKnife.bind through the
     * generated binding class for this holder.
     */
    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView swImg;
        CamphorTextView tvTitle;
        CamphorTextView tvPrice;
        CheckBox cbMiProtect;
        CamphorTextView tvMiProtect;
        ImageView btnQuestion;
        CamphorTextView tvDesc;
        ProgressBar progressBar;
        CamphorTextView tvProgressDesc;
        CamphorTextView buyBtn;
        LinearLayout layoutRoot;
        LinearLayout layoutInsuranceGroup;
        CamphorTextView tvOnWaitDesc;
        CamphorTextView tvGoToCartDesc;

        FlashSaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder. It carries the row fields plus header-only views, all assigned by its
     * generated binding.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView swImg;
        CamphorTextView tvTitle;
        CamphorTextView tvPrice;
        CheckBox cbMiProtect;
        CamphorTextView tvMiProtect;
        ImageView btnQuestion;
        CamphorTextView tvDesc;
        ProgressBar progressBar;
        CamphorTextView tvProgressDesc;
        CamphorTextView buyBtn;
        LinearLayout layoutRoot;
        CamphorTextView tvDeviceList;
        CamphorTextView tvGuideline;
        LinearLayout layoutTop;
        CamphorTextView tvProductName;
        CamphorTextView tvStartTime;
        CamphorTextView tvShippingTime;
        CamphorTextView tvDeliverTo;
        CamphorTextView tvSign;
        LinearLayout signLayout;
        LinearLayout layoutInsuranceGroup;
        CamphorTextView tvOnWaitDesc;
        CamphorTextView tvGoToCartDesc;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder with a title and the nested recommendation list.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        CamphorTextView tvTitle;
        RecyclerView rcyRecommended;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
