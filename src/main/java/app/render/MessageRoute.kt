/*
 * Opens the "message" module as its React Native page when RnDebug reports a matched channel, and
 * as the native message screen otherwise. The native screen is also the fallback when the React
 * Native page fails to open.
 */
package app.render

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.elsazo.MiRNFragment
import app.rn2.RnDebug
import com.mi.global.shop.rn.MiRNAbilityProvider
import com.mi.global.shopcomponents.activity.MessageActivity

/** The messages module: its React Native page, or the native message list (MessageActivity). */
class MessageRoute : RetryHandler {

    override fun getModuleName(): String = "message"

    override fun createFragment(params: RetryRequest): Fragment = MiRNFragment().apply {
        // The fragment receives the module name and the request intent's extras. A request without
        // an intent passes null extras.
        arguments = bundleOf("appName" to "MiStore", "module" to getModuleName(), "extras" to params.getIntent()?.extras)
    }

    override fun getPreferredType(): RenderType =
        if (RnDebug.isChannelMatched()) RenderType.RN else RenderType.NATIVE

    override fun getDefaultType(): RenderType = RenderType.NATIVE

    override fun openRnModule(params: RetryRequest): Boolean =
        MiRNAbilityProvider.openModule(getModuleName(), params.getContext(), params.getIntent())

    override fun openProductList(params: RetryRequest): Boolean {
        // With no context in the request, nothing opens and false is returned.
        MessageActivity.start(params.getContext() ?: return false)
        return true
    }
}
