/*
 * Carries a single integer view type, with no other state or behavior.
 */
package com.mi.global.shopcomponents.cart.model;

public class RecommendItemHeaderData {
    public int viewType;
}
