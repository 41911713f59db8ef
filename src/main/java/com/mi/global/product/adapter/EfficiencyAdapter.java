/*
 * Renders a feed of layout rows, each shown by a view holder picked by a numeric type from 40 to
 * 51. onCreateDefViewHolder builds holders from the row's view type. onBindViewHolder reads the
 * item type of the row's first child and hands the row, the payloads and the shared
 * ExposureTracker to the matching holder. Type 46 reuses one footer view supplied through
 * setFooterView and sizes it to the list's height. The position of the last bound type-44 row is
 * kept for callers.
 */
package com.mi.global.product.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.selreto.SlideFeedView;

import commonres.DimenRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.viewholder.EfficiencyBannerBigViewHolder;
import com.mi.global.product.viewholder.EfficiencyBannerViewHolder;
import com.mi.global.product.viewholder.EfficiencyDailyPickViewHolder;
import com.mi.global.product.viewholder.EfficiencyEventViewHolder;
import com.mi.global.product.viewholder.EfficiencyMenuViewHolder;
import com.mi.global.product.viewholder.EfficiencyMultipleSpuViewHolder;
import com.mi.global.product.viewholder.EfficiencyNewProductsViewHolder;
import com.mi.global.product.viewholder.EfficiencyOfficialIntrosViewHolder;
import com.mi.global.product.viewholder.EfficiencyRecommendTitleHolder;
import com.mi.global.product.viewholder.EfficiencySpuCustomViewHolder;
import com.mi.global.product.viewholder.EfficiencyUnknownHolder;
import com.mi.global.product.viewholder.EfficiencyWeekViewHolder;
import com.mi.global.shopcomponents.util.DisplayUtils;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;

import element.ExposureTracker;

import app.ui.ViewStyles;

import java.util.List;

import productres.LayoutRes;

import com.mi.dvideo.ScreenUtils;

/**
 * The view type a row gets at creation must equal its first child's item type at binding.
 * onBindViewHolder casts the holder to the class created for that number.
 */
public class EfficiencyAdapter extends BaseMultiItemQuickAdapter<ComponentInfo.Layouts, BaseViewHolder> {


    /**
     * Set once in the constructor and passed unchanged to every holder bind call below.
     */
    private ExposureTracker listener;
    /**
     * The single footer reused for type-46 rows. It must be set before such a row is created,
     * since the creation code calls methods on it without a null check.
     */
    private SlideFeedView footerView;
    /**
     * Stays -1 until a type-44 row is bound, then holds the position of the most recently bound
     * one. setNewData does not reset it.
     */
    private int dailyPickPosition = -1;

    public int getDailyPickPosition() {
        return dailyPickPosition;
    }

    /**
     * Passes null to the base adapter, so the list starts without rows until setNewData supplies
     * them.
     */
    public EfficiencyAdapter( ExposureTracker listener) {
        super(null);
        this.listener = listener;
    }

    @Override
    public void setNewData(List<ComponentInfo.Layouts> data) {
        super.setNewData(data);
    }

