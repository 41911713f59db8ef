/*
 * Holds the decoded extended JSON of a discover post: its gallery images, like state and count,
 * and material id. Only the like fields can be changed after decoding.
 */
package com.xiaomi.shopviews.model.item;

import java.util.ArrayList;

/** The extended JSON of a discover post: its images (shown by DiscoverImageViewerActivity) and likes. */
public class DiscoverExtraInfo {
    private ArrayList<DiscoverExtendedGalleryBean> imageUrls;
    private Boolean hadLiked;
    /**
     * The count is kept as text as it arrives and is not parsed.
     */
    private String likedNumber;
    private String materialId;

    public ArrayList<DiscoverExtendedGalleryBean> getImageUrls() {
        return imageUrls;
    }

    public Boolean getHadLiked() {
        // A missing like flag reads as FALSE, so callers never get null.
        return hadLiked != null ? hadLiked : Boolean.FALSE;
    }

    public void setHadLiked(Boolean hadLiked) {
        this.hadLiked = hadLiked;
    }

    public String getLikedNumber() {
        return likedNumber;
    }

    public void setLikedNumber(String likedNumber) {
        this.likedNumber = likedNumber;
    }

    public String getMaterialId() {
        return materialId;
    }
}
