/*
 * Wraps a list of cart groups as one row. It returns ITEM_TYPE_GROUP, so an adapter keyed on item
 * type treats it the same as a CartGroupInfo.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.util.List;

public class CartProductInfo extends CartBaseData {

        private List<CartGroupInfo> group;

        public List<CartGroupInfo> getGroup() {
                return group;
        }

        public void setGroup(List<CartGroupInfo> group) {
                this.group = group;
        }

        @Override
        public int getItemType() {
                return ITEM_TYPE_GROUP;
        }
}
