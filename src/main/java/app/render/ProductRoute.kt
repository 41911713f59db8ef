package app.render

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.elsazo.MiRNFragment
import com.mi.global.shop.rn.MiRNAbilityProvider
import com.mi.global.shopcomponents.activity.WebActivity

/**
 * The product page module: its React Native page first; when that failed, the product's page
 * (the request's url, or the intent's "url") in the web screen.
 */
class ProductRoute : RetryHandler {

    override fun getModuleName(): String = "product"

    override fun createFragment(params: RetryRequest): Fragment = MiRNFragment().apply {
        arguments = bundleOf("appName" to "MiStore", "module" to getModuleName(), "extras" to params.getIntent()?.extras)
    }

    override fun getPreferredType(): RenderType = RenderType.RN

    override fun getDefaultType(): RenderType = RenderType.NATIVE

    override fun openRnModule(params: RetryRequest): Boolean =
        MiRNAbilityProvider.openModule(getModuleName(), params.getContext(), params.getIntent())

    override fun openProductList(params: RetryRequest): Boolean {
        val url = params.getUrl() ?: params.getIntent()?.getStringExtra("url") ?: return false
        WebActivity.launch(params.getContext() ?: return false, url)
        return true
    }
}
