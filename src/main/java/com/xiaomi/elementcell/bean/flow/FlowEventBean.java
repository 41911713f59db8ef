/*
 * Immutable record of a flow-pool module's tracking values, namely its title, tab position, page
 * number and goods category, all fixed by the constructor since the fields are final and no
 * setters exist.
 */
package com.xiaomi.elementcell.bean.flow;

public class FlowEventBean {

    /**
     * 监测：流量池模块标题
     */
    private final String title;

    /**
     * 监测：tab顺位
     */
    private final int tabIndex;

    /**
     * 监测：页码
     */
    private final int page;

    /**
     * 监测：商品分类
     */
    private final String category;

    public FlowEventBean(String title, int tabIndex, int page, String category) {
        this.title = title;
        this.tabIndex = tabIndex;
        this.page = page;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public int getPage() {
        return page;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTitle() {
        return title;
    }
}
