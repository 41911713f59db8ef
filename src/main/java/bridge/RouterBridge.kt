package bridge

import android.app.Activity

/**
 * Opens the hosting app's screens: product pages, links, the category tab, web pages and the
 * shop guide.
 */
interface RouterBridge {
    fun openProductPage(activity: Activity?, title: String?, url: String?, productID: String?)
    fun openLink(activity: Activity?, url: String?)
    fun openCategoryTab(activity: Activity?)
    fun openWebPage(activity: Activity?, url: String?)
    fun openShopGuide(
        activity: Activity?, url: String?, title: String?, contentType: String?, brand: String?,
        moduleKey: String?, moduleOrder: String?, itemOrder: String?, itemKey: String?
    )
}
