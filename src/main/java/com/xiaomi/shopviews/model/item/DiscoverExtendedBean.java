package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoverExtendedBean {

    @SerializedName("add_time")
    @Expose
    private Long addTime;
    @SerializedName("gallery")
    @Expose
    private List<DiscoverExtendedGalleryBean> gallery = null;
    @SerializedName("haslike")
    @Expose
    private Boolean haslike;
    @SerializedName("like_cnt")
    @Expose
    private String likeCnt;
    @SerializedName("material_id")
    @Expose
    private String materialId;
    @SerializedName("view_cnt")
    @Expose
    private String viewCnt;

    /**
     * @return The addTime
     */
    public Long getAddTime() {
        return addTime;
    }

    /**
     * @param addTime The add_time
     */
    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    /**
     * @return The gallery
     */
    public List<DiscoverExtendedGalleryBean> getGallery() {
        return gallery;
    }

    /**
     * @param gallery The gallery
     */
    public void setGallery(List<DiscoverExtendedGalleryBean> gallery) {
        this.gallery = gallery;
    }

    /**
     * @return The haslike
     */
    public Boolean getHaslike() {
        return haslike;
    }

    /**
     * @param haslike The haslike
     */
    public void setHaslike(Boolean haslike) {
        this.haslike = haslike;
    }

    /**
     * @return The likeCnt
     */
    public String getLikeCnt() {
        return likeCnt;
    }

    /**
     * @param likeCnt The like_cnt
     */
    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    /**
     * @return The materialId
     */
    public String getMaterialId() {
        return materialId;
    }

    /**
     * @param materialId The material_id
     */
    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    /**
     * @return The viewCnt
     */
    public String getViewCnt() {
        return viewCnt;
    }

    /**
     * @param viewCnt The view_cnt
     */
    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }

}