    /**
     * Left empty because all row-specific binding happens in onBindViewHolder after the base class
     * call.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ComponentInfo.Layouts item) {
    }

    /**
     * Base binding runs first. The row is then routed by its first child's item type, with the
     * payload list passed through unchanged.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A null row, null or empty children, or a null first child skips the extra binding,
        // leaving only the base binding. For example, a row with an empty children list keeps its
        // inflated layout unfilled.
        if (getData().get(position)!= null && getData().get(position).getChildren() != null
                && !getData().get(position).getChildren().isEmpty()
                && getData().get(position).getChildren().get(0) != null) {

            // Item types without a case here, such as 46 or anything outside 40 to 51, get no
            // extra binding.
            switch (getData().get(position).getChildren().get(0).getItemType()) {
                case 40:
                    ((EfficiencyBannerViewHolder) holder).bindComponent(holder, listener, getData().get(position), payloads);
                    break;
                case 41:
                    ((EfficiencyBannerBigViewHolder) holder).bindSlide(holder, listener, getData().get(position), payloads);
                    break;
                case 42:
                    ((EfficiencyMenuViewHolder) holder).bindLayouts(holder, listener, getData().get(position), payloads);
                    break;
                case 43:
                    ((EfficiencyWeekViewHolder) holder).bindLayouts(holder, listener, getData().get(position), payloads);
                    break;
                // Whichever daily-pick row is bound last wins. With such rows at 3 and 9, binding
                // 3 after 9 leaves the value at 3.
                case 44:
                    //如果当前item有dailypick组件，则记录dailypick的位置
                    dailyPickPosition = position;
                    ((EfficiencyDailyPickViewHolder) holder).bindLayouts(holder, listener, getData().get(position), payloads);
                    break;
                case 45:
                    ((EfficiencyOfficialIntrosViewHolder) holder).bindComponent(holder, listener, getData().get(position), payloads);
                    break;
                case 47:
                    ((EfficiencyEventViewHolder) holder).bindLayouts(holder, listener, getData().get(position), payloads);
                    break;
                case 48:
                    ((EfficiencyNewProductsViewHolder) holder).bindComponent(holder, listener, getData().get(position), payloads);
                    break;
                case 49:
                    ((EfficiencyRecommendTitleHolder) holder).bindTitle(holder, listener, getData().get(position), payloads);
                    break;
                case 50:
                    ((EfficiencySpuCustomViewHolder) holder).bindComponent(holder, listener, getData().get(position), payloads);
                    break;
                case 51:
                    ((EfficiencyMultipleSpuViewHolder) holder).bindLayouts(holder, listener, getData().get(position), payloads);
                    break;
            }
        }
    }

    public void setFooterView(SlideFeedView view) {
        this.footerView = view;
    }

    /**
     * Inflates the layout for the view type into its holder without attaching it to the parent.
     * Any number not listed falls to the unknown holder.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 40:
                return new EfficiencyBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_banner, parent, false));
            case 41:
                return new EfficiencyBannerBigViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_banner_big, parent, false));
            case 42:
                return new EfficiencyMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_menu, parent, false));
            case 43:
                return new EfficiencyWeekViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_week, parent, false));
            case 44:
                return new EfficiencyDailyPickViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_daily_pick, parent, false));
            case 45:
                return new EfficiencyOfficialIntrosViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_official_intros, parent, false));
            case 46:
                // A view can have only one parent, so the footer is detached from any earlier
                // parent before it is handed out again.
                if(footerView!=null&&footerView.getParent()!=null){
                    ((ViewGroup)footerView.getParent()).removeView(footerView);
                }
                // A measured height of zero means the list has not been laid out yet. The height
                // is then computed in a posted runnable from the screen height and two offsets
                // instead.
                if(getRecyclerView().getMeasuredHeight()==0){
                    getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {
                            footerView.setViewHeight(DisplayUtils.INSTANCE.getScreenSize(footerView.getContext()).y
                                    - ViewStyles.dimenToPx(parent.getContext(), DimenRes.footer_offset)
                                    - ViewStyles.dimenToPx(parent.getContext(), DimenRes.footer_offset_extra));
                        }
                    });
                } else {
                    // Measured case: list height minus the status bar and one offset. For example,
                    // a 2000 px list, an 80 px status bar and a 120 px offset give 1800 px.
                    footerView.setViewHeight(getRecyclerView().getMeasuredHeight()
                            - ScreenUtils.INSTANCE.getStatusBarHeight(parent.getContext())
                            - ViewStyles.dimenToPx(parent.getContext(), DimenRes.footer_offset));
                }
                // Reads the footer's height as it stands now. In the posted branch the runnable
                // has not run yet, so this uses the height the footer already had.
                footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, footerView.getViewHeight()));
                // Wrapped in a plain base holder; onBindViewHolder has no case for type 46, so it
                // never casts this one.
                return createBaseViewHolder(footerView);
            case 48:
                return new EfficiencyNewProductsViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_new_products, parent, false));
            case 49:
                return new EfficiencyRecommendTitleHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_recommend_title, parent, false));
            case 47:
                return new EfficiencyEventViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_event, parent, false));
            case 50:
                return new EfficiencySpuCustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_spu_custom, parent, false));
            case 51:
                return new EfficiencyMultipleSpuViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_multiple_spu, parent, false));
            // Also reached for any view type the data carries outside 40 to 51.
            default:
                return new EfficiencyUnknownHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.efficiency_unknown, parent, false));
        }
    }

}
