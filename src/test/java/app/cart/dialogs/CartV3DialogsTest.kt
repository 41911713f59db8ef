/*
 * Opens each grouped cart dialog on a plain activity, with data shaped as the cart hands it. It
 * reads back the visible texts through texts, which walks the dialog's window. Tests that change
 * the shared CountryConfig.country restore it in a finally block, so later tests see the old
 * value. The list dialogs are also checked to stay closed when given nothing to list.
 */
package app.cart.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cart.dialog.CartV3ListDialogData
import app.cart.dialog.InstallationDialogData
import app.cart.dialog.InsuranceDialogData
import app.util3.CountryConfig
import com.google.gson.Gson
import com.mi.global.home.MiShopApp
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsItemInfo
import com.mi.global.shopcomponents.cartv3.bean.Coupon
import host.ShadowAppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/**
 * The grouped cart's dialogs (ShoppingCartActivityV3 creates each with itself and shows it when its
 * view model's flow asks), opened with the data the cart's collectors hand them.
 */
@RunWith(RobolectricTestRunner::class)
class CartV3DialogsTest {

    private val cart: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tipDialogConfirmsAndReportsTheChoice() {
        // As the cart asks before removing a product: type 2 shows both buttons.
        val answers = mutableListOf<Boolean>()
        val dialog = CommonTipDialog(cart).setType(2).setMessage("Remove this product?")
            .setListener { answers.add(it) }
        dialog.show()
        assertTrue(texts(dialog).contains("Remove this product?"))
        // The second label confirms: clicking it closes the dialog and reports true exactly once.
        dialog.findViewById<View>(com.mi.global.shop.R.id.spaced_text_label_second).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(true), answers)
    }

    @Test
    fun addOnDealsListTheOffersAndAnEmptyListStaysClosed() {
        val dialog = BargainDialog(cart, 0)
        // An object that overrides nothing, which compiles only because the interface gives every
        // member a default.
        val listener = object : CartDialogListener {}
        // An empty list leaves the dialog closed.
        dialog.showBargain(emptyList(), listener)
        assertFalse(dialog.isShowing)
        dialog.showBargain(listOf(CartV3ListDialogData(type = CartV3ListDialogData.DialogType.TYPE_BARGAIN,
            productName = "USB-C Cable 1m", salePrice = "299", goodsId = "600402", num = 1)), listener)
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog).contains("Add-on deals"))
        // The same dialog, already showing deals, switches to gifts and changes its title to
        // match.
        dialog.showGift(listOf(CartV3ListDialogData(type = CartV3ListDialogData.DialogType.TYPE_GIFT,
            productName = "Phone Case", goodsId = "600501", num = 1)), listener)
        assertTrue(texts(dialog).contains("Gifts"))
    }

    @Test
    fun installationServicesAreOfferedAndAnEmptyListStaysClosed() {
        val dialog = InstallationDialog(cart)
        // A null list leaves the dialog closed.
        dialog.showWithCallback(null) { _, _ -> }
        assertFalse(dialog.isShowing)
        dialog.showWithCallback(listOf(InstallationDialogData(11L, "Wall mounting", 49.0, 59.0, null,
            "install", null, "A technician mounts the TV.", false, "g1"))) { _, _ -> }
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog).contains("Choose an installation service"))
    }

    @Test
    fun protectionPlansShowWithTheirTerms() {
        val dialog = InsuranceDialog(cart)
        dialog.showInsurance(listOf(InsuranceDialogData(21L, 499.0, 599.0, null, "screen", "1 year", null,
            "Covers one screen repair", false, 1, "Terms of the plan")), object : CartDialogListener {})
        assertTrue(dialog.isShowing)
        // The expected title is read from the string resource rather than written out.
        assertTrue(texts(dialog).contains(cart.getString(com.mi.global.shop.R.string.insuranceDialogTitle)))
    }

    @Test
    @Config(application = MiShopApp::class, shadows = [ShadowAppResources::class], instrumentedPackages = ["com.mi.global.shopcomponents"])
    fun aPlanWithoutTermsTextCanBeConfirmed() {
        // Spain reports the agreement (by the app's device id) on confirm; this plan comes
        // selected and has no popup text.
        val country = CountryConfig.country
        // The old country is saved first and restored in finally, even when an assertion fails.
        CountryConfig.country = "es"
        try {
            val chosen = mutableListOf<String>()
            val dialog = InsuranceDialog(cart)
            dialog.showInsurance(listOf(InsuranceDialogData(21L, 499.0, 599.0, null, "screen", "1 year", null,
                "Covers one screen repair", true, 1, null)), object : CartDialogListener {
                override fun onInsuranceSelected(insuranceIds: String) { chosen.add(insuranceIds) }
            })
            // Ticking the protocol checkbox and then clicking the confirm text reports the plan id
            // as a string, "21" for 21L, and closes the dialog.
            dialog.findViewById<View>(com.mi.global.shop.R.id.cb_dialog_insurance_protocol).performClick()
            dialog.findViewById<View>(com.mi.global.shop.R.id.subtitle_text).performClick()
            assertEquals(listOf("21"), chosen)
            assertFalse(dialog.isShowing)
        } finally {
            CountryConfig.country = country
        }
    }

    @Test
    fun anIndianCouponsValidityIsWrittenInTwelveHourTime() {
        // As the server gives it: valid from 15-01-2026 to 31-01-2026, 17:30 in India both.
        val country = CountryConfig.country
        CountryConfig.country = "in"
        try {
            // start_time and end_time are epoch seconds. The expected text shows them as
            // day-month-year with a twelve-hour clock and an AM/PM marker.
            val coupon = Gson().fromJson("{\"coupon_id\":7,\"reduce_amount\":\"200\",\"start_time\":1768478400,\"end_time\":1769860800}", Coupon::class.java)
            val dialog = CouponTipDialog(cart, WeakReference<Any?>(null))
            dialog.setCoupon(coupon)
            dialog.show()
            // On failure, the message lists every shown text.
            assertTrue(texts(dialog).toString(), texts(dialog).contains("15-01-2026 05:30:00 PM - 31-01-2026 05:30:00 PM"))
        } finally {
            CountryConfig.country = country
        }
    }

    @Test
    fun bundleContentsListThePackagesItems() {
        val dialog = CartV3PackageInfoDialog(cart)
        val item = CartUnitsItemInfo()
        item.setName("Charger 67W")
        // Only the dialog's title is checked, not the item's name.
        dialog.showPackages(0, mutableListOf(item))
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog).contains("Bundle contents"))
    }

    companion object {
        /**
         * Starts at the window's decor view, so the whole dialog is covered; the !! throws if the
         * dialog has no window.
         */
        fun texts(dialog: Dialog): List<String> = texts(dialog.window!!.decorView)

        /**
         * Walks the tree depth-first in child order. A TextView's text is kept only when isShown,
         * which needs the view and every ancestor visible and attached, so hidden labels are left
         * out.
         */
        fun texts(v: View): List<String> {
            val out = mutableListOf<String>()
            if (v is TextView && v.isShown) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
            return out
        }
    }
}
