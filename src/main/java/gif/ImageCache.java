package gif;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * The memory cache of the app's image loading (Glide): sized at start, emptied when the system
 * runs low on memory and trimmed at the levels it asks for.
 */
public final class ImageCache {

    private static Context appContext;

    private ImageCache() {
    }

    /** Starts image loading with a memory cache of the given size in megabytes. */
    public static void init(Context context, int memoryCacheMb) {
        appContext = context.getApplicationContext();
        Glide.init(appContext, new GlideBuilder()
                .setMemoryCache(new LruResourceCache(memoryCacheMb * 1024L * 1024L)));
    }

    public static void clearMemory() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    public static void trimMemory(int level) {
        if (appContext != null) {
            Glide.get(appContext).trimMemory(level);
        }
    }
}
