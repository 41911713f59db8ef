/*
 * Builds the root layout for HTML in-app campaigns and wires back-key dismissal. buildView sizes a
 * RelativeLayout below the status bar, applies landscape margins and schedules the web view that
 * holds the campaign HTML. It also makes the layout focusable so a back press reaches its key
 * listener, which dismisses the campaign through InAppDismissal with a DISMISS action.
 */
package inapp.html

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.cache.NudgeViewBuilder
import app.controller.InAppDismissal
import app.notification2.ActionType
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppManager
import inapp.action.ActionData
import inapp.model.HtmlCampaignPayload
import inapp.model.ViewCreationMeta

/**
 * Builds the container view for HTML in-app campaigns.
 */
internal class HtmlInAppViewEngine(
    context: Context,
    sdkInstance: SdkInstance,
    payload: HtmlCampaignPayload,
    viewCreationMeta: ViewCreationMeta,
) : HtmlViewEngine(context, sdkInstance, payload, viewCreationMeta) {

    private val tag = "InApp_9.2.1_HtmlInAppViewEngine"

    private fun dismissInApp() {
        // Does nothing until createInAppView has stored the built view in containerView.
        containerView?.let {
            InAppDismissal(InAppManager.getActivity(), sdkInstance).dismiss(
                it,
                ActionData(ActionType.DISMISS),
                payload
            )
        }
    }

    /**
     * Sets up all the setup required to handle the back press events on the in-apps
     */
    private fun handleBackPress(containerView: View) {
        sdkInstance.logger.log { "$tag handleBackPress() : " }
        containerView.apply {
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            // Focus is needed because key events, including back, are delivered only to the
            // focused view's key listener.
            requestFocus()
            setOnFocusChangeListener { v, hasFocus ->
                sdkInstance.logger.log { "$tag handleBackPress(): onFocusChanged() : id: ${v.id} hasFocus:$hasFocus focusId: ${v.findFocus()?.id}" }
            }

            setOnKeyListener { _, keyCode, event ->
                try {
                    sdkInstance.logger.log { "$tag handleBackPress() : onKey() : $keyCode ${event.action}" }
                    // Only the down event of back is consumed. Its up event and every other key
                    // fall through to false, so normal handling continues, as it also does when
                    // dismissal throws.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            sdkInstance.logger.log { "$tag handleBackPress() : on back button pressed" }
                            dismissInApp()
                            return@setOnKeyListener true
                        }
                    }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "$tag handleBackPress(): onKey() : " }
                }
                return@setOnKeyListener false
            }
        }
    }

    override fun buildView(): View {
        val rootView = RelativeLayout(InAppManager.getActivity())
        rootView.id = 20001
        rootView.layoutParams = RelativeLayout.LayoutParams(
            deviceDimensions.width,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // Width comes from the device dimensions, and the top margin clears the status bar. In
            // landscape, setContainerMargin may overwrite these margins when insets arrive.
            setMargins(0, statusBarHeight, 0, 0)
        }

        setContainerMargin(sdkInstance, rootView)
        // The web view is added through runOnUiThread, so when this runs off the UI thread it can
        // join the layout after buildView returns.
        addWebViewToContainer(
            rootView,
            NudgeViewBuilder(context, sdkInstance).getAssetsPath(payload.campaignId)
        )
        handleBackPress(rootView)
        rootView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        return rootView
    }
}
