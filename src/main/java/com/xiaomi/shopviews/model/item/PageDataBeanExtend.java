/*
 * Holds a page's navigation entries and the background image behind them, as Gson reads them from
 * JSON: the outer object maps "nav_list" and "nav_list_background_img", and each array element
 * becomes a NavList with a title, image, button colour, target link and two ids. All fields are
 * public, so callers can use them directly or through the accessors.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageDataBeanExtend {

    /**
     * When the JSON has no "nav_list" key, this stays null, so callers must check it before
     * iterating.
     */
    @SerializedName("nav_list")
    @Expose
    public List<NavList> navList = null;
    @SerializedName("nav_list_background_img")
    @Expose
    public String navListBackgroundImg;


    public List<NavList> getNavList() {
        return navList;
    }

    public String getNavListBackgroundImg() {
        return navListBackgroundImg;
    }

    public void setNavList(List<NavList> navList) {
        this.navList = navList;
    }

    public void setNavListBackgroundImg(String navListBackgroundImg) {
        this.navListBackgroundImg = navListBackgroundImg;
    }

    /**
     * One element of the "nav_list" array; each value keeps the raw JSON string, the colour
     * included.
     */
    public static class NavList {

        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("image_url")
        @Expose
        public String imageUrl;
        @SerializedName("button_color")
        @Expose
        public String buttonColor;
        @SerializedName("go_to_url")
        @Expose
        public String goToUrl;
        @SerializedName("view_id")
        @Expose
        public String viewId;
        /**
         * Unlike its siblings, this field has no getter or setter and is reached only as a public
         * field.
         */
        @SerializedName("page_id")
        @Expose
        public String page_id;

        public String getButtonColor() {
            return buttonColor;
        }

        public String getGoToUrl() {
            return goToUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getViewId() {
            return viewId;
        }

        public void setButtonColor(String buttonColor) {
            this.buttonColor = buttonColor;
        }

        public void setGoToUrl(String goToUrl) {
            this.goToUrl = goToUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }

    }
}
