package com.xiaomi.elementcell.bean.service;

import java.util.List;

/** The official intros block, read by Gson from an element's extstr JSON. */
public class IntroData {
    private List<ItemData> dataList;

    public List<ItemData> getDataList() {
        return dataList;
    }
}
