/*
 * A nested RecyclerView that installs a span lookup built from the given cart entries, but only
 * when its layout manager is a GridLayoutNestedManager; otherwise the call does nothing, so set
 * the layout manager first.
 */
package com.mi.global.shopcomponents.cartv3

import android.content.Context
import android.util.AttributeSet

import app.cart.dialog.CartEntry

import com.xiaomi.widget.recyclerview.NestedRecyclerView
import com.xiaomi.widget.recyclerview.manager.GridLayoutNestedManager

class CartRecyclerView(val mContext: Context, var attrs: AttributeSet): NestedRecyclerView(mContext, attrs) {
    fun applySpanSizeLookup(data: List<CartEntry?>) {
        if (layoutManager is GridLayoutNestedManager) {
            (layoutManager as GridLayoutNestedManager).setSpanSizeLookup(
                CartSpanSizeLookup(
                    data
                )
            )
        }
    }
}
