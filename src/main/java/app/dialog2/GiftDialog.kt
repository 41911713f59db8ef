/*
 * Shows a bottom sheet for choosing a gift from the items in GiftInfoData. The GiftAdapter is
 * built as a property with this dialog passed in, and init loads the dialog_gift layout and
 * attaches the adapter to gift_list. Callers chain setListener, which forwards the listener to the
 * adapter. The callback receives the chosen item together with the dialog.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui2.GiftAdapter
import app.resources.StringRes
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.GiftInfoData
import theme.ThemeRes

class GiftDialog(context: Context, data: GiftInfoData, selectedGoodsId: String) :
    Dialog(context, ThemeRes.bottom_dialog) {

    /**
     * Property initializers run before init, so the adapter exists when the RecyclerView is wired.
     * selectedGoodsId goes straight to the adapter.
     */
    private val adapter = GiftAdapter(context, data.items, this, selectedGoodsId)

    init {
        setContentView(LayoutIds.dialog_gift)

        val window = window
        if (window != null) {
            window.setTitle(context.getString(StringRes.dialog_title))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.BOTTOM)
        }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        // This lookup only works after setContentView above has inflated dialog_gift.
        val recyclerView = findViewById<RecyclerView>(ShopComponentIds.gift_list)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
    }

    /**
     * Returns this for chaining, e.g. GiftDialog(c, d, id).setListener(l).show(). Only the adapter
     * stores the listener.
     */
    fun setListener(listener: Listener): GiftDialog {
        adapter.setOnItemSelectedListener(listener)
        return this
    }

    interface Listener {
        fun onItemSelected(data: CartItemData, dialog: GiftDialog)
    }
}
