/*
 * Holds the full medal list response: the total and earned counts as strings, plus the medals as
 * reused MedalInfo objects.
 */
package com.mi.global.bbs.model;

import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.List;

public class MedalCenterListModel extends BaseResult {
    public DataBean data;

    public static class DataBean {
        public String allmedal;
        public String gotmedal;
        public List<MedalCenterHomeModel.DataBean.MedalInfo> list;

    }
}
