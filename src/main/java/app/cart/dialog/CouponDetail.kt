/*
 * Bundles a coupon list, the selected coupon, a discount string and the coupon response.
 */
package app.cart.dialog

import com.mi.global.shopcomponents.cartv3.bean.Coupon
import com.mi.global.shopcomponents.cartv3.bean.CouponInfo

data class CouponDetail(val all : List<Any>, val selectedCoupon: Coupon?, val hasSelectedProduct: Boolean,val discount : String, val couponListResp : CouponInfo)
