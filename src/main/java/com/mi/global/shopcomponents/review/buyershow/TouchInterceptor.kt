/*
 * Lets a video row keep a touch gesture for itself. When the touch lands inside that row's view,
 * the RecyclerView and its ancestors are asked not to intercept it. The method always returns
 * false, so the RecyclerView still handles events in its normal way.
 */
package com.mi.global.shopcomponents.review.buyershow

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchInterceptor : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        try {
            val child = rv.findChildViewUnder(e.x, e.y)

            child?. let {
                // A child whose holder is not a VideoHolder throws here. The catch swallows the
                // error and leaves interception unchanged.
                val videoShowHolder = rv.getChildViewHolder(it) as VideoHolder
                rv.requestDisallowInterceptTouchEvent(videoShowHolder.isTouchInsideView(e.rawX, e.rawY))
            }
        } catch (exception:Exception) {
            exception.printStackTrace()
        }

        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

}
