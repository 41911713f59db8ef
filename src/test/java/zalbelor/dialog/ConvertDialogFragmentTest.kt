/*
 * Configures ConvertDialogFragment as a caller does: newInstance, then a converter callback, a
 * layout resource and a margin. It then shows the fragment through a FragmentActivity's support
 * fragment manager. The ItemConverter fills views of the inflated layout through the ViewHolder
 * and makes the close view dismiss the dialog it is handed. The test checks that both the text
 * binding and the dismissal reach the shown fragment.
 */
package zalbelor.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.adapter.BaseBottomDialog
import app.adapter.ItemConverter
import app.adapter.ViewHolder
import com.mi.global.shopcomponents.IdRes
import com.mi.global.shopcomponents.LayoutResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The bottom sheet that the notification settings screen (NotificationSwitchActivity) opens with
 * its email policy layout when the shopper turns on email promotions.
 */
@RunWith(RobolectricTestRunner::class)
class ConvertDialogFragmentTest {

    @Test
    fun policySheetShowsTheConvertedTextAndItsCloseDismisses() {
        val settings = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ConvertDialogFragment.newInstance()
        sheet.setConvertListener(object : ItemConverter {
            override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                holder.setText(IdRes.tv_notification_edm_policy_content, "Subscribe to get offers")
                // dialogFragment is the sheet itself, so this dismiss acts on the same instance
                // whose isAdded is checked at the end.
                holder.setOnClickListener(IdRes.iv_notification_edm_policy_close) { dialogFragment.dismiss() }
            }
        })
        sheet.setLayoutRes(LayoutResourceIds.dialog_notification_edn_policy)
        sheet.setMargin(30)
        sheet.show(settings.supportFragmentManager)
        // show commits a fragment transaction that runs later. executePendingTransactions runs it
        // now, so isAdded and requireView work on the next lines.
        settings.supportFragmentManager.executePendingTransactions()
        assertTrue(sheet.isAdded)
        val content = sheet.requireView().findViewById<TextView>(IdRes.tv_notification_edm_policy_content)
        assertEquals("Subscribe to get offers", content.text.toString())
        sheet.requireView().findViewById<android.view.View>(IdRes.iv_notification_edm_policy_close).performClick()
        // Dismissal also goes through a transaction, so it is flushed again before checking that
        // the fragment was removed.
        settings.supportFragmentManager.executePendingTransactions()
        assertFalse(sheet.isAdded)
    }
}
