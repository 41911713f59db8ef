package app.dialog

import android.app.Activity
import android.view.View
import app.cart.dialogs.CartV3DialogsTest.Companion.texts
import com.mi.global.shopcomponents.ShopComponentIds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The tip sheet that the trade-in apply page (TradeInApplyFragment) opens from its price tips:
 * it shows the tip text and its close button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {

    @Test
    fun showsTheTipAndCloses() {
        val applyPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = MessageDialog(applyPage)
        dialog.setMessage("Old device bonus: 300.00")
        dialog.show()
        assertTrue(texts(dialog).contains("Old device bonus: 300.00"))
        dialog.findViewById<View>(ShopComponentIds.twoLabelTitle).performClick()
        assertFalse(dialog.isShowing)
    }
}
