/*
 * Describes a second screen with a title, a banner of image and link items, a collections section
 * with a titled menu, an advertisement, and a list of bottom guide entries. Each bottom guide
 * entry carries normal and special icons.
 */
package com.mi.global.shopcomponents.zalbelor.model;

import java.util.List;

public class SecondScreenBean {
    public String title;
    public BannerBean banner;
    public CollectionsBean collections;
    public AdBean ad;
    public List<BottomGuideBean> bottom_guide;

    public static class BottomGuideBean {
        public IconBean icon;
        public String copywriting;
        public String type;
        public String link;

        public static class IconBean {
            public String normal;
            public String special;
        }
    }

    public static class AdBean {
        public int show;
        public String img;
        public String ext_link;
    }

    public static class CollectionsBean {
        public TitleBean title;
        public List<MenuBean> menu_list;

        public static class TitleBean {
            public int show;
            public String copywriting;
        }

        public static class MenuBean {
            public int show;
            public String name;
            public String cid;
            public String property;
            /**
             * sub is again a list of MenuBean, so menus can nest to any depth. Code that walks
             * them has to recurse and stop when sub is null or empty.
             */
            public List<MenuBean> sub;
        }
    }

    public static class BannerBean {
        public int show;
        public List<ContentBean> content;

        public static class ContentBean {
            public String img;
            public String ext_link;
        }
    }
}
