/*
 * Shows a bottom sheet listing the given cart items through CartSummaryAdapter, with all setup
 * done in the constructor. Tapping imageView closes it, and nothing else is configurable
 * afterwards.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.ui2.CartSummaryAdapter
import app.resources.StringRes
import com.mi.global.shopcomponents.cart.model.CartItemData
import shop.binding.ImageRecyclerBinding
import theme.ThemeRes

class CartGiftDialog : Dialog {
    /**
     * This initializer runs before the constructor body, so setContentView below can use
     * binding.root.
     */
    private var binding = ImageRecyclerBinding.inflate(layoutInflater)

    constructor(
        context: Context,
        items: ArrayList<CartItemData>,
        pId: String
    ) : super(context, ThemeRes.bottom_dialog) {
        setContentView(binding.root)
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
        binding.recyclerView.layoutManager = manager
        // The items list and pId are handed to the adapter as is; this dialog keeps no reference
        // of its own.
        binding.recyclerView.adapter = CartSummaryAdapter(context, items, pId)
        binding.imageView.setOnClickListener(View.OnClickListener {
            this.dismiss()
        })
    }
}
