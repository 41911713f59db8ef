/*
 * Holds an int allow_self_liked value and a nested bean with a single num count for photo likes.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class LikeConfigBean {
    public int allow_self_liked;
    public PhotoLikeBean photo_like;

    public static class PhotoLikeBean {
        public int num;
    }
}
