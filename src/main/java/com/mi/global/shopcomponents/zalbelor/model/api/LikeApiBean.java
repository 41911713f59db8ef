package com.mi.global.shopcomponents.zalbelor.model.api;

/**
 * The answer to liking a photo: the photo's like total after the like, and whether it was the
 * user's first like.
 */
public class LikeApiBean {
    public long total;
    public boolean first;
}
