/*
 * Maps short feature keys such as "WebView" or "Pay" to the fully qualified class names of their
 * feature classes. getClassName returns null for any key outside the seven listed.
 */
package app.hybrid.bridge

import com.mi.global.shopcomponents.hybrid.features.Account
import com.mi.global.shopcomponents.hybrid.features.Data
import com.mi.global.shopcomponents.hybrid.features.Navigator
import com.mi.global.shopcomponents.hybrid.features.Pay
import com.mi.global.shopcomponents.hybrid.features.Scan
import com.mi.global.shopcomponents.hybrid.features.Security
import com.mi.global.shopcomponents.hybrid.features.WebView

object FeatureRegistry {
    private val classNames : Map<String,String> = mapOf(
        "WebView" to WebView::class.java.name,
        "Scan" to Scan::class.java.name,
        "Data" to Data::class.java.name,
        "Navigator" to Navigator::class.java.name,
        "Account" to Account::class.java.name,
        "Pay" to Pay::class.java.name,
        "Security" to Security::class.java.name
    )
    /**
     * The lookup is case-sensitive, so "webview" gives null.
     */
    fun getClassName(key: String) = classNames[key]
}
