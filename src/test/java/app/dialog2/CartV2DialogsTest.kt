/*
 * Builds each cart dialog directly from hand-filled model objects on a bare Robolectric activity,
 * shows it, drains the main looper so that work the dialog posted has run, and then reads its
 * displayed strings through the shared texts helper. No state passes between tests: JUnit makes a
 * new instance for each test method, so each test gets its own activity, and each test creates its
 * own dialog. The protect test checks that the price and the period are joined on screen, for
 * example "499" and "1 year" becoming "499(1 year)".
 */
package app.dialog2

import android.app.Activity
import android.view.View
import app.cart.dialogs.CartV3DialogsTest.Companion.texts
import com.mi.global.shopcomponents.cart.model.BargainData
import com.mi.global.shopcomponents.cart.model.BargainInfoData
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.CmsOfferItem
import com.mi.global.shopcomponents.cart.model.GiftInfoData
import com.mi.global.shopcomponents.model.cart.ProtectDialogData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import com.mi.global.home.MiShopApp
import host.ShadowAppResources
import shopserver.ShopServerRunner

/**
 * The India cart's dialogs (ShoppingCartActivityV2 and its rows' adapters create each with the
 * row's data and show it when the shopper taps the row's protect, gift, offer or add-on link).
 */
@RunWith(ShopServerRunner::class)
@Config(application = MiShopApp::class, shadows = [ShadowAppResources::class], instrumentedPackages = ["com.mi.global.shopcomponents"])
class CartV2DialogsTest {

    /**
     * The dialogs need an activity as their context; this one is set up through its lifecycle but
     * shows no content of its own.
     */
    private val cart: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun protectPlanShowsThePlanWithItsPeriod() {
        // As ProtectAdapter builds it from the row's insurance.
        val data = ProtectDialogData()
        data.setName("Screen protection")
        data.setContent("Covers one screen repair")
        data.setPrice("499")
        data.setValidPeriod("1 year")
        val dialog = ProtectDialog(cart, data)
        dialog.show()
        // Runs the tasks posted to the main thread, so that views filled after show() hold their
        // text before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(dialog).contains("Screen protection"))
        assertTrue(texts(dialog).contains("499(1 year)"))
    }

    @Test
    fun addingAPlanWithoutIdsKeepsTheDialogOpen() {
        // ProtectAdapter copies the rows' ids, which the server may leave out.
        val data = ProtectDialogData()
        data.setName("Screen protection")
        data.setPrice("499")
        // Both ids are null, as when the server leaves them out; the click below must neither
        // throw nor dismiss.
        data.setGoodsId(null)
        data.setItemId(null)
        val dialog = ProtectDialog(cart, data)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<View>(com.mi.global.shop.R.id.protect_add_to_cart).performClick()
        // Staying open is the only outcome checked after the add-to-cart click.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun offersListTheRowsOffers() {
        val offer = CmsOfferItem()
        offer.content = "10% off with bank cards"
        // One offer in the list, so exactly one row text is expected.
        val dialog = OfferDialog(cart, arrayListOf(offer))
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(dialog).contains("10% off with bank cards"))
    }

    @Test
    fun giftsListTheGroupsItems() {
        val gift = CartItemData()
        gift.name = "Phone Case"
        gift.goodsId = "600501"
        val data = GiftInfoData()
        data.items.add(gift)
        // The third argument is the same goods id as the gift's, "600501".
        val dialog = GiftDialog(cart, data, "600501")
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(dialog).contains("Phone Case"))
    }

    @Test
    fun addOnDealsShowTheBargainsAndNoneStaysClosed() {
        val dialog = BargainDialog(cart)
        // Binding data with no bargains must not open the dialog.
        dialog.bindData(BargainData())
        assertFalse(dialog.isShowing)
        val bargain = BargainInfoData()
        bargain.bargainName = "Buy a cable for 99"
        val item = CartItemData()
        item.name = "USB-C Cable 1m"
        bargain.items.add(item)
        val data = BargainData()
        data.bargains.add(bargain)
        // The same dialog is bound again, now with one bargain holding one item, before it is
        // shown.
        dialog.bindData(data)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The bargain's name is checked; the item's name is not.
        assertTrue(texts(dialog).contains("Buy a cable for 99"))
    }
}
