/*
 * Plain data holder for a shared configuration: button gradient colours, region code and name
 * pairs, a background, per-period settings, social entries, and limits for likes, uploads and
 * phones. Nested static classes mirror the nested objects. Field names keep their underscores, so
 * anything that maps data to them by name has to match those names exactly.
 */
package com.mi.global.shopcomponents.zalbelor.model;

import java.util.List;

public class CommonConfigBean {
    public BtnBean btn;
    public List<LocalRegionBean> local_list;
    public String bg;
    public List<PeriodBean> period;
    public List<String> social;
    public LikeConfigBean like_limit;
    public UploadLimitBean upload_limit;
    public PhoneLimitBean phone_limit;

    public static class BtnBean {
        public List<String> gradient;
    }

    public static class LocalRegionBean {
        public String code;
        public String name;
    }

    public static class PeriodBean {
        public int like;
        public int upload;
        public int bottom_guide;
        /**
         * BtnBeanX is a different type from the top-level BtnBean. It holds text, a font colour
         * and size, and an app URL rather than a gradient list.
         */
        public BtnBeanX action_btn;
        public String period_id;
        public NotifyBean notify;
        public long start;
        public long end;
        public int del;

        public static class BtnBeanX {
            public String content;
            public String font_color;
            public int font_size;
            public String app_url;
        }

        public static class NotifyBean {
            public String title;
            public String desc;
            public long start;
            public long end;
            public int show;
        }
    }

    public static class UploadLimitBean {
        public int for_one_comp;
        public int num;
    }

    public static class PhoneLimitBean {
        public List<String> phone_list;
        public int limit;
    }
}
