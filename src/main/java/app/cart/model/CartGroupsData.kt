package app.cart.model

import app.cart.dialog.CartEntry
import app.cart.dialog.CouponDetail

/**
 * One cart response as the cart screen shows it: the list entries (status, free shipping, order
 * summary, product groups) and the coupon detail of the coupon panel.
 */
data class CartGroupsData(val groups: List<CartEntry>, val result: CouponDetail)
