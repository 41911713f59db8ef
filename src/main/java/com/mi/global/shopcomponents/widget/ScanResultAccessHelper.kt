/*
 * Exposes each result drawn by BarcodeScanResultView to accessibility services as a virtual
 * button, plus one extra virtual button after them that acts as back. Virtual ids are indexes into
 * mResultView.result, and the id equal to the list size is the back button. ExploreByTouchHelper
 * asks getVirtualViewAt which id lies under a touch and getVisibleVirtualViews for the full id
 * list. It then calls onPopulateNodeForVirtualView to describe each node. On a click,
 * onPerformActionForVirtualView either passes the result's text to mCallback or presses back on
 * the hosting activity.
 */
package com.mi.global.shopcomponents.widget

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import com.mi.global.shopcomponents.ShopResourceIds
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

class ScanResultAccessHelper(private val mResultView: BarcodeScanResultView) : ExploreByTouchHelper(mResultView) {
    /**
     * A point inside a result's rect gives that result's index. Any other point gives size,
     * e.g. 3 with three results.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        mResultView.result?.forEach {
            if (it.rect.contains(x, y)) {
                // ScanResult is a plain class without its own equals, so indexOf matches this same
                // instance.
                return mResultView.result?.indexOf(it) ?: Int.MIN_VALUE
            }
        }
        // With no result list this gives 0, which the other methods treat as the back button.
        return mResultView.result?.size ?: 0
    }


    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>?) {
        virtualViewIds?.apply {
            mResultView.result?.forEachIndexed { index, scanResult ->
                add(index)
            }
            // One more virtual view after the results for the back button
            add(size)
        }
    }

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        // The back id is one past the last index, so it yields null and takes the back branch
        // below.
        val barcode = mResultView.result?.getOrNull(virtualViewId)

        node.run {
            className = Button::class.java.name
            addAction(AccessibilityNodeInfo.ACTION_CLICK)

            barcode?.apply {
                contentDescription = text
                val rect = this.rect
                // roundOut widens the float rect to the smallest enclosing integer Rect, e.g. left
                // 1.2 and right 3.7 become 1 and 4.
                setBoundsInParent(Rect().also { rect.roundOut(it) })
            } ?: run {
                val string = mResultView.context.getString(ShopResourceIds.scanBackDescription)
                contentDescription = string
                // The back node covers the whole visible area of the result view.
                setBoundsInParent(Rect().also { mResultView.getLocalVisibleRect(it) })
            }
        }
    }

    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            sendEventForVirtualView(virtualViewId, action)
            // With a null result list no id equals the size, so a click goes to the callback with
            // an empty string.
            return if (virtualViewId == mResultView.result?.size) {
                (mResultView.context as Activity?)?.onBackPressed()
                true
            } else {
                mResultView.mCallback?.invoke(
                        mResultView.result?.getOrNull(virtualViewId)?.text ?: ""
                )
                true
            }
        }
        return false
    }
}
