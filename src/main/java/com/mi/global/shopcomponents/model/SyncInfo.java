package com.mi.global.shopcomponents.model;

import org.json.JSONObject;

/**
 * Parts of the sync answer that the start screens keep between runs.
 */
public class SyncInfo {

    /**
     * The launch (splash) page: the picture, gif or video it shows, the page a tap opens, its
     * title and how many seconds it stays.
     */
    public static class LaunchInfo {
        public String url;
        public String img;
        public String gif;
        public String video;
        public String title;
        public int duration;

        /** Reads the stored JSON form; missing keys stay empty and the duration 0. */
        public static LaunchInfo parse(JSONObject o) {
            if (o == null) {
                return null;
            }
            LaunchInfo info = new LaunchInfo();
            info.url = o.optString("url");
            info.img = o.optString("img");
            info.gif = o.optString("gif");
            info.video = o.optString("video");
            info.title = o.optString("title");
            info.duration = o.optInt("duration");
            return info;
        }

        @Override
        public String toString() {
            return "LaunchInfo{url=" + url + ", img=" + img + ", gif=" + gif + ", video=" + video
                    + ", title=" + title + ", duration=" + duration + "}";
        }
    }
}
