package app.cart2

import android.content.Context
import android.content.Intent
import android.util.Log
import app.util3.CountryConfig
import com.mi.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cartv3.ShoppingCartActivityV3

object CartNavigator {

    /**
     * 打开购物车页面（跳转到购物车页面）
     * @param preContext 调起页面对应的 Activity Context
     * @param needResult 需要回传结果通知为 true；无需回传结果通知为 false
     */
    fun openCart(preContext: Context, needResult: Boolean = false) {
        startCart(preContext, needResult, null)
    }

    fun startCart(preContext: Context, needResult: Boolean, flag: Int?) {

        // India opens the V2 cart screen; every other country opens the V3 screen.
        val intent = if (CountryConfig.isIndia()) {
            Intent(preContext, ShoppingCartActivityV2::class.java)
        } else {
            Intent(preContext, ShoppingCartActivityV3::class.java)
        }
        // A null flag keeps the intent's default flags. A non-null value replaces them rather than
        // adding to them.
        if (flag != null) {
            intent.flags = flag
        }
        // Only a BaseActivity is started for a result with request code 22. For any other context
        // needResult is ignored and the cart starts plainly.
        if (preContext is BaseActivity) {
            if (needResult) {
                Log.d("CartNavigator", "Need Result")
                // 22 is the request code for the cart result
                preContext.startActivityForResult(intent, 22)
            } else {
                Log.d("CartNavigator", "Don't Need Result")
                preContext.startActivity(intent)
            }
        } else {
            Log.d("CartNavigator", "Don't Need Result")
            preContext.startActivity(intent)
        }
    }

    fun openWebUrl(preContext: Context, url: String?) {

        val trimmedUrl = if (url != null) {
            url.trim().toString()
        } else {
            null as String?
        }

        // Null input, or input that is empty after trimming, opens nothing.
        if (trimmedUrl == null || trimmedUrl.isEmpty()) {
            return
        }

        val intent = Intent(preContext, WebActivity::class.java)
        intent.putExtra("url", trimmedUrl)
        preContext.startActivity(intent)
    }
}
