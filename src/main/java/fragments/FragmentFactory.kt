package fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.user.UserFragment
import com.mi.global.category.v4.CategoryFragmentFactory
import com.mi.global.discover.ui.DiscoverFragment
import com.mi.global.shopcomponents.ui.WebFragmentV2
import com.mi.global.store.ui.EfficiencyFragment
import com.mi.global.store.ui.StoreFragment

/**
 * Builds the main screen's tab pages by name. Each page is made once and kept in the cache until
 * the main screen clears it, so rebuilding the tabs reuses the pages.
 */
object FragmentFactory {

    private val cache = HashMap<String, Fragment>()

    @JvmStatic
    fun getCache(): MutableMap<String, Fragment> = cache

    /**
     * The fifth tab opens its page in a web screen when tapped, so its pager page is a plain
     * fragment that shows nothing.
     */
    @JvmStatic
    fun create(name: String): Fragment? = cache.getOrPut(name) {
        when (name) {
            "StoreFragment" -> StoreFragment()
            "EfficiencyFragment" -> EfficiencyFragment()
            "CategoryFragmentV41" -> CategoryFragmentFactory.getFragment()
            "DiscoverFragmentNew" -> DiscoverFragment()
            "UserFragment" -> UserFragment()
            "FifthFragment" -> Fragment()
            else -> return null
        }
    }

    /** The index page gets the URL of a scanned code, which it opens once it shows. */
    @JvmStatic
    fun createWithScanUrl(name: String, scanUrl: String?): Fragment? {
        val fragment = create(name) ?: return null
        if (fragment.arguments == null) {
            fragment.arguments = Bundle().apply { putString("ScanUrl", scanUrl) }
        }
        return fragment
    }

    /**
     * A web page tab on the host URL. The local copy of the page that the caller names is not
     * shipped, so the web page always loads the host URL.
     */
    @JvmStatic
    fun createWeb(name: String, hostUrl: String, localUrl: String): Fragment = cache.getOrPut(name) {
        WebFragmentV2().apply {
            arguments = Bundle().apply { putString("url", hostUrl) }
        }
    }
}
