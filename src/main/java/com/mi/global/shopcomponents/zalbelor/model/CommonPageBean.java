/*
 * Holds a page's title, note and int show value, plus nested share text made of copywriting, title
 * and description.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class CommonPageBean {
    public ShareBean share;
    public String title;
    public int show;
    public String note;

    public static class ShareBean {
        public String copywriting;
        public String title;
        public String desc;
    }
}
