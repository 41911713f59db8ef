package cache

import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.ShopApp

/**
 * Empties the app's image caches (Glide's): the memory cache on the calling (main) thread, the
 * disk cache on a background thread, as Glide requires.
 */
object CacheManager {
    @JvmStatic
    fun clearMemory() {
        Glide.get(ShopApp.getInstance()).clearMemory()
    }

    @JvmStatic
    fun clearDisk() {
        val glide = Glide.get(ShopApp.getInstance())
        Thread { glide.clearDiskCache() }.start()
    }
}
