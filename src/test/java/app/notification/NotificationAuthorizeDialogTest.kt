/*
 * Shows the notification consent dialog on an AppCompat activity, the activity type these tests
 * give it, for two popup types. For the message type, it checks the displayed text and that the
 * reject text reports only a dismiss to the listener. For the marketing type, it checks that the
 * terms text carries a clickable link that starts a page with the terms-of-use url.
 * ShopServerRunner and the app's own Application class provide the resources and the server behind
 * those strings.
 */
package app.notification

import androidx.appcompat.app.AppCompatActivity
import app.cart.dialogs.CartV3DialogsTest.Companion.texts
import app.res2.IdRes
import com.mi.global.shop.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import com.mi.global.home.MiShopApp
import host.ShadowAppResources
import shopserver.ShopServerRunner


/**
 * The notification consent sheet, as the notification settings screen (NotificationActivity)
 * opens it when the shopper turns on order messages.
 */
@RunWith(ShopServerRunner::class)
@Config(application = MiShopApp::class, shadows = [ShadowAppResources::class], instrumentedPackages = ["com.mi.global.shopcomponents"])

class NotificationAuthorizeDialogTest {

    @Test
    fun messageConsentShowsItsTextsAndRejectReportsDismiss() {
        val settings = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The popup type decides which texts the dialog shows.
        val dialog = NotificationAuthorizeDialog(settings, NotificationAuthorizeDialog.PopupType.SETTINGS_MESSAGE)
        // Listener calls are recorded in order, so the check can also rule out an extra agree
        // call.
        val calls = mutableListOf<String>()
        dialog.setListener(object : NotificationAuthorizeDialog.Listener {
            override fun onAgree() { calls.add("agree") }
            override fun onDismiss() { calls.add("dismiss") }
        })
        dialog.show()
        assertTrue(texts(dialog).contains(settings.getString(R.string.messageTextTen)))
        // The text_nine view acts as the reject control; exactly one dismiss and no agree are
        // expected.
        dialog.findViewById<android.view.View>(IdRes.text_nine).performClick()
        assertEquals(listOf("dismiss"), calls)
    }

    @Test
    fun termsLinkOpensTheTermsOfUsePage() {
        val settings = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = NotificationAuthorizeDialog(settings, NotificationAuthorizeDialog.PopupType.SETTINGS_MARKETING)
        dialog.show()
        // The first ClickableSpan over the whole terms text is clicked directly, as a tap on the
        // link would do.
        val terms = dialog.findViewById<android.widget.TextView>(R.id.text_eight)
        (terms.text as android.text.Spanned).getSpans(0, terms.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(terms)
        // The url extra of the activity that the span started.
        val url = org.robolectric.Shadows.shadowOf(settings).nextStartedActivity.getStringExtra("url")
        assertEquals(com.mi.global.shopcomponents.util.ConnectionHelper.getTermsOfUseUrl(), url)
    }
}
