/*
 * Fills three fixed service-intro slots from JSON stored in the element's extstr, which Gson
 * parses into IntroData. Each bind first reports one exposure event for the whole component,
 * without waiting for visibility. Then, for each of the first three data items, it sets the
 * matching slot's title. A slot with a non-empty URL gets a click bound with a snake-cased label;
 * a slot without one has its click handling removed. Slots with no matching item are not touched
 * and keep whatever an earlier bind set.
 */
package com.mi.global.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.service.IntroData;
import com.xiaomi.elementcell.bean.service.ItemData;
import com.xiaomi.elementcell.bean.week.TransferInfo;

import java.util.List;

import nd.ViewIds;

import element.ExposureTracker;

import app.ui.AccessibilityHelper;

public class EfficiencyOfficialIntrosViewHolder extends CommonViewHolder {
    public EfficiencyOfficialIntrosViewHolder(View itemView) {
        super(itemView);
    }

    protected void bindIntros(final int displayOrder, final BaseViewHolder holder, ExposureTracker exposureTracker, int position, ElementInfo mODPInfo, int displayKey) {
        // The tracker is handed to the base class before any checks, so it is updated even when
        // nothing else is bound.
        setTracker(exposureTracker);
        if (mODPInfo != null) {
            // An empty extstr returns before the exposure event and before any slot is touched.
            // getExtstr must not return null, or isEmpty throws.
            if (mODPInfo.getExtstr().isEmpty()) return;
            String ele_data = mODPInfo.getExtstr();
            Gson gson = new Gson();
            IntroData mIntroData = gson.fromJson(ele_data, IntroData.class);
            List<ItemData> mItemDataCopy = mIntroData.getDataList();
            TrackEventBean trackEventBeanOfficial = new TrackEventBean();
            trackEventBeanOfficial.setEventName("expose");
            trackEventBeanOfficial.setGaEventName("expose");
            trackEventBeanOfficial.setPageType("store");
            trackEventBeanOfficial.setB("store");
            trackEventBeanOfficial.setElementName("support");
            //c位为操作组件的位置
            trackEventBeanOfficial.setC(String.valueOf(holder.getAbsoluteAdapterPosition() + 1) + "_official-service");
            //d位表示多图的位置从0开始
            trackEventBeanOfficial.setD(0);
            trackEventBeanOfficial.setE("16756");
            // This exposure fires on every bind that reaches this point. A null tracker only skips
            // the report, not the rest of the binding.
            if (exposureTracker != null) {
                exposureTracker.reportExposure(trackEventBeanOfficial);
            }
            LinearLayout mRootIntro01 = holder.getView(ViewIds.llIntro1);
            TextView mAdvertiseTitle01 = mRootIntro01.findViewById(ViewIds.tvIntroTitle1);
            LinearLayout mRootIntro02 = holder.getView(ViewIds.llIntro2);
            TextView mAdvertiseTitle02 = mRootIntro02.findViewById(ViewIds.tvIntroTitle2);
            LinearLayout mRootIntro03 = holder.getView(ViewIds.llIntro3);
            TextView mAdvertiseTitle03 = mRootIntro03.findViewById(ViewIds.tvIntroTitle3);
            // Slot 1 maps to list index 0, and the same index 0 is passed to bindClick. Slots 2
            // and 3 follow with indexes 1 and 2.
            if (mItemDataCopy != null && mItemDataCopy.size() > 0) {
                ItemData mItemData01 = mItemDataCopy.get(0);
                mAdvertiseTitle01.setText(mItemData01.getTitle());


                TransferInfo transferInfo01 = new TransferInfo();
                transferInfo01.setGotoUrl(mItemData01.getUrl());
                transferInfo01.setGotoUrl(mItemData01.getUrl());
                // The tracking label is the title lowercased with spaces turned into underscores,
                // for example "Official Store" becomes "official_store". The title must be
                // non-null. Lowercasing uses the device's default locale.
                transferInfo01.setText(mItemData01.getTitle().toLowerCase().replace(" ", "_"));
                transferInfo01.setIsEfficiency(true);  //卖场
                transferInfo01.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
                transferInfo01.setName("support");

                // An item without a URL has its listener removed and is made non-clickable, so a
                // slot reused from an earlier bind does not keep an old link.
                if (!TextUtils.isEmpty(transferInfo01.getGotoUrl())) {
                    mRootIntro01.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
                    bindClick(mRootIntro01, mODPInfo, transferInfo01, 0, "click");

                } else {
                    mRootIntro01.setOnClickListener(null);
                    mRootIntro01.setClickable(false);
                }
            }
            // The second slot is bound only when there are at least two items.
            if (mItemDataCopy != null && mItemDataCopy.size() > 1) {
                ItemData mItemData02 = mItemDataCopy.get(1);
                mAdvertiseTitle02.setText(mItemData02.getTitle());

                TransferInfo transferInfo02 = new TransferInfo();
                transferInfo02.setGotoUrl(mItemData02.getUrl());
                transferInfo02.setText(mItemData02.getTitle().toLowerCase().replace(" ", "_"));
                transferInfo02.setIsEfficiency(true);  //卖场
                transferInfo02.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
                transferInfo02.setName("support");
                if (!TextUtils.isEmpty(transferInfo02.getGotoUrl())) {
                    mRootIntro02.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
                    bindClick(mRootIntro02, mODPInfo, transferInfo02, 1, "click");
                } else {
                    mRootIntro02.setOnClickListener(null);
                    mRootIntro02.setClickable(false);
                }
            }
            // The third slot is bound only when there are at least three items. Any items beyond
            // the third are ignored.
            if (mItemDataCopy != null && mItemDataCopy.size() > 2) {
                ItemData mItemData03 = mItemDataCopy.get(2);
                mAdvertiseTitle03.setText(mItemData03.getTitle());

                TransferInfo transferInfo03 = new TransferInfo();
                transferInfo03.setGotoUrl(mItemData03.getUrl());
                transferInfo03.setText(mItemData03.getTitle().toLowerCase().replace(" ", "_"));
                transferInfo03.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
                transferInfo03.setIsEfficiency(true);  //卖场
                transferInfo03.setName("support");
                if (!TextUtils.isEmpty(transferInfo03.getGotoUrl())) {
                    mRootIntro03.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
                    bindClick(mRootIntro03, mODPInfo, transferInfo03, 2, "click");
                } else {
                    mRootIntro03.setOnClickListener(null);
                    mRootIntro03.setClickable(false);
                }
            }

        }

    }

    public void bindComponent(BaseViewHolder holder, ExposureTracker exposureTracker, ComponentInfo.Layouts layouts, List comInfo) {
        // Only the first child of the layout is bound, so the children list must be non-empty.
        bindIntros(holder.getAbsoluteAdapterPosition(), holder, exposureTracker, 0, layouts.getChildren().get(0), holder.getAbsoluteAdapterPosition());
    }
}
