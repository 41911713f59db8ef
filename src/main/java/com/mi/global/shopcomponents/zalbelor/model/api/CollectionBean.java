package com.mi.global.shopcomponents.zalbelor.model.api;

import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean;

import java.util.List;

/**
 * One page of the photos of a category (the collection API); photo_list is null when absent.
 */
public class CollectionBean {
    public List<PhotoInfoBean> photo_list;
}
