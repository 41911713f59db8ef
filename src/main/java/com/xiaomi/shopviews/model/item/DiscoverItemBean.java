/*
 * One discover feed item read by Gson, holding its gallery entries and its like and view counts.
 * Only the liked flag and the like count have setters, so they can change after parsing.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoverItemBean {
    /**
     * Wrapper types stay null when a key is absent, so getAddTime and getLiked can return null and
     * must be checked before unboxing.
     */
    @Expose
    @SerializedName("add_time")
    private Long addTime;
    @Expose
    @SerializedName("gallery")
    private List<DiscoverExtendedGalleryBean> gallery = null;
    @Expose
    @SerializedName("haslike")
    private Boolean liked;
    @Expose
    @SerializedName("like_cnt")
    private String likeCount;
    @Expose
    @SerializedName("material_id")
    private String materialId;
    @Expose
    @SerializedName("view_cnt")
    private String viewCount;

    public Long getAddTime() {
        return this.addTime;
    }

    public List<DiscoverExtendedGalleryBean> getGallery() {
        return this.gallery;
    }

    public Boolean getLiked() {
        return this.liked;
    }

    public void setLiked(Boolean bool) {
        this.liked = bool;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(String str) {
        this.likeCount = str;
    }

    public String getMaterialId() {
        return this.materialId;
    }

    public String getViewCount() {
        return this.viewCount;
    }
}
