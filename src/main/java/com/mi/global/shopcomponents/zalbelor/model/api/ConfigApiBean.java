/*
 * Holds the activity configuration in two levels: the outer bean carries the config and the share
 * API string, and ConfigBean groups one bean per page or module. Every field is public and starts
 * as null, so readers must allow for a missing entry in any of them.
 */
package com.mi.global.shopcomponents.zalbelor.model.api;

import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean;
import com.mi.global.shopcomponents.zalbelor.model.CommonPageBean;
import com.mi.global.shopcomponents.zalbelor.model.GameConfigBean;
import com.mi.global.shopcomponents.zalbelor.model.HomeScreenBean;
import com.mi.global.shopcomponents.zalbelor.model.ImageSourceBean;
import com.mi.global.shopcomponents.zalbelor.model.PrizeInfo;
import com.mi.global.shopcomponents.zalbelor.model.SecondScreenBean;
import com.mi.global.shopcomponents.zalbelor.model.TermsBean;
import com.mi.global.shopcomponents.zalbelor.model.UploadPhotoPageBean;

/**
 * The activity's page configuration as the server sends it: the config and the share API.
 */
public class ConfigApiBean {
    public ConfigBean config;
    public String shareApi;

    /** The activity's settings, one field a page or module. */
    public static class ConfigBean {
        /**
         * Field names keep the server's snake_case spelling, so renaming one changes which entry
         * it matches.
         */
        public CommonConfigBean general;
        public PrizeInfo prize_info;
        public HomeScreenBean home_1st_screen;
        public SecondScreenBean home_2nd_screen;
        public GameConfigBean comp_model;
        /**
         * These four page entries share CommonPageBean and are told apart only by their field
         * names.
         */
        public CommonPageBean other_person_page;
        public CommonPageBean other_photo_page;
        public CommonPageBean self_photos_page;
        public CommonPageBean self_photo;
        public ImageSourceBean img_source;
        public UploadPhotoPageBean upload_photo_page;
        public TermsBean terms;
    }
}
