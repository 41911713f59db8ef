/*
 * Renders the product lines of an order in a list. newView inflates a row and tags it with a
 * ViewHolder, and bindView expects that tag when it fills the image, name and pre-order views from
 * a NewListProduct. The pre-order date is adapter state set through setPreBuyTime, so it applies
 * to every row, while the pre-order tag is decided per item.
 */
package com.mi.global.shopcomponents.adapter;


import com.mi.global.shopcomponents.IdRes;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.order.NewInsuranceOrderProNameExt;
import com.mi.global.shopcomponents.newmodel.order.NewListProduct;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;
import com.mi.global.shopcomponents.util.ImageUrlUtil;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.util.DimenUtil;

public class OrderItemListAdapter extends BaseListAdapter<NewListProduct> {

    /**
     * Shared by all rows; a null or empty value hides the date view.
     */
    private String preBuyTime;

    public OrderItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, int position, NewListProduct data, ViewGroup root) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes.order_item_list_item, root, false);
        ViewHolder holder = new ViewHolder(itemView);
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public void bindView(View itemView, int position, NewListProduct data) {
        ViewHolder holder = (ViewHolder) itemView.getTag();
        // Both sides are 50 dp converted to pixels by DimenUtil and then passed to ImageUrlUtil to
        // build the resized url.
        int width = DimenUtil.dpToPx(50.0F);
        int height = DimenUtil.dpToPx(50.0F);
        String url = data.image_url;
        // The placeholder is set first, so a recycled row does not keep the previous item's image
        // when the url is empty.
        holder.image.setImageResource(DrawableRes.default_image);
        if (!TextUtils.isEmpty(url)) {
            url = ImageUrlUtil.getResizedUrl(width, height, url);
            FrescoUtils.displayUrl(url, holder.image);
        }

        NewInsuranceOrderProNameExt productNameExt = data.productNameExt;
        // With an extended name, the text is product_name, the extension name, then an optional
        // IMEI or S/N line and an optional time. For example, name A, extension B, imei 123 with
        // isIMEI true and time T give "A B \nIMEI:123 T".
        if (null != productNameExt && !TextUtils.isEmpty(productNameExt.productName)) {
            StringBuilder pbBuilder = new StringBuilder();
            pbBuilder.append(data.product_name);
            pbBuilder.append(" ");
            pbBuilder.append(data.productNameExt.productName);
            pbBuilder.append(" ");
            if (!TextUtils.isEmpty(data.productNameExt.imei)) {
                // isIMEI only picks the label; the same imei field holds either kind of number.
                if (data.productNameExt.isIMEI) {
                    pbBuilder.append("\nIMEI:");
                } else {
                    pbBuilder.append("\nS/N:");
                }
                pbBuilder.append(data.productNameExt.imei);
                pbBuilder.append(" ");
            }

            if (!TextUtils.isEmpty(data.productNameExt.time)) {
                pbBuilder.append(data.productNameExt.time);
            }
            holder.name.setText(pbBuilder.toString());
        } else {
            holder.name.setText(data.product_name);
        }

        holder.buyMiProtect.setVisibility(View.GONE);

        // Every row shows the same date, since preBuyTime belongs to the adapter, not to the item.
        if (!TextUtils.isEmpty(preBuyTime)) {
            //预购订单显示预购日期
            holder.preBuyTimeView.setVisibility(View.VISIBLE);
            holder.preBuyTimeView.setText(preBuyTime);
        } else {
            holder.preBuyTimeView.setVisibility(View.GONE);
        }
        // Only items whose item_type equals "earnest" show the tag. A null item_type just hides
        // it, because equals is called on the literal.
        if ("earnest".equals(data.item_type)) {
            //预购标识
            holder.preBuyTagView.setVisibility(View.VISIBLE);
        } else {
            holder.preBuyTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies to rows bound afterwards; this method does not notify the adapter itself.
     */
    public void setPreBuyTime(String s) {
        preBuyTime = s;
    }

    /**
     * Each row keeps one holder in its tag, so bindView does no view lookups.
     */
    static class ViewHolder {

        @BindView(IdRes.image)
        SimpleDraweeView image;
        @BindView(IdRes.name)
        CustomTextView name;
        @BindView(IdRes.buy_mi_protect)
        CustomTextView buyMiProtect;
        @BindView(IdRes.category)
        CustomTextView categoryView;
        //预购标记
        @BindView(IdRes.pre_buy_tag)
        CustomTextView preBuyTagView;
        //预购时间
        @BindView(IdRes.pre_buy_time)
        CustomTextView preBuyTimeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
