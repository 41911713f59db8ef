/*
 * Feeds a RecyclerView of flash-sale product versions. Each item in data becomes a row whose
 * image, name, price, insurance option and buy button follow the item's status code, and an
 * optional header view and footer view change how positions map to rows. getItemCount and
 * getItemViewType decide the row layout, onCreateViewHolder picks the holder for each type, and
 * onBindViewHolder fills it. Binding goes through initView, setStatusDescView and setBtnStatus for
 * the status-driven parts, and through protectCheckClick for the insurance checkbox. Button
 * presses and a confirmed insurance choice reach the fragment given to the constructor through
 * FlashSaleBtnClickListener. The activity must be a FlashSaleActivity, because header binding and
 * initView cast to it for start time, server time and shipping data.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.util.TimeUtils;
import com.xiaomi.elementcell.font.CamphorTextView;

import gif.ImageLoader;

import java.util.ArrayList;

import account.AccountManager;

public class FlashSaleProductListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * View type codes returned by getItemViewType. onCreateViewHolder honours TYPE_HEADER and
     * TYPE_FOOTER only while the matching view is set; otherwise it inflates a normal row.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    /**
     * Source items for the rows, owned by the adapter and refilled by setData and addData. When a
     * header view is set, the header row shows data[0] rather than an extra item.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.VercatDatum> data = new ArrayList<>();
    /**
     * Recommended goods handed to the footer's nested adapter; a new list given to
     * setRecommandData takes effect the next time the footer row is bound.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> mRecommandData = new ArrayList<>();
    private Activity mActivity;
    private String mProductName;
    private String mGuideLineLink;
    private FlashSaleFragment mFlashSaleFragment;
    /**
     * Single header and footer view instances. A non-null value enables that row, and the same
     * view object is wrapped each time its holder is created.
     */
    private View mHeaderView;
    private View mFooterView;
    private FlashSaleBtnClickListener flashSaleBtnClickListener;

    /**
     * The fragment serves both as the footer adapter's argument and as the button listener, so
     * FlashSaleFragment has to implement FlashSaleBtnClickListener.
     */
    public FlashSaleProductListAdapter(Activity activity, String productName, FlashSaleFragment flashSaleFragment, String guideLineLink) {
        this.mActivity = activity;
        this.mProductName = productName;
        this.mFlashSaleFragment = flashSaleFragment;
        this.flashSaleBtnClickListener = flashSaleFragment;
        this.mGuideLineLink = guideLineLink;
    }

    /**
     * Header and footer holders wrap the stored views instead of inflating. Every other case,
     * including a header or footer type whose view is unset, inflates flash_sale_product_list_item
     * as a normal row.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mFooterView);
        }
        View convertView = LayoutInflater.from(mActivity).inflate(LayoutIds.flash_sale_product_list_item, parent, false);
        return new FlashSaleViewHolder(convertView);
    }

    /**
     * Normal and header rows both read data.get(position) directly. With a header, the header
     * shows data[0] and the row at position p shows data[p]. The footer is the only row with no
     * data item.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof FlashSaleViewHolder) {
            final FlashSaleOpenBuyInfoResult.VercatDatum flashSaleInfo = data.get(position);
            FlashSaleViewHolder viewHolder = (FlashSaleViewHolder) holder;
            Object tagObject = viewHolder.swImg.getTag();
            // The image URL is kept as the view's tag, so a recycled view that already shows this
            // URL is not reloaded, while a fresh view with no tag always loads. For example,
            // rebinding the same item after notifyDataSetChanged skips ImageLoader.load.
            if (tagObject == null || !tagObject.equals(flashSaleInfo.goodsImage)) {
                ImageLoader.load(flashSaleInfo.goodsImage, viewHolder.swImg);
            }
            viewHolder.swImg.setTag(flashSaleInfo.goodsImage);
            viewHolder.tvTitle.setText(flashSaleInfo.verName);
            viewHolder.tvPrice.setText(flashSaleInfo.price);
            // Sets the button, progress and status-description views from the item's status. It
            // returns without changes if the activity is gone.
            initView(viewHolder.buyBtn, viewHolder.progressBar, viewHolder.tvProgressDesc,viewHolder.tvOnWaitDesc,viewHolder.tvGoToCartDesc, flashSaleInfo.status, flashSaleInfo.goodsId, flashSaleInfo.verName, flashSaleInfo.goodsImage, flashSaleInfo.hasWaitCnt, flashSaleInfo.insurance, flashSaleInfo.expiretime);
            viewHolder.progressBar.setProgress(flashSaleInfo.progress);
            // The progress text and checkbox handlers need the activity for strings and dialogs,
            // so they are skipped once it is gone. For example, progress 45 gives "45% " followed
            // by the flash_sale_progress_suffix string.
            if (mActivity != null && BaseActivity.isActivityAlive(mActivity)) {
                viewHolder.tvProgressDesc.setText(flashSaleInfo.progress + "% " + mActivity.getString(ShopResourceIds.flash_sale_progress_suffix));
                protectCheckClick(flashSaleInfo, viewHolder.cbMiProtect, viewHolder.btnQuestion);
            }
            // The insurance block shows only when the item carries an insurance goods id.
            // INVISIBLE rather than GONE keeps the block's space in the layout.
            if (flashSaleInfo.insurance != null && !TextUtils.isEmpty(flashSaleInfo.insurance.goods_id)) {
                viewHolder.tvMiProtect.setText(flashSaleInfo.insurance.title);
                viewHolder.tvDesc.setText(flashSaleInfo.insurance.mo_desc);
                viewHolder.layoutInsuranceGroup.setVisibility(View.VISIBLE);
                viewHolder.tvDesc.setVisibility(View.VISIBLE);
                // The checkbox is restored from the item's stored flag, because the holder may
                // have shown another item before.
                viewHolder.cbMiProtect.setChecked(flashSaleInfo.insurance.isCheckInsurance);
            } else {
                viewHolder.layoutInsuranceGroup.setVisibility(View.INVISIBLE);
                viewHolder.tvDesc.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof HeaderViewHolder) {
            // The header row binds data[position], which is data[0]. It then adds header-only text
            // and links to the same product, price, progress and insurance views a normal row has.
            final FlashSaleOpenBuyInfoResult.VercatDatum flashSaleInfo = data.get(position);
            HeaderViewHolder viewHolder = ((HeaderViewHolder) holder);
            Object tagObject = viewHolder.swImg.getTag();
            if (tagObject == null || !tagObject.equals(flashSaleInfo.goodsImage)) {
                ImageLoader.load(flashSaleInfo.goodsImage, viewHolder.swImg);
            }
            viewHolder.swImg.setTag(flashSaleInfo.goodsImage);
            viewHolder.tvTitle.setText(flashSaleInfo.verName);
            viewHolder.tvPrice.setText(flashSaleInfo.price);
            viewHolder.tvProductName.setText(mProductName);
            viewHolder.progressBar.setProgress(flashSaleInfo.progress);

            // Besides a live activity, this needs mFlashSaleData.config, which supplies the
            // start-time text and, when non-empty, the shipping notice. Without config, neither
            // the progress text nor the insurance checkbox handlers are set.
            if (mActivity != null && BaseActivity.isActivityAlive(mActivity) && ((FlashSaleActivity) mActivity).mFlashSaleData.config != null) {
                viewHolder.tvStartTime.setText(((FlashSaleActivity) mActivity).mFlashSaleData.config.pbStartTimeStr);
                if (!TextUtils.isEmpty(((FlashSaleActivity) mActivity).mFlashSaleData.config.shippingNotice)) {
                    viewHolder.tvShippingTime.setText(((FlashSaleActivity) mActivity).mFlashSaleData.config.shippingNotice);
                    viewHolder.tvShippingTime.setVisibility(View.VISIBLE);
                }
                viewHolder.tvProgressDesc.setText(flashSaleInfo.progress + "% " + mActivity.getString(ShopResourceIds.flash_sale_progress_suffix));
                protectCheckClick(flashSaleInfo, viewHolder.cbMiProtect, viewHolder.btnQuestion);
            }

            // The sign-in prompt shows only for a signed-out user and is checked again on every
            // bind.
            if (AccountManager.getInstance().isLoggedIn()) {
                viewHolder.signLayout.setVisibility(View.GONE);
            } else {
                viewHolder.signLayout.setVisibility(View.VISIBLE);
            }

            // These listeners are set again on each bind and replace earlier ones. Each checks
            // that the activity is alive before acting.
            viewHolder.tvDeviceList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseActivity.isActivityAlive(mActivity)) {
                        mActivity.onBackPressed();
                    }
                }
            });

            viewHolder.tvGuideline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No page opens when the guideline link is empty.
                    if (BaseActivity.isActivityAlive(mActivity) && !TextUtils.isEmpty(mGuideLineLink)) {
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("url", mGuideLineLink);
                        mActivity.startActivity(intent);
                    }
                }
            });

            viewHolder.tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseActivity.isActivityAlive(mActivity)) {
                        ((FlashSaleActivity) mActivity).gotoAccount();
                    }
                }
            });
            initView(viewHolder.buyBtn, viewHolder.progressBar, viewHolder.tvProgressDesc,viewHolder.tvOnWaitDesc, viewHolder.tvGoToCartDesc, flashSaleInfo.status, flashSaleInfo.goodsId, flashSaleInfo.verName, flashSaleInfo.goodsImage, flashSaleInfo.hasWaitCnt, flashSaleInfo.insurance, flashSaleInfo.expiretime);
            if (flashSaleInfo.insurance != null && !TextUtils.isEmpty(flashSaleInfo.insurance.goods_id)) {
                viewHolder.tvMiProtect.setText(flashSaleInfo.insurance.title);
                viewHolder.tvDesc.setText(flashSaleInfo.insurance.mo_desc);
                viewHolder.layoutInsuranceGroup.setVisibility(View.VISIBLE);
                viewHolder.tvDesc.setVisibility(View.VISIBLE);
                viewHolder.cbMiProtect.setChecked(flashSaleInfo.insurance.isCheckInsurance);
            } else {
                viewHolder.layoutInsuranceGroup.setVisibility(View.INVISIBLE);
                viewHolder.tvDesc.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = ((FooterViewHolder) holder);
            // A fresh two-column grid and a fresh footer adapter are created on every footer bind,
            // so the recommended list is rebuilt from mRecommandData each time.
            viewHolder.rcyRecommended.setLayoutManager(new GridLayoutManager(mActivity, 2));
            FlashSaleProductListFooterAdapter adapter = new FlashSaleProductListFooterAdapter(mActivity, mFlashSaleFragment);
            adapter.setData(mRecommandData);
            viewHolder.rcyRecommended.setAdapter(adapter);
        }
    }

    /**
     * Wires the insurance checkbox and its help icon for one item. The touch listener returns true
     * for every event, which consumes the touch, so a touch never toggles the checkbox on its own
     * and its state changes only in this code. On release, a checked box is cleared together with
     * the item's isCheckInsurance. An unchecked box stays unchecked and opens a confirmation
     * dialog built from the insurance's mTitle and moPolicyDesc.
     */
    private void protectCheckClick(final FlashSaleOpenBuyInfoResult.VercatDatum flashSaleInfo, final CheckBox cbMiProtect, final ImageView btnQuestion) {
        cbMiProtect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (cbMiProtect.isChecked()) {
                        flashSaleInfo.insurance.isCheckInsurance = false;
                        cbMiProtect.setChecked(false);
                    } else {
                        if (flashSaleInfo != null && flashSaleInfo.insurance != null) {
                            String title = flashSaleInfo.insurance.mTitle;
                            String message = flashSaleInfo.insurance.moPolicyDesc;
                            // Cancel has no listener and only dismisses. Only the confirm button
                            // checks the box, sets the flag and reports the insurance goods id
                            // through onProtectClicked, and it does so only while a listener
                            // exists and the insurance is still present.
                            FlashSaleProtectDialog.Builder builder = new FlashSaleProtectDialog.Builder(mActivity).
                                    setTitle(title).
                                    setMessage(message).
                                    setNegativeButton(mActivity.getString(ShopResourceIds.cancel), null).
                                    setPositiveButton(mActivity.getString(ShopResourceIds.flash_sale_protect_confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (flashSaleBtnClickListener != null && flashSaleInfo.insurance != null) {
                                                cbMiProtect.setChecked(true);
                                                flashSaleInfo.insurance.isCheckInsurance = true;
                                                flashSaleBtnClickListener.onProtectClicked(flashSaleInfo.insurance.goods_id);
                                            }
                                        }
                                    });
                            Dialog dialog = builder.create();
                            if (dialog != null) {
                                // Showing can throw BadTokenException when the activity's window
                                // is no longer valid. The exception is dropped and the dialog does
                                // not appear.
                                try {
                                    dialog.show();
                                } catch (WindowManager.BadTokenException e) {
                                }
                            }
                        }
                    }
                }
                return true;
            }
        });
        // The help icon opens the insurance's mo_link in WebActivity; with no insurance it does
        // nothing.
        btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * With neither header nor footer, every row is normal. Otherwise position 0 is the header when
     * data is non-empty, and the last position is the footer. The header check comes first, so
     * with one item plus a footer, position 0 is the header and 1 is the footer; with empty data,
     * the only row is the footer. These types are returned even when only one of the two views is
     * set, and onCreateViewHolder then falls back to a normal row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && !data.isEmpty()) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Only the footer adds a row; the header reuses data[0]'s position and never changes the
     * count. For example, 3 items with both views give 4 rows, and with only a header they give 3.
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
     * Maps the item's status code to which description view shows and how the buy button looks and
     * acts. Statuses 1, 3 and 7 enable the button; 2, 4, 5 and 6 disable it. A status outside 1 to
     * 7 matches no case and leaves the views as an earlier bind set them.
     */
    private void initView(CamphorTextView buyBtn, ProgressBar progressBar, CamphorTextView progressDesc,CamphorTextView onWaitDesc,
                          CamphorTextView tvGoToCartDesc,final int status, final String goodsId,
                          final String productName, final String productIcon, final boolean hasWaitCnt, final FlashSaleOpenBuyInfoResult.Insurance insurance, final long expireTime) {
        if (!BaseActivity.isActivityAlive(mActivity)) {
            return;
        }
        // The cast requires the hosting activity to be a FlashSaleActivity.
        FlashSaleActivity flashSaleActivity = (FlashSaleActivity) mActivity;
        switch (status) {
            //可加入预约列表
            case 1:
                setStatusDescView(progressBar, progressDesc,onWaitDesc,tvGoToCartDesc,View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_enabled_bg, flashSaleActivity.getString(ShopResourceIds.flash_sale_join_wait_list), true, status, goodsId, productName, productIcon, hasWaitCnt, insurance);
                break;
            //显示预约说明，按钮不可点
            case 2:
                setStatusDescView(progressBar, progressDesc,onWaitDesc,tvGoToCartDesc,View.INVISIBLE,View.VISIBLE,View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_joined_bg, flashSaleActivity.getString(ShopResourceIds.flash_sale_joined_wait_list), false, status, goodsId, productName, productIcon, hasWaitCnt, insurance);
                break;
            //显示购物车过期时间，可去购物车
            case 3:
                // The cart text is set before it is made visible. It joins the
                // flash_sale_cart_expire_prefix string and TimeUtils.formatDuration(expireTime)
                // with one space.
                tvGoToCartDesc.setText(mActivity.getString(ShopResourceIds.flash_sale_cart_expire_prefix) +" "+ TimeUtils.formatDuration(expireTime));
                setStatusDescView(progressBar, progressDesc,onWaitDesc,tvGoToCartDesc,View.INVISIBLE,View.INVISIBLE,View.VISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_enabled_bg, flashSaleActivity.getString(ShopResourceIds.flash_sale_go_to_cart), true, status, goodsId, productName, productIcon, hasWaitCnt, insurance);
                break;
            //按钮不可点
            case 4:
                setStatusDescView(progressBar, progressDesc,onWaitDesc,tvGoToCartDesc,View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_disabled_bg, flashSaleActivity.getString(ShopResourceIds.flash_sale_not_joined_wait_list), false, status, goodsId, productName, productIcon, hasWaitCnt, insurance);
                break;
            //按钮不可点
            case 5:
                setStatusDescView(progressBar, progressDesc,onWaitDesc,tvGoToCartDesc,View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_disabled_bg, flashSaleActivity.getString(ShopResourceIds.flash_sale_wait_list_cancelled), false, status, goodsId, productName, productIcon, hasWaitCnt, insurance);
                break;
            //距离抢购开始还有。。。不可用
            case 6:
                setStatusDescView(progressBar, progressDesc,onWaitDesc,tvGoToCartDesc,View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
                // Remaining time is the activity's sale start minus its server time. A start
                // already reached gives zero or a negative distance, which is clamped to 0 before
                // it is formatted into the countdown text.
                long distance = flashSaleActivity.pbStartTime - flashSaleActivity.mServerTime;
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_disabled_bg, String.format(flashSaleActivity.getString(ShopResourceIds.flash_sale_start_countdown), TimeUtils.formatDuration(distance <= 0?0:distance) + ""), false, status, goodsId, productName, productIcon, hasWaitCnt, insurance);
                break;
            //抢购开始了
            case 7:
                setStatusDescView(progressBar, progressDesc,onWaitDesc,tvGoToCartDesc,View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
                setBtnStatus(buyBtn, DrawableIds.flash_sale_btn_enabled_bg, flashSaleActivity.getString(ShopResourceIds.flash_sale_buy_now), true, status, goodsId, productName, productIcon, hasWaitCnt, insurance);
                break;
        }
    }

    /**
     * The progress bar and its text always share one visibility. Callers show exactly one of three
     * groups: progress for statuses 1 and 4 to 7, the wait-list note for 2, and the cart-expiry
     * note for 3.
     */
    private void setStatusDescView(ProgressBar progressBar, CamphorTextView progressDesc,CamphorTextView onWaitDesc,CamphorTextView tvGoToCartDesc,int progressVisibill,int onWaitVisibill,int goCartVisibill) {
        progressBar.setVisibility(progressVisibill);
        progressDesc.setVisibility(progressVisibill);
        onWaitDesc.setVisibility(onWaitVisibill);
        tvGoToCartDesc.setVisibility(goCartVisibill);
    }

    /**
     * Applies the background, label and clickability, then gray text for status 2 and white text
     * otherwise. A click listener is attached only when the button is enabled, and its switch
     * handles exactly the enabled statuses 1, 3 and 7. For a disabled button, setClickable(false)
     * stops touches from triggering any listener left from an earlier bind of a recycled row.
     */
    private void setBtnStatus(CamphorTextView buyBtn, int resId, String btnText, boolean isBtnEnable, final int status, final String goodsId, final String productName, final String productIcon, final boolean hasWaitCnt, final FlashSaleOpenBuyInfoResult.Insurance insurance) {
        buyBtn.setBackgroundResource(resId);
        buyBtn.setText(btnText);
        buyBtn.setClickable(isBtnEnable);
        if (2 == status) {
            buyBtn.setTextColor(Color.parseColor("#B0B0B0"));
        } else {
            buyBtn.setTextColor(Color.WHITE);
        }
        if (isBtnEnable) {
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (status) {
                        case 1:
                            flashSaleBtnClickListener.joinWaitList(goodsId);
                            break;
                        case 3:
                            flashSaleBtnClickListener.goToCart(goodsId);
                            break;
                        case 7:
                            // The buy timestamp is the device clock at the moment of the click,
                            // not the server time used for the countdown.
                            long currentTime = System.currentTimeMillis();
                            flashSaleBtnClickListener.buyNow(goodsId, productName, productIcon, hasWaitCnt, insurance, currentTime);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Replaces the contents of the adapter's own list, so adding to or removing from the caller's
     * list later does not change the rows. Null is ignored and leaves the current rows.
     */
    public void setData(ArrayList<FlashSaleOpenBuyInfoResult.VercatDatum> data) {
        if (data == null) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, and null is ignored. It refreshes every row rather than
     * just the new range.
     */
    public void addData(ArrayList<FlashSaleOpenBuyInfoResult.VercatDatum> data) {
        if (data == null) {
            return;
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setRecommandData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommandData) {
        mRecommandData = recommandData;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Setting a header adds no row but changes how position 0 binds, so every row is refreshed.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * Reports the footer as inserted at the last position. The position is computed after the
     * footer is stored, so the count already includes it.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Fields are package-private because the matching _ViewBinding class assigns them directly.
     * ButterKnife.bind finds that class by this holder's class name and fills every field in its
     * constructor.
     */
    static class HeaderViewHolder extends ViewHolder {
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
        CamphorTextView tvGoToCartDesc;
        CamphorTextView tvOnWaitDesc;
        LinearLayout layoutRoot;
        CamphorTextView tvDeviceList;
        CamphorTextView tvGuideline;
        LinearLayout layoutInsuranceGroup;
        LinearLayout layoutTop;
        CamphorTextView tvProductName;
        CamphorTextView tvStartTime;
        CamphorTextView tvShippingTime;
        CamphorTextView tvDeliverTo;
        CamphorTextView tvSign;
        LinearLayout signLayout;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the recommended-goods title and nested list, filled by ButterKnife from the footer
     * view like the other holders.
     */
    static class FooterViewHolder extends ViewHolder {
        CamphorTextView tvTitle;
        RecyclerView rcyRecommended;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A normal product row. Its fields are a subset of the header holder's, without header-only
     * views such as start time, shipping notice and the sign-in prompt.
     */
    static class FlashSaleViewHolder extends ViewHolder {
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
        CamphorTextView tvGoToCartDesc;
        CamphorTextView tvOnWaitDesc;

        LinearLayout layoutRoot;
        LinearLayout layoutInsuranceGroup;

        FlashSaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the actions from the item buttons and the insurance dialog, each keyed by the bound
     * item's goods id. buyNow also gets the item's name, image, wait-count flag, insurance and the
     * click time.
     */
    public interface FlashSaleBtnClickListener {
        /**
         * @param goodsId 加入购物车
         */
        void goToCart(String goodsId);

        /**
         * @param goodsId 加入预约列表
         */
        void joinWaitList(String goodsId);

        /**
         * @param goodsId 取消加入WaitList
         */
        void cancelWaitList(String goodsId);

        /**
         * @param productName 立即购买
         */
        void buyNow(String goodsId, String productName, String productIcon, boolean hasWaitCnt, FlashSaleOpenBuyInfoResult.Insurance insurance, long buyTimestamp);

        /**
         * @param goodsId 购买保险
         */
        void onProtectClicked(String goodsId);
    }

    /**
     * A span that opens its content string as a URL in WebActivity. Leaving updateDrawState empty
     * skips ClickableSpan's default link color and underline, so the spanned text keeps the
     * surrounding style.
     */
    class PrivateClickableSpan extends ClickableSpan {
        private String content;

        PrivateClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
            //不设置链接样式
        }


        /**
         * Does nothing once the activity is gone, since a click can arrive after it has finished.
         */
        @Override
        public void onClick(final View widget) {
            if (!BaseActivity.isActivityAlive(mActivity)) {
                return;
            }
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("url", content);
            mActivity.startActivity(intent);
        }
    }

}
