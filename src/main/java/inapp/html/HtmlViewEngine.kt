/*
 * Base engine for HTML in-app campaigns. createInAppView first checks that every listed asset is
 * on disk, then calls the subclass's buildView and keeps the result in containerView. Subclasses
 * add content through addWebViewToContainer. On the UI thread, it creates a transparent web view,
 * loads the payload HTML with the campaign's assets directory as base URL, and registers a
 * JavaScript interface.
 */
package inapp.html

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import app.cache.NudgeViewBuilder
import app.controller.InAppRepositoryProvider
import app.controller.report
import app.core.SdkState
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppManager
import inapp.model.HtmlCampaignPayload
import inapp.model.ViewCreationMeta
import inapp.webview.InAppJsInterface
import inapp.webview.InAppWebView
import inapp.webview.InAppWebViewClient
import logger.Logger

internal abstract class HtmlViewEngine(
    context: Context,
    val sdkInstance: SdkInstance,
    val payload: HtmlCampaignPayload,
    viewCreationMeta: ViewCreationMeta,
) : BaseViewEngine(context, payload, viewCreationMeta) {

    private val tag = "InApp_9.2.1_HtmlViewEngine"

    val statusBarHeight = viewCreationMeta.statusBarHeight

    val deviceDimensions = viewCreationMeta.deviceDimensions

    /**
     * Holds reference to the current container view.
     */
    var containerView: View? = null
        private set

    private fun HtmlCampaignPayload.assetsReady(): Boolean {
        // A missing asset list counts as ready, and so does an empty one. Otherwise the count of
        // downloaded files must equal the list size, so 2 of 3 downloaded reports
        // IMP_FILE_DWNLD_FLR and blocks display.
        with(this.htmlAssets?.assets ?: return true) {
            if (this.isEmpty()) {
                sdkInstance.logger.log(1) { "$tag downloadAssets() : No assets to download." }
                return true
            }

            val downloadedCount =
                NudgeViewBuilder(context, sdkInstance).countDownloadedAssets(campaignId, this)
            if (downloadedCount != this.size) {
                reportFailure(campaignPayload, "IMP_FILE_DWNLD_FLR", sdkInstance)
                sdkInstance.logger.log(1) { "$tag downloadAssets() : Assets download failed, cannot show inapp." }
                return false
            }

            return true
        }
    }

    private fun String.toBaseUrl(): String = "file://$this/"

    fun addWebViewToContainer(containerLayout: ViewGroup, assetsPath: String) {
        // runOnUiThread runs the setup at once when already on the UI thread, and otherwise posts
        // it to that thread.
        InAppManager.getActivity().runOnUiThread { setUpWebView(assetsPath, containerLayout) }
    }

    private fun setUpWebView(assetsPath: String, container: ViewGroup) {
        try {
            sdkInstance.logger.log { "$tag setUpWebView() : will create web view." }
            @SuppressLint("SetJavaScriptEnabled")
            val webView = InAppWebView(InAppManager.getActivity()).apply {
                id = ViewCompat.generateViewId()
                with(settings) {
                    // JavaScript is switched on or off by SdkState.logLevel.isJavascriptEnabled(),
                    // while file access is allowed so the local assets can load.
                    javaScriptEnabled = SdkState.logLevel.isJavascriptEnabled()
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    displayZoomControls = false
                    domStorageEnabled = true
                    allowFileAccess = true
                }

                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                )

                webViewClient = InAppWebViewClient(payload)

                addJavascriptInterface(
                    InAppJsInterface(InAppManager.getActivity(), payload, containerView, sdkInstance),
                    "moengageInternal"
                )

                loadDataWithBaseURL(
                    assetsPath.toBaseUrl(),
                    payload.html,
                    "text/html",
                    "utf-8",
                    null
                )

                setBackgroundColor(Color.TRANSPARENT)
            }

            container.addView(webView)
        } catch (ignore: Throwable) {
            // A failure while creating the web view is logged and reported, and the repository is
            // flagged with setAssetsDownloadFailed(true).
            Logger.print(1, ignore) { "$tag createWebView() : " }
            report(ignore, payload, sdkInstance)
            InAppRepositoryProvider.getRepository(sdkInstance).setAssetsDownloadFailed(true)
        }
    }

    open fun createInAppView(): View? {
        sdkInstance.logger.log { "$tag createInApp() : Will try to create in-app view for campaign-id: ${payload.campaignId}" }
        sdkInstance.logger.log { "$tag createInApp() : Device Dimensions: $deviceDimensions, status bar height: $statusBarHeight" }
        // If assets are not ready, buildView is skipped and containerView keeps its earlier value,
        // which is null when nothing was built before.
        if (payload.assetsReady()) {
            containerView = buildView()
        }
        return containerView
    }

    /**
     * Builds the view containing all views from the campaign payload.
     *
     * Returns the build view
     */
    abstract fun buildView(): View
}
