/*
 * Debug dialog with four buttons: three open the message, shop guide and product pages through
 * Navigator2, and one opens the developer mode screen through YrnLauncher. It keeps its own weak
 * reference to the launching activity, so each button does nothing once clearActivity has run or
 * the activity has been collected. onCreate inflates dialog_test, sizes the window and wires the
 * buttons, so the four button ids must exist in that layout.
 */
package com.mi.global.shop.rn.test

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import app.render.Navigator2
import com.mi.global.shop.rn.YrnLauncher
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import java.lang.ref.WeakReference

class TestDialog(activity: Activity) : Dialog(activity) {
    private val activityRef = WeakReference<Activity>(activity)

    private fun openMessage() {
        val activity = activityRef.get()
        if (activity != null) {
            Navigator2.openPage("message", activity)
        }
    }

    private fun openSupport() {
        val activity = activityRef.get()
        if (activity != null) {
            YrnLauncher.openDevModeActivity(activity)
        }
    }

    private fun openShopGuide() {
        val activity = activityRef.get()
        if (activity != null) {
            Navigator2.openPage("shop-guide", activity)
        }
    }

    private fun openProduct() {
        val activity = activityRef.get()
        if (activity != null) {
            Navigator2.openPage("product", activity)
        }
    }

    fun clearActivity() {
        activityRef.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.dialog_test)

        val window = window
        if (window != null) {
            // The width is 80% of the display width, for example 864 px on a 1080 px display, and
            // the height follows the content.
            window.setLayout(
                (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Touching outside closes the dialog, which also fires any dismiss listener set by the
        // owner.
        setCanceledOnTouchOutside(true)
        val btnSupport = findViewById<Button>(ShopComponentIds.btn_support)
        btnSupport.setOnClickListener { openSupport() }
        val btnMessage = findViewById<Button>(ShopComponentIds.btn_message)
        btnMessage.setOnClickListener { openMessage() }
        val btnList = findViewById<Button>(ShopComponentIds.btn_product)
        btnList.setOnClickListener { openProduct() }
        val btnShopGuide = findViewById<Button>(ShopComponentIds.btn_shop_guide)
        btnShopGuide.setOnClickListener { openShopGuide() }
    }
}
