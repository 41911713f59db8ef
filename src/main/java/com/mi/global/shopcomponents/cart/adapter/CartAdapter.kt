package com.mi.global.shopcomponents.cart.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.OfferDialog
import cart.ui.ActivitiesViewHolder
import cart.ui.BargainViewHolder
import cart.ui.CartItemViewHolder2
import cart.ui.CartMoneyViewHolder
import cart.ui.EmiViewHolder
import cart.ui.GiftItemViewHolder
import cart.ui.InvalidProductViewHolder
import cart.ui.PlaceholderViewHolder
import cart.ui.RecommendViewHolder
import cart.ui.TipViewHolder
import cart.widget.CartDiffCallback
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.model.ActivitiesData
import com.mi.global.shopcomponents.cart.model.BargainData
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.CartMoneyData
import com.mi.global.shopcomponents.cart.model.EMIAndShippingData
import com.mi.global.shopcomponents.cart.model.GiftInfoData
import com.mi.global.shopcomponents.cart.model.InvalidProductListData
import com.mi.global.shopcomponents.cart.model.RecommendItemData
import com.mi.global.shopcomponents.cart.model.RecommendItemHeaderData

/**
 * The rows of the cart list (ShoppingCartActivityV2): cart items, gifts, bargains, reductions,
 * invalid items, EMI and shipping, the money summary, the tax note (a String), and the
 * recommendation header and products. Each row type has its own holder; a row of any other type
 * is not shown.
 */
class CartAdapter(private val activity: ShoppingCartActivityV2) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A copy of the rows shown, so that the next setData can be compared with it. */
    private val rows = ArrayList<Any>()

    /** The page id of the bargain rows' list (empty when the bargain has none). */
    private var pageId: String = ""

    fun setPageId(pageId: String) {
        this.pageId = pageId
    }

    /**
     * The activity hands in the same list each time after changing it, so the rows are copied
     * and the change is worked out against the previous copy.
     */
    fun setData(data: List<Any>?) {
        val newRows = ArrayList(data?.filter { viewTypeOf(it) != TYPE_NONE } ?: emptyList())
        val diff = DiffUtil.calculateDiff(CartDiffCallback(ArrayList(rows), newRows))
        rows.clear()
        rows.addAll(newRows)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = viewTypeOf(rows[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)
        return when (viewType) {
            TYPE_ITEM -> CartItemViewHolder2(inflate(R.layout.cart_v2_item_product))
            TYPE_GIFT -> GiftItemViewHolder(inflate(R.layout.cart_v2_item_gift))
            TYPE_BARGAIN -> BargainViewHolder(inflate(R.layout.cart_v2_item_bargain))
            TYPE_ACTIVITIES -> ActivitiesViewHolder(inflate(R.layout.cart_v2_item_activities))
            TYPE_INVALID -> InvalidProductViewHolder(inflate(R.layout.cart_v2_item_invalid))
            TYPE_EMI -> EmiViewHolder(inflate(R.layout.cart_v2_item_emi))
            TYPE_MONEY -> CartMoneyViewHolder(inflate(R.layout.cart_v2_item_money))
            TYPE_TIP -> TipViewHolder(inflate(R.layout.cart_v2_item_tip))
            TYPE_RECOMMEND_HEADER -> PlaceholderViewHolder(inflate(R.layout.cart_v2_item_recommend_header))
            else -> RecommendViewHolder(inflate(R.layout.cart_v2_item_recommend))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is CartItemData -> (holder as CartItemViewHolder2).run {
                bind(row, activity)
                // The row's stepper and check icon change the cart through the server; its offers tag lists its offers.
                getQuantityView().setOnNumChangeListener { num ->
                    activity.mCartRequestHelper.updateQuantity(row.itemId, num, System.currentTimeMillis())
                }
                getSelectIconView().setOnClickListener {
                    activity.mCartRequestHelper.setItemsSelected(false, if (row.selStatus == 1) 0 else 1, row.itemId)
                }
                getOfferCountView().setOnClickListener {
                    row.offer?.items?.let { OfferDialog(activity, it).show() }
                }
            }
            is GiftInfoData -> (holder as GiftItemViewHolder).bind(row)
            is BargainData -> (holder as BargainViewHolder).bind(row)
            is ActivitiesData -> (holder as ActivitiesViewHolder).bind(row)
            is InvalidProductListData -> (holder as InvalidProductViewHolder).bind(row, position)
            is EMIAndShippingData -> (holder as EmiViewHolder).bindEmi(row)
            is CartMoneyData -> (holder as CartMoneyViewHolder).bind(row)
            is String -> (holder as TipViewHolder).bindTip(row)
            is RecommendItemHeaderData -> (holder as PlaceholderViewHolder).bind()
            is RecommendItemData -> (holder as RecommendViewHolder).bind(row)
        }
    }

    private fun viewTypeOf(row: Any?): Int = when (row) {
        is CartItemData -> TYPE_ITEM
        is GiftInfoData -> TYPE_GIFT
        is BargainData -> TYPE_BARGAIN
        is ActivitiesData -> TYPE_ACTIVITIES
        is InvalidProductListData -> TYPE_INVALID
        is EMIAndShippingData -> TYPE_EMI
        is CartMoneyData -> TYPE_MONEY
        is String -> TYPE_TIP
        is RecommendItemHeaderData -> TYPE_RECOMMEND_HEADER
        is RecommendItemData -> TYPE_RECOMMEND
        else -> TYPE_NONE
    }

    companion object {
        private const val TYPE_NONE = 0
        const val TYPE_ITEM = 1
        const val TYPE_GIFT = 2
        const val TYPE_BARGAIN = 3
        const val TYPE_ACTIVITIES = 4
        const val TYPE_INVALID = 5
        const val TYPE_EMI = 6
        const val TYPE_MONEY = 7
        const val TYPE_TIP = 8
        const val TYPE_RECOMMEND_HEADER = 9
        const val TYPE_RECOMMEND = 10
    }
}
