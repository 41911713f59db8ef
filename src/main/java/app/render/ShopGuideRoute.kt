/*
 * Opens the shop-guide module either natively or as a React Native module, as chosen by
 * RnDebug.isChannelMatched. Matched channels prefer RN, and all others prefer native, which is
 * also the default. Fragment creation, module opening and product-list navigation all start from
 * the same RetryRequest, whose intent extras and router path are carried into the target. The
 * open-via and open-with-type methods keep the base RetryHandler behavior.
 */
package app.render

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.elsazo.MiRNFragment
import app.rn2.RnDebug
import category2.CategoryFragment
import com.alibaba.android.arouter.facade.Postcard
import com.mi.global.shop.rn.MiRNAbilityProvider
import router.RouterManager

class ShopGuideRoute : RetryHandler {

    override fun getModuleName(): String = "shop-guide"

    override fun createFragment(params: RetryRequest): Fragment {
        // Only the category path has a native screen; every other path, and the category path on a
        // matched channel, gets the RN fragment.
        if ("shop-guide/category" == params.getRouterPath() && !RnDebug.isChannelMatched()) {
            return CategoryFragment.newInstance()
        }

        val args = buildModuleArguments(params)
        val fragment = MiRNFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * The fragment's arguments name the app and this module, and they nest the request extras
     * under "extras", the same key that openRnModule uses on its intent.
     */
    private fun buildModuleArguments(params: RetryRequest): Bundle {
        val bundle = Bundle()
        bundle.putString("appName", "MiStore")
        bundle.putString("module", getModuleName())
        bundle.putBundle("extras", buildExtras(params))
        return bundle
    }

    private fun buildExtras(params: RetryRequest): Bundle {
        val intent = params.getIntent()
        // Falls back to an empty bundle when there is no intent or it carries no extras
        val extras = intent?.getExtras() ?: Bundle()
        // The router path is added only when it is present, so a null path leaves any routerPath
        // already in the extras untouched.
        val routerPath: String? = params.getRouterPath()
        if (routerPath != null) {
            extras.putString("routerPath", routerPath)
        }
        return extras
    }

    override fun getPreferredType(): RenderType =
        if (RnDebug.isChannelMatched()) RenderType.RN else RenderType.NATIVE

    override fun getDefaultType(): RenderType = RenderType.NATIVE

    override fun openRnModule(params: RetryRequest): Boolean {
        val context: Context? = params.getContext()
        val intent = Intent()
        intent.putExtra("extras", buildExtras(params))
        return MiRNAbilityProvider.openModule(getModuleName(), context, intent)
    }

    /**
     * Returns true once navigation is requested; without intent extras, the list opens with no
     * parameters.
     */
    override fun openProductList(params: RetryRequest): Boolean {
        val card = RouterManager.getInstance().build("/product/list")
        val payload = params.getIntent()?.getExtras()
        if (payload != null) {
            applyPostcardParams(card, payload)
        }
        card.navigation()
        return true
    }

    private fun applyPostcardParams(card: Postcard, args: Bundle) {
        // Only keys that hold a non-null string are copied. The title key is renamed Title, and
        // the others keep their names.
        args.getString("title")?.let { card.withString("Title", it) }
        args.getString("catId")?.let { card.withString("catId", it) }
        args.getString("catName")?.let { card.withString("catName", it) }
        args.getString("catTag")?.let { card.withString("catTag", it) }
        args.getString("parentCatName")?.let { card.withString("parentCatName", it) }
        args.getString("mParentCatId")?.let { card.withString("mParentCatId", it) }
    }

    override fun openWithType(params: RetryRequest, type: RenderType): Boolean {
        return super.openWithType(params, type)
    }

    override fun openViaAlternate(params: RetryRequest): Boolean {
        return super.openViaAlternate(params)
    }

    override fun openViaDefault(params: RetryRequest): Boolean {
        return super.openViaDefault(params)
    }

    override fun openViaLegacy(params: RetryRequest): Boolean {
        return super.openViaLegacy(params)
    }
}
