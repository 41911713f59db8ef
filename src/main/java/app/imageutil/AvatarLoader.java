/*
 * Loads a bitmap from the given path, falling back to the default avatar drawable when the path is
 * null or nothing loads. It then recycles the source and returns BitmapUtils' rounded, framed
 * copy, or null if neither decodes.
 */
package app.imageutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import loader.LocalImageLoader;

import res.DrawableRes;

public abstract class AvatarLoader {
    public static Bitmap loadAvatar(Activity activity, String str) {
        Bitmap source = str != null ? LocalImageLoader.loadBitmap(activity, str) : null;
        if (source == null) {
            source = BitmapFactory.decodeResource(activity.getResources(), DrawableRes.defaultAvatar);
        }
        if (source != null) {
            Bitmap roundCorners = BitmapUtils.roundCorners(activity, source);
            source.recycle();
            return roundCorners;
        }
        return null;
    }
}
