/*
 * Describes a home screen made of a background, logo, two-part activity title, countdown, text
 * link and share popup. It also holds action-button flag and text fields and a slide value. The
 * string constants list the values the code names for slide and for BackgroundBean.type.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class HomeScreenBean {
    /**
     * slide is a plain String, so any value other than these two strings matches neither constant.
     */
    public static final String SLIDE_WHITE = "white";
    public static final String SLIDE_BLACK = "black";

    // first screen
    public BackgroundBean background;
    public LogoBean logo;
    public ActTitleBean act_title;
    public CountDownBean count_down;
    public TextLinkBean text_link;
    public SharePopBean share_pop;

    public int show_act_btn;
    public String notify_btn_content;
    public String title;
    public String slide;

    public static class SharePopBean {
        public String title;
        public String desc;
        public String img;
        public String copywriting;
        public String share_url;
    }

    public static class CountDownBean {
        public long end;
        public int show;
        public String bg_color;
        public long start;
        public String copywriting;
    }

    public static class BackgroundBean {
        public static final String TYPE_IMG = "picture";
        public static final String TYPE_VIDEO = "video";
        public static final String TYPE_GIF = "gif";
        public String type;
        public String link;
        public String cover;
    }

    public static class ActTitleBean {
        /**
         * MainBean and SubBean have identical fields but are separate types, so one cannot be
         * passed where the other is expected.
         */
        public MainBean main;
        public SubBean sub;

        public static class SubBean {
            public String name;
            public int top;
            public int font_size;
            public String font_color;
        }

        public static class MainBean {
            public String name;
            public int top;
            public int font_size;
            public String font_color;
        }
    }

    public static class TextLinkBean {
        public int show;
        public String copywriting;
        public String ext_link;
        public String font_color;
        public int font_size;
    }

    public static class LogoBean {
        public String img;
        public String ext_link;
    }
}
