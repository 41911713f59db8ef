package com.mi.global.shopcomponents.search.newresult;

/**
 * One section of the search results (products 2, stores 3, support 4, discover 5): its title and
 * how many results it has.
 */
public class CustomSearchResult {
    private int type;
    private String title;
    private int totalCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
