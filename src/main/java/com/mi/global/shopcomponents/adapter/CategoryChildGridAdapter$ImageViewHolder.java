package com.mi.global.shopcomponents.adapter;

/**
 * Holder type taken by the binding below; it declares no fields.
 */
class CategoryChildGridAdapter$ImageViewHolder {}
