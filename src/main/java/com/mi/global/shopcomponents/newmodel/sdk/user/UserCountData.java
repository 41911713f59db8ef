/*
 * Carries per-user counts, loyalty info and a list of UserCenterInfo sections mapped from JSON
 * keys; absent counts read 0 and an absent list stays empty rather than null.
 */
package com.mi.global.shopcomponents.newmodel.sdk.user;

import com.google.gson.annotations.SerializedName;
import com.mi.global.user.model.LoyaltyInfo;

import java.util.ArrayList;

public class UserCountData {

        @SerializedName("cart_count")
        public int cartCount;
        @SerializedName("unread")
        public int unread;
        @SerializedName("ship_count")
        public int ship_count;
        @SerializedName("returns_count")
        public int returns_count;
        @SerializedName("loyaltyInfo")
        public LoyaltyInfo loyaltyInfo;
        @SerializedName("not_used_coupon_count")
        public int not_used_coupon_count;
        @SerializedName("not_comment_item_count")
        public int not_comment_item_count;
        @SerializedName("not_pay_order_count")
        public int not_pay_order_count = 0;

        /**
         * Typed as ArrayList rather than List, so any replacement assigned here must be an
         * ArrayList.
         */
        @SerializedName("userCenterInfo")
        public ArrayList<UserCenterInfo> userCenterInfo = new ArrayList<>();

}
