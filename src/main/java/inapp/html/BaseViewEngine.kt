/*
 * Shared base for in-app view engines that holds the context, campaign payload and view-creation
 * metadata. In landscape, setContainerMargin installs an insets listener on the current activity's
 * decor view. That listener resets the container's margins on every insets dispatch, based on
 * where the system bars sit. reportFailure passes a campaign and a reason to the repository
 * controller.
 */
package inapp.html

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.controller.InAppRepositoryProvider
import app.util.concurrent.isLandscapeMode
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppManager
import inapp.model.CampaignPayload
import inapp.model.MarginSpacing
import inapp.model.ViewCreationMeta

internal abstract class BaseViewEngine(
    val context: Context,
    val campaignPayload: CampaignPayload,
    val viewCreationMeta: ViewCreationMeta,
) {

    private val tag = "InApp_9.2.1_BaseViewEngine"

    /**
     * Set margin to the container according to the [ViewCreationMeta.containerMargin] value present
     */
    fun setContainerMargin(sdkInstance: SdkInstance, containerLayout: RelativeLayout) {
        try {
            sdkInstance.logger.log { "$tag setContainerMargin(): ViewCreationMeta : $viewCreationMeta" }
            // Portrait returns without registering a listener, so the margins set by the caller
            // stay as they are.
            if (!context.isLandscapeMode()) {
                sdkInstance.logger.log { "$tag setContainerMargin(): Setting Margin not required in Portrait Mode" }
                return
            }

            val activity = InAppManager.getCurrentActivity()
            if (activity == null) {
                sdkInstance.logger.log { "$tag setContainerMargin() : Activity is null, returning" }
                return
            }
            // Attaching to the decor view replaces any insets listener registered earlier on that
            // view.
            ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Right is checked first. With bars on both sides (right 48, left 24), the
                // right-bar branch runs, and with no side bars only the status bar height is used.
                // The result is applied only if the layout params are margin params, since the as?
                // cast otherwise yields null and nothing changes.
                val containerMargin: MarginSpacing =
                    if (systemBars.right > 0) {
                        MarginSpacing(
                            0,
                            viewCreationMeta.containerMargin,
                            viewCreationMeta.statusBarHeight,
                            0
                        )
                    } else if (systemBars.left > 0) {
                        MarginSpacing(
                            viewCreationMeta.containerMargin,
                            0,
                            viewCreationMeta.statusBarHeight,
                            0
                        )
                    } else {
                        MarginSpacing(0, 0, viewCreationMeta.statusBarHeight, 0)
                    }
                (containerLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                    containerMargin.left,
                    containerMargin.top,
                    containerMargin.right,
                    containerMargin.bottom,
                )

                sdkInstance.logger.log { "$tag setContainerMargin(): Updated InApp Container Margin dimensions : $containerMargin" }
                // Passing the insets on keeps the decor view's default insets handling.
                ViewCompat.onApplyWindowInsets(v, insets)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag setContainerMargin(): " }
        }
    }

    fun reportFailure(payload: CampaignPayload, reason: String, sdkInstance: SdkInstance) {
        InAppRepositoryProvider.getController(sdkInstance).handleFailure(payload, reason)
    }
}
