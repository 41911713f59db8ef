/*
 * A process-wide in-memory bitmap cache keyed by url, capped at a quarter of the heap limit, which
 * evicts the least recently used entries.
 */
package com.mi.global.shopcomponents.review.util;

import android.graphics.Bitmap;

import com.bumptech.glide.util.LruCache;

public final class BitmapCache {
    private static long maxSize = Runtime.getRuntime().maxMemory() / 4;
    private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxSize) {
        @Override
        protected int getSize(Bitmap item) {
            // Weighing entries in bytes makes the cap above a byte budget; a null bitmap counts as
            // 1.
            return item == null ? 1 : item.getByteCount();
        }
    };

    public static final void put(String url, Bitmap bitmap) {
        // The first bitmap stored for a url is kept, and later puts for that url are ignored.
        if (get(url) == null) {
            var memoryCache = cache;
            if (memoryCache != null) {
                memoryCache.put(url, bitmap);
            }
        }
    }

    public static final Bitmap get(String url) {
        var memoryCache = cache;
        return memoryCache != null ? memoryCache.get(url) : null;
    }

}
