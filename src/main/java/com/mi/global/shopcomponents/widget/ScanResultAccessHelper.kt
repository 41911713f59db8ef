package com.mi.global.shopcomponents.widget

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import com.mi.global.shopcomponents.ShopResourceIds
import j0.w_2
import o0.a_2

class ScanResultAccessHelper(private val mResultView: BarcodeScanResultView) : a_2(mResultView) {
    /**
     * A point inside a result's rect gives that result's index. Any other point gives size + 1,
     * e.g. 4 with three results.
     */
    override fun q(x: Float, y: Float): Int {
        mResultView.getResult()?.forEach {
            if (it.rect.contains(x, y)) {
                return mResultView.getResult()?.indexOf(it) ?: Int.MIN_VALUE
            }
        }
        val size = mResultView.getResult()?.size ?: 0
        return size + 1
    }


    override fun r(virtualViewIds: MutableList<Int>?) {
        // Three results add 0, 1, 2, then size, which is the list's own size (3 if it started
        // empty).
        virtualViewIds?.apply {
            mResultView.getResult()?.forEachIndexed { index, scanResult ->
                add(index)
            }
            // One more virtual view after the results for the back button
            add(size)
        }
    }

    /**
     * Ids past the results describe the back button using the view's visible rect.
     */
    override fun E(virtualViewId: Int, node: w_2) {
        val barcode = mResultView.getResult()?.getOrNull(virtualViewId)

        node.run {
            p0(Button::class.java.name)
            a(AccessibilityNodeInfo.ACTION_CLICK)

            barcode?.apply {
                t0(text)
                val rect = this.rect
                // roundOut widens to whole pixels, e.g. (1.2, 3.7, 5.5, 8.1) becomes (1, 3, 6, 9).
                k0(Rect().also { rect.roundOut(it) })
            } ?: run {
                val string = mResultView.context.getString(ShopResourceIds.scanBackDescription)
                t0(string)
                k0(Rect().also { mResultView.getLocalVisibleRect(it) })
            }
        }
    }

    /**
     * Only clicks are handled. An id equal to the result count goes back; any other id passes that
     * result's text, or an empty string if there is none.
     */
    override fun A(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            L(virtualViewId, action)
            return if (virtualViewId == mResultView.getResult()?.size) {
                (mResultView.context as Activity?)?.onBackPressed()
                true
            } else {
                mResultView.mCallback?.invoke(
                        mResultView.getResult()?.getOrNull(virtualViewId)?.text ?: ""
                )
                true
            }
        }
        return false
    }
}
