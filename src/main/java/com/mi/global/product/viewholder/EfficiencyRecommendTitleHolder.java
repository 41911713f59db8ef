/*
 * Binds a section header for recommendations: the divider's visibility comes from the last entry
 * of comInfo, and the text comes from the title of the layout's first child.
 */
package com.mi.global.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;

import java.util.List;

import nd.ViewIds;

import element.ExposureTracker;

public class EfficiencyRecommendTitleHolder extends CommonViewHolder {
    public EfficiencyRecommendTitleHolder(View itemView) {
        super(itemView);
    }

    public void bindTitle(BaseViewHolder holder,
                          ExposureTracker exposureTracker,
                          ComponentInfo.Layouts layouts,
                          List comInfo) {
        TextView title = holder.getView(ViewIds.tvRecommendTitle);
        //设置分割线 显示隐藏   comInfo最后一位为true时显示 否则隐藏
        if (comInfo.size() > 0) {
            // Boolean.TRUE.equals treats a null or non-Boolean last entry as false, giving
            // INVISIBLE. That hides the divider but keeps its space. An empty comInfo leaves the
            // divider as it was.
            if (Boolean.TRUE.equals(comInfo.get(comInfo.size() - 1))) {
                holder.getView(ViewIds.recommendDivider).setVisibility(View.VISIBLE);
            } else {
                holder.getView(ViewIds.recommendDivider).setVisibility(View.INVISIBLE);
            }
        }
        // The layout's children list must be non-empty.
        ElementInfo mITitleInfo = layouts.getChildren().get(0);

        // An empty title leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(mITitleInfo.getTitle())) {

            title.setText(mITitleInfo.getTitle());

        }
    }
}
