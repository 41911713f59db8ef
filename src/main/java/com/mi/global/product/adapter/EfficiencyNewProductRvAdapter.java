/*
 * Binds new-product rows: the name, the image, either an energy label or a subtitle, a launch
 * date, and a tracking bean attached to the row for exposure reporting. All binding happens in
 * onBindViewHolder after the base call, with convert left empty. The item is read from getData()
 * by position.
 */
package com.mi.global.product.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bd.DrawableRes;

import app.resources.StringRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.NewProductItemInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;
import com.xiaomi.widget.EfficiencyIconTextView;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import nd.ViewIds;

import localization.LocaleHelper;

import app.ui.AccessibilityHelper;
import app.ui.DateFormatter;

public class EfficiencyNewProductRvAdapter extends BaseQuickAdapter<NewProductItemInfo,BaseViewHolder> {
    private int pageIndex;
    /**
     * The caller supplies layoutResId, and its root must be an ExposureConstraintLayout for the
     * cast at the end of binding.
     */
    public EfficiencyNewProductRvAdapter(int layoutResId, List<NewProductItemInfo> data,int pageIndex) {
        super(layoutResId, data);
        this.pageIndex = pageIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewProductItemInfo item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // Binding is done here, after the base call, rather than in the empty convert.
        super.onBindViewHolder(holder, position, payloads);
        holder.itemView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        EfficiencyIconTextView dateView = holder.getView(ViewIds.tv_new_product_date);
        ConstraintLayout layout = holder.getView(ViewIds.cl_new_product_content);
        ImageView imageView = layout.findViewById(ViewIds.iv_new_product_image);
        TextView textView = layout.findViewById(ViewIds.tv_new_product_title);
        CamphorTextView subTitleTV = layout.findViewById(ViewIds.tv_new_product_sub_title);
        EnergyLabelAndDurabilityLayoutV2 labelAndDurabilityLayoutV2 = layout.findViewById(ViewIds.tv_new_product_energy_version);
        // Both optional views start hidden on each bind, so at most the one branch taken below
        // shows one of them.
        subTitleTV.setVisibility(View.GONE);
        labelAndDurabilityLayoutV2.setVisibility(View.GONE);
        // The position indexes getData() directly, so it must line up with the data list.
        NewProductItemInfo item = getData().get(position);
        //初始化埋点事件
        TrackEventBean trackEvent = new TrackEventBean();
        trackEvent.setB("store");
        // pageIndex + 1 is added before concatenation, so page 0 gives "1_new-product-app"; C1 and
        // index are likewise one-based positions.
        trackEvent.setC(pageIndex + 1 + "_new-product-app");
        trackEvent.setD(0);
        trackEvent.setElementName("new_product");
        trackEvent.setLink(item.getLink());
        trackEvent.setE("16756");
        trackEvent.setC1(String.valueOf(position + 1));
        trackEvent.setGaEventName("view_item_list");
        // The item id is the literal "undefined", and blank strings fill the commerce fields this
        // row does not supply.
        trackEvent.setItemId("undefined");
        trackEvent.setProductId(item.getProduct_id());
        trackEvent.setPrice("");
        trackEvent.setItemBrand("");
        trackEvent.setItemCategory("");
        trackEvent.setItemVariant("");
        trackEvent.setIndex(position + 1);
        trackEvent.setQuantity("");
        trackEvent.setStock("");
        trackEvent.setSpuId(item.getSpu_id());
        trackEvent.setTag(null);
        trackEvent.setCommodityId("");
        trackEvent.setPageReferrer("");
        trackEvent.setPageType("store");
        // One category sets only the category id and name; two or more take the last as the
        // category and the second-to-last as the parent; an empty list sets neither.
        if (item.getCategories() != null) {
            int categorySize = item.getCategories().size();
            if (categorySize == 1) {
                trackEvent.setCategoryId(item.getCategories().get(0).cat_id);
                trackEvent.setCategoryName(item.getCategories().get(0).title);
            } else if (categorySize >= 2) {
                int lastIndex = item.getCategories().size() - 1;
                int secondToLastIndex = item.getCategories().size() - 2;
                trackEvent.setParentCategoryId(item.getCategories().get(secondToLastIndex).cat_id);
                trackEvent.setParentCategoryName(item.getCategories().get(secondToLastIndex).title);
                trackEvent.setCategoryId(item.getCategories().get(lastIndex).cat_id);
                trackEvent.setCategoryName(item.getCategories().get(lastIndex).title);
            }
        }
        String name = item.getProduct_name();
        textView.setText(name);
        trackEvent.setElementTitle(name);
        trackEvent.setItemName(name);
        // The first match wins: an energy list beats the early-bird text, which beats the
        // subtitle, so with energy shown the subtitle stays hidden. The energy label is scaled to
        // the title's text size.
        if (item.getEnergy() != null && !item.getEnergy().isEmpty()) {
            labelAndDurabilityLayoutV2.bindEnergyList(item.getEnergy(),item.getEnergyBundleList(),textView.getTextSize());
            labelAndDurabilityLayoutV2.setVisibility(View.VISIBLE);
        } else if (item.is_early_bird_price()) {
            subTitleTV.setText(LocaleHelper.INSTANCE.getLocalizedString(subTitleTV.getContext(), StringRes.early_bird_price));
            subTitleTV.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getSub_title())) {
            subTitleTV.setText(item.getSub_title());
            subTitleTV.setVisibility(View.VISIBLE);
        }
        // Visibility follows show_time and needs a non-empty first_sale_time; the date text comes from first_sale_time, read as
        // seconds and multiplied by 1000, so 1700000000 becomes 1700000000000. A non-numeric
        // first_sale_time throws NumberFormatException.
        if (TextUtils.isEmpty(item.getShow_time()) || TextUtils.isEmpty(item.getFirst_sale_time())){
            dateView.setVisibility(View.GONE);
        }else{
            dateView.setText(DateFormatter.formatDate(Long.parseLong(item.getFirst_sale_time())*1000));
            dateView.setVisibility(View.VISIBLE);
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder);
        // product_img is loaded as given, with the same placeholder used while loading and on
        // error.
        Glide.with(holder.itemView.getContext())
                .load(item.getProduct_img())
                .apply(requestOptions)
                .into(imageView);
        // The cast throws ClassCastException if the row root is not an ExposureConstraintLayout.
        ExposureConstraintLayout exposureConstraintLayout = ((ExposureConstraintLayout) holder.itemView);
        exposureConstraintLayout.setExposureBindData(trackEvent);
    }
}
