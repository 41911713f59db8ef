/*
 * Holds only the nested id class. Nothing is instantiated, and each constant is read once, when
 * R2.id is first loaded.
 */
package com.mi.global.bbs;

/**
 * Constant view ids for the forum screens' Butter Knife annotations, which need compile-time
 * constants; each reads the id that aapt gives the resource of the same name.
 */
public final class R2 {
    /**
     * Private, so R2 serves only as a holder of its nested class.
     */
    private R2() {
    }

    /**
     * Each field name matches its R.id name exactly, including spellings such as check_in_gird and
     * exotic_gird. Binding a new view means adding a line here with the same name.
     */
    public static final class id {
        public static final int arrow = R.id.arrow;
        public static final int check_in_gird = R.id.check_in_gird;
        public static final int check_in_now = R.id.check_in_now;
        public static final int community_top_layout = R.id.community_top_layout;
        public static final int exotic_gird = R.id.exotic_gird;
        public static final int exotic_layout = R.id.exotic_layout;
        public static final int get_medal = R.id.get_medal;
        public static final int get_more_medal = R.id.get_more_medal;
        public static final int medal_area = R.id.medal_area;
        public static final int medal_bottom_des = R.id.medal_bottom_des;
        public static final int medal_des = R.id.medal_des;
        public static final int medal_icon = R.id.medal_icon;
        public static final int medal_name = R.id.medal_name;
        public static final int medal_time = R.id.medal_time;
        /**
         * The medal ids are spread through the list in alphabetical order, not grouped by screen.
         */
        public static final int obtain_medal_gird = R.id.obtain_medal_gird;
        public static final int scroll_view = R.id.scroll_view;
        public static final int show_all_medals = R.id.show_all_medals;
        public static final int top_layout = R.id.top_layout;
        public static final int user_icon = R.id.user_icon;
        public static final int user_name_text = R.id.user_name_text;
    }
}
