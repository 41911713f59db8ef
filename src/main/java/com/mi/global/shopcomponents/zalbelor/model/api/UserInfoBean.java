package com.mi.global.shopcomponents.zalbelor.model.api;

import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean;

import java.util.List;

/**
 * The user's profile in the photo game: id, avatar, region and the answered profile fields.
 */
public class UserInfoBean {
    public long id;
    public String avatar;
    public CommonConfigBean.LocalRegionBean region = new CommonConfigBean.LocalRegionBean();
    public List<UserInfoItemBean> info;

    /** One answered profile field: its type ("region" for the region row), title and value. */
    public static class UserInfoItemBean {
        public String type;
        public String title;
        public String value;
    }
}
