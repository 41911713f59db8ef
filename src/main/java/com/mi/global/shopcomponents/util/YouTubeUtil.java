/*
 * Opens YouTubePlayerActivity with the id in the "video_id" extra, and returns false without
 * starting anything when the id is null or empty.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.YouTubePlayerActivity;

public abstract class YouTubeUtil {
    public static boolean playYouTubeVideo(String videoId, Context context) {
        if (!TextUtils.isEmpty(videoId)) {
            Intent intent = new Intent(context, YouTubePlayerActivity.class);
            intent.putExtra("video_id", videoId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
