/*
 * One video under the key item: title, content, cover URL and video URL. The VideoInfo exists from
 * construction, so item isn't null when the key is absent.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

public class VideoItem extends BaseItem {
    @SerializedName("item")
    public VideoInfo item = new VideoInfo();

    public static class VideoInfo {
        @SerializedName("content")
        public String content;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("videoUrl")
        public String videoUrl;
    }
}
