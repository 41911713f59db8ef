package com.mi.global.shopcomponents.newmodel.home;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.xiaomi.shopviews.model.item.SectionItem;

import java.util.List;

/** Reply of a page-config request (the discover feed): one page of sections. */
public class HomePageConfigResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<SectionItem> page_data;
    }
}
