package com.xiaomi.elementcell.bean.service;

/** One entry of the official intros block: its title and the page it opens. */
public class ItemData {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
