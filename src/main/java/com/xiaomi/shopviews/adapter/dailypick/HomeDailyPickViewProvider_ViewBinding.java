/*
 * Looks up every view of the daily-pick layout in the given root view and assigns it, cast to its
 * expected type, to the matching field of the target provider. Four goods slots are bound: each
 * has a group, image, week text, remind button and group, countdown view, name, two labels, price
 * and old price. Slots one and two also get end-in text, a time container and gift labels, which
 * slots three and four lack. futureGroup is bound between the two pairs. Binding happens entirely
 * in the constructor, so it must be given the already inflated item view.
 */
package com.xiaomi.shopviews.adapter.dailypick;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.shopviews.adapter.countdown.CountdownView;
import com.xiaomi.shopviews.widget.ViewIds;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

/**
 * The target's fields are assigned directly, so they must be visible from this package, not
 * private.
 */
public class HomeDailyPickViewProvider_ViewBinding<T extends HomeDailyPickViewProvider> implements Unbinder {
    /**
     * Each Utils.findRequiredViewAsType call finds the view by id and casts it, throwing
     * IllegalStateException if the view is missing or of another type. The quoted description only
     * names the field in that error message. Because the first failure throws, fields after it
     * stay unassigned and the target is left half bound.
     */
    public HomeDailyPickViewProvider_ViewBinding(T target, View source) {
        // Section header: the title text and the "more" text.
        target.dailyPickTitle = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_title, "field 'dailyPickTitle'", CustomTextView.class);
        target.dailyPickMore = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_more, "field 'dailyPickMore'", CustomTextView.class);
        // First goods slot. Its group is a RelativeLayout, and the week and end-in texts sit
        // beside the countdown.
        target.goods1Group = Utils.findRequiredViewAsType(source, ViewIds.goods1_group, "field 'goods1Group'", RelativeLayout.class);
        target.goods1Img = Utils.findRequiredViewAsType(source, ViewIds.goods1_img, "field 'goods1Img'", ImageView.class);
        target.dailyPickGoods1Week = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_week, "field 'dailyPickGoods1Week'", CustomTextView.class);
        target.dailyPickGoods1EndIn = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_end_in, "field 'dailyPickGoods1EndIn'", CustomTextView.class);
        // The same CountdownView widget that the countdown section uses, here one per goods slot.
        target.goods1CountDownView = Utils.findRequiredViewAsType(source, ViewIds.goods1_count_down_view, "field 'goods1CountDownView'", CountdownView.class);
        // Time container for slot one; the layout must declare it as a LinearLayout or the cast
        // check fails.
        target.dailyPickGoods1Time = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_time, "field 'dailyPickGoods1Time'", LinearLayout.class);
        target.remindGoods1Btn = Utils.findRequiredViewAsType(source, ViewIds.remind_goods1_btn, "field 'remindGoods1Btn'", ImageView.class);
        // The remind button and its FrameLayout group are bound as separate fields, so each can be
        // handled on its own.
        target.remindGoods1Group = Utils.findRequiredViewAsType(source, ViewIds.remind_goods1_group, "field 'remindGoods1Group'", FrameLayout.class);
        target.dailyPickGoods1Name = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_name, "field 'dailyPickGoods1Name'", CustomTextView.class);
        target.dailyPickGoods1Label1 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_label1, "field 'dailyPickGoods1Label1'", CustomTextView.class);
        target.dailyPickGoods1Label2 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_label2, "field 'dailyPickGoods1Label2'", CustomTextView.class);
        target.dailyPickGoods1Price = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_price, "field 'dailyPickGoods1Price'", CustomTextView.class);
        target.dailyPickGoods1OldPrice = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_old_price, "field 'dailyPickGoods1OldPrice'", CustomTextView.class);
        // Second goods slot, with the same views and types as the first.
        target.goods2Group = Utils.findRequiredViewAsType(source, ViewIds.goods2_group, "field 'goods2Group'", RelativeLayout.class);
        target.goods2Img = Utils.findRequiredViewAsType(source, ViewIds.goods2_img, "field 'goods2Img'", ImageView.class);
        target.dailyPickGoods2Week = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_week, "field 'dailyPickGoods2Week'", CustomTextView.class);
        target.dailyPickGoods2EndIn = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_end_in, "field 'dailyPickGoods2EndIn'", CustomTextView.class);
        target.goods2CountDownView = Utils.findRequiredViewAsType(source, ViewIds.goods2_count_down_view, "field 'goods2CountDownView'", CountdownView.class);
        target.dailyPickGoods2Time = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_time, "field 'dailyPickGoods2Time'", LinearLayout.class);
        target.remindGoods2Btn = Utils.findRequiredViewAsType(source, ViewIds.remind_goods2_btn, "field 'remindGoods2Btn'", ImageView.class);
        target.remindGoods2Group = Utils.findRequiredViewAsType(source, ViewIds.remind_goods2_group, "field 'remindGoods2Group'", FrameLayout.class);
        target.dailyPickGoods2Name = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_name, "field 'dailyPickGoods2Name'", CustomTextView.class);
        target.dailyPickGoods2Label1 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_label1, "field 'dailyPickGoods2Label1'", CustomTextView.class);
        target.dailyPickGoods2Label2 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_label2, "field 'dailyPickGoods2Label2'", CustomTextView.class);
        target.dailyPickGoods2Price = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_price, "field 'dailyPickGoods2Price'", CustomTextView.class);
        target.dailyPickGoods2OldPrice = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_old_price, "field 'dailyPickGoods2OldPrice'", CustomTextView.class);
        // futureGroup is a LinearLayout bound between slots two and three.
        target.futureGroup = Utils.findRequiredViewAsType(source, ViewIds.future_group, "field 'futureGroup'", LinearLayout.class);
        // Third goods slot. It has no end-in text or time container, and its old price is looked
        // up before its price. The order changes nothing except which fields are already set if a
        // lookup throws.
        target.goods3Group = Utils.findRequiredViewAsType(source, ViewIds.goods3_group, "field 'goods3Group'", RelativeLayout.class);
        target.goods3Img = Utils.findRequiredViewAsType(source, ViewIds.goods3_img, "field 'goods3Img'", ImageView.class);
        target.dailyPickGoods3Week = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods3_week, "field 'dailyPickGoods3Week'", CustomTextView.class);
        target.remindGoods3Btn = Utils.findRequiredViewAsType(source, ViewIds.remind_goods3_btn, "field 'remindGoods3Btn'", ImageView.class);
        target.goods3CountDownView = Utils.findRequiredViewAsType(source, ViewIds.goods3_count_down_view, "field 'goods3CountDownView'", CountdownView.class);
        target.remindGoods3Group = Utils.findRequiredViewAsType(source, ViewIds.remind_goods3_group, "field 'remindGoods3Group'", FrameLayout.class);
        target.dailyPickGoods3Name = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods3_name, "field 'dailyPickGoods3Name'", CustomTextView.class);
        target.dailyPickGoods3Label1 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods3_label1, "field 'dailyPickGoods3Label1'", CustomTextView.class);
        target.dailyPickGoods3Label2 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods3_label2, "field 'dailyPickGoods3Label2'", CustomTextView.class);
        target.dailyPickGoods3OldPrice = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods3_old_price, "field 'dailyPickGoods3OldPrice'", CustomTextView.class);
        target.dailyPickGoods3Price = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods3_price, "field 'dailyPickGoods3Price'", CustomTextView.class);
        // Fourth goods slot, with the same set of views as the third.
        target.goods4Group = Utils.findRequiredViewAsType(source, ViewIds.goods4_group, "field 'goods4Group'", RelativeLayout.class);
        target.goods4Img = Utils.findRequiredViewAsType(source, ViewIds.goods4_img, "field 'goods4Img'", ImageView.class);
        target.dailyPickGoods4Week = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods4_week, "field 'dailyPickGoods4Week'", CustomTextView.class);
        target.remindGoods4Btn = Utils.findRequiredViewAsType(source, ViewIds.remind_goods4_btn, "field 'remindGoods4Btn'", ImageView.class);
        target.goods4CountDownView = Utils.findRequiredViewAsType(source, ViewIds.goods4_count_down_view, "field 'goods4CountDownView'", CountdownView.class);
        target.remindGoods4Group = Utils.findRequiredViewAsType(source, ViewIds.remind_goods4_group, "field 'remindGoods4Group'", FrameLayout.class);
        target.dailyPickGoods4Name = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods4_name, "field 'dailyPickGoods4Name'", CustomTextView.class);
        target.dailyPickGoods4Label1 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods4_label1, "field 'dailyPickGoods4Label1'", CustomTextView.class);
        target.dailyPickGoods4Label2 = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods4_label2, "field 'dailyPickGoods4Label2'", CustomTextView.class);
        target.dailyPickGoods4OldPrice = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods4_old_price, "field 'dailyPickGoods4OldPrice'", CustomTextView.class);
        target.dailyPickGoods4Price = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods4_price, "field 'dailyPickGoods4Price'", CustomTextView.class);
        // Gift variants of the two labels, bound only for slots one and two.
        target.dailyPickGoods1Label1Gift = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_label1_gift, "field 'dailyPickGoods1Label1Gift'", CustomTextView.class);
        target.dailyPickGoods1Label2Gift = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods1_label2_gift, "field 'dailyPickGoods1Label2Gift'", CustomTextView.class);
        target.dailyPickGoods2Label1Gift = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_label1_gift, "field 'dailyPickGoods2Label1Gift'", CustomTextView.class);
        target.dailyPickGoods2Label2Gift = Utils.findRequiredViewAsType(source, ViewIds.daily_pick_goods2_label2_gift, "field 'dailyPickGoods2Label2Gift'", CustomTextView.class);
        // Gift texts for slots one and two; slots three and four have none.
        target.goods1Gift = Utils.findRequiredViewAsType(source, ViewIds.goods1_gift, "field 'goods1Gift'", CustomTextView.class);
        target.goods2Gift = Utils.findRequiredViewAsType(source, ViewIds.goods2_gift, "field 'goods2Gift'", CustomTextView.class);
    }

    /**
     * Nothing is released here, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }

}
