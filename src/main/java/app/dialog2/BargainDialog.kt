/*
 * Shows a bottom sheet listing bargain offers and, when emptyView is tapped, asks the hosting cart
 * activity to add the chosen bargain goods. Construction inflates the binding, shows it full width
 * at the bottom of the screen and gives emptyView an accessibility delegate. bindData must then be
 * called to fill the list and install the click handler. Null data, or an empty or null bargains
 * list, makes bindData dismiss the dialog instead.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.ui2.BargainAdapter
import app.resources.StringRes
import app.ui.AccessibilityHelper
import com.mi.global.shopcomponents.cart.CartAnalyticsUtils
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.model.BargainData
import com.mi.global.shopcomponents.cart.model.BargainInfoData
import com.mi.global.shopcomponents.cart.model.CartItemData
import shop.binding.RecyclerTextBinding
import theme.ThemeRes

class BargainDialog(context: Context) : Dialog(context, ThemeRes.bottom_dialog) {

    /**
     * Assigned only in bindData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BargainAdapter
    private val context = context
    /**
     * Property initializers run before init, so the binding already exists when init calls
     * setContentView.
     */
    private var binding = RecyclerTextBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.setTitle(context.getString(StringRes.dialog_title))
            // Clearing the decor padding, together with the MATCH_PARENT width below, lets the
            // sheet reach both screen edges.
            window.decorView.setPadding(0, 0, 0, 0)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.BOTTOM)
        }
        binding.emptyView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

    }

    fun bindData(bargainData: BargainData?) {
        // On an early return neither the list nor the emptyView click handler is set up.
        if (bargainData == null || bargainData.bargains.isNullOrEmpty()) {
            dismiss()
            return
        }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        // A null pId is passed to the adapter as an empty string.
        adapter = BargainAdapter(context, bargainData.pId ?: "")
        adapter.setItems(bargainData.bargains)
        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        // The click walks each bargain group, skipping null groups, groups with no items and
        // groups already checked. Inside a group, each selected item whose extBargain is unchecked
        // adds its goodsId. For example, qualifying items with goodsIds 11 and 22 yield "11_22".
        binding.emptyView.setOnClickListener(View.OnClickListener {
            // The timestamp is taken once per tap and sent with the add-to-cart request.
            val time = System.currentTimeMillis()
            val builder = StringBuilder()

            for (i in 0 until bargainData.bargains.size) {
                val bargain: BargainInfoData? =
                    bargainData.bargains[i]
                if (bargain != null) {
                    if (bargain.items == null || bargain.items.isNullOrEmpty() || bargain.checked) {
                        continue
                    }
                    val tmp: ArrayList<CartItemData>? =
                        bargain.items
                    val r: IntRange? = tmp?.indices
                    if (r != null) {
                        for (j in r) {
                            val cartItemData =
                                tmp?.get(j)
                            if (cartItemData != null && cartItemData.selected) {
                                if (!(cartItemData.extBargain?.checked)!!) {
                                    // The first ID is appended bare and every later one is
                                    // prefixed with "_".
                                    if (TextUtils.isEmpty(builder)) {
                                        builder.append(cartItemData.extBargain?.goodsId)
                                    } else {
                                        builder.append("_" + cartItemData.extBargain?.goodsId)
                                    }
                                    // Position j is the item's index within its own bargain group,
                                    // not across the whole list.
                                    CartAnalyticsUtils.trackAddToCart(cartItemData, j)
                                }
                            }
                        }
                    }
                }
            }
            // A request goes out only if at least one ID was collected and the host is
            // ShoppingCartActivityV2. Either way, the dialog closes.
            if (!TextUtils.isEmpty(builder) && context is ShoppingCartActivityV2) {
                (context as ShoppingCartActivityV2).mCartRequestHelper.addToCart(builder.toString(), time)
            }
            dismiss()
        })
    }

    companion object
}
