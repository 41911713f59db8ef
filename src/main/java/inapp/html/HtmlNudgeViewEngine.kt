package inapp.html

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.cache.NudgeViewBuilder
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.d_2
import dimension.NudgeDimension
import app.error3.StorageException
import app.model.Size2
import model.Margin
import model.MarginSpacing
import model.NudgePayload
import model.ViewCreationMeta
import app.notification2.ClickPosition
import spacing.SpacingCalculator
import app.util.concurrent.ViewUtils

/**
 * This class is responsible for building and maintaining Html Nudge View widget.
 */
internal class HtmlNudgeViewEngine(
    context: Context,
    sdkInstance: SdkInstance,
    private val nudgePayload: NudgePayload,
    viewCreationMeta: ViewCreationMeta
) : HtmlViewEngine(
    context = context,
    sdkInstance = sdkInstance,
    payload = nudgePayload,
    viewCreationMeta = viewCreationMeta
) {

    private val logTag = "InApp_9.2.1_HtmlNudgeViewEngine"

    override fun buildView(): View {

        sdkInstance.d.log { "$logTag createPrimaryContainer(): $viewCreationMeta" }

        // Container that will hold the entire nudge view.
        val nudgeView = RelativeLayout(d_2.a.M()).also {
            it.id = nudgePayload.id
        }

        val primaryContainerSize = calculateContainerSize(
            nudgeDimension = nudgePayload.dimension,
            viewCreationMeta = viewCreationMeta
        ).also {
            sdkInstance.d.log {
                "$logTag createPrimaryContainer(): Height: ${it.height} - Width: ${it.width}"
            }
        }

        // Margins and gravity are written into this same params object after it is assigned, so
        // they reach nudgeView through it.
        val layoutParams =
            FrameLayout.LayoutParams(primaryContainerSize.width, primaryContainerSize.height)
        nudgeView.layoutParams = layoutParams

        val htmlView = NudgeViewBuilder(context, sdkInstance)
            .buildWebView(payload = payload.htmlMeta)

        // The web view is added before the margins are set, so a margin failure still leaves a
        // populated container.
        addWebViewToContainer(nudgeView, htmlView)

        // Setting the margin to the container
        setContainerMargin3(sdkInstance, layoutParams)

        // Gravity comes from the same position that picks the margin rule, so the side that is
        // pushed in matches the side the nudge is anchored to.
        layoutParams.gravity = GravityUtils.getLayoutGravity(
            sdkInstance = sdkInstance,
            clickPosition = nudgePayload.position
        )

        // Let the child views take focus before the container.
        nudgeView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        return nudgeView
    }

    /**
     * This function will calculate the container width and height from the percentages
     * given in [NudgeDimension].
     *
     * @param nudgeDimension is the nudge dimension the was given in the payload
     * @param viewCreationMeta view creation meta which contains necessary view dimensions for transformation
     */
    private fun calculateContainerSize(
        nudgeDimension: NudgeDimension,
        viewCreationMeta: ViewCreationMeta
    ): Size2 {

        // Each side is a percentage of the matching device dimension. For example, a width of 50
        // on a 1080 px wide device gives roughly 540 px.
        val widthHeight = Size2(
            SpacingCalculator.percentageToPx(
                nudgeDimension.width,
                viewCreationMeta.deviceDimensions.width
            ),
            SpacingCalculator.percentageToPx(
                nudgeDimension.height,
                viewCreationMeta.deviceDimensions.height
            )
        )

        return widthHeight
    }

    /**
     * This function will set the margin to the main container.
     *
     * @param params ViewGroup.MarginLayoutParams of the main container
     */
    private fun setContainerMargin3(
        sdkInstance: SdkInstance,
        params: FrameLayout.LayoutParams
    ) {

        // Any failure, including the exception for an unsupported position, is only logged. The
        // params then keep their zero margins and the view is still returned.
        try {

            sdkInstance.d.log { "$logTag setContainerMargin(): ViewCreationMeta : $viewCreationMeta" }

            val transformedMarginSpacing = transformMarginForPosition(
                margin = nudgePayload.dimension.margin,
                position = nudgePayload.position
            ).also {
                sdkInstance.d.log { "$logTag setContainerMargin(): Transformed Margin Spacing : $it" }
            }

            params.apply {
                setMargins(transformedMarginSpacing.left,
                    transformedMarginSpacing.top,
                    transformedMarginSpacing.right,
                    transformedMarginSpacing.bottom
                )
            }
        } catch (t: Throwable) {
            sdkInstance.d.log(1, t) { "$logTag setContainerMargin(): " }
        }
    }


    /**
     * This function will convert the margin to spacing for the device and add the
     * system bar space that applies to the position of the in-app.
     *
     * @param margin margin given in the payload
     * @param position Position of the in-app e.g. TOP, BOTTOM
     * @return transformed margin
     */
    fun transformMarginForPosition(
        margin: Margin,
        position: ClickPosition
    ): MarginSpacing {

        val marginSpacing = SpacingCalculator.transformMargin(
            viewCreationMeta.deviceDimensions,
            margin
        )

        sdkInstance.d.log {
            "$logTag transformMarginForInAppPosition() : Position: $position, Margin: $margin"
        }

        sdkInstance.d.log {
            "$logTag transformMarginForInAppPosition() : widgetBuilderMeta.viewCreationMeta: $viewCreationMeta"
        }

        // In landscape the navigation bar height goes into a side margin. In portrait it goes into
        // the bottom margin. Only one of the two additions is ever non-zero.
        val marginAdditionForStartPosition = if (ViewUtils.isLandscape(context)) {
            viewCreationMeta.navigationBarHeight
        } else {
            0
        }

        val marginAdditionForEndPosition = if (ViewUtils.isLandscape(context)) {
            0
        } else {
            viewCreationMeta.navigationBarHeight
        }

        // TOP always adds the status bar height to the top. The bottom positions add the
        // navigation bar to the bottom in portrait and to the right in landscape. For example, in
        // portrait with BOTTOM, a bottom margin of 16 and a bar of 48, the result is 64. Any other
        // position throws.
        val transformedMargin: MarginSpacing = when (position) {
            ClickPosition.TOP -> {
                MarginSpacing(
                    left = marginSpacing.left,
                    right = marginSpacing.right + marginAdditionForStartPosition,
                    top = marginSpacing.top + viewCreationMeta.statusBarHeight,
                    bottom = marginSpacing.bottom
                )
            }

            ClickPosition.BOTTOM, ClickPosition.BOTTOM_LEFT, ClickPosition.BOTTOM_RIGHT -> {
                MarginSpacing(
                    left = marginSpacing.left,
                    right = marginSpacing.right + marginAdditionForStartPosition,
                    top = marginSpacing.top,
                    bottom = marginSpacing.bottom + marginAdditionForEndPosition
                )
            }

            else -> throw StorageException("Unsupported InApp position: $position")
        }

        return transformedMargin
    }

}
