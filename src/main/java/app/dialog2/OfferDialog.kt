/*
 * Shows a list of CmsOfferItem offers in a dialog. Each row shows the offer's content, plus an
 * arrow when it has a link, and tapping a row opens WebActivity with that link. init loads
 * dialog_offer, attaches OfferAdapter to offer_list, and wires offer_close and offer_confirm, both
 * of which simply dismiss. OfferAdapter creates holders, binds text and arrow visibility, and
 * handles row taps from the same offers list.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringRes
import app.resources.StyleRes
import app.ui.AccessibilityHelper
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.cart.model.CmsOfferItem
import com.xiaomi.elementcell.font.CamphorTextView

class OfferDialog(context: Context, list: ArrayList<CmsOfferItem>) :
    Dialog(context, StyleRes.common_dialog) {

    private val context = context

    init {
        val window = window
        window?.setTitle(context.getString(StringRes.dialog_title))
        setContentView(LayoutIds.dialog_offer)
        val adapter = OfferAdapter(context, list)
        val recyclerView = findViewById<RecyclerView>(ShopComponentIds.offer_list)
        // A vertical layout that is not reversed, so offers appear in list order from the top.
        recyclerView.layoutManager=LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        recyclerView.adapter = adapter
        findViewById<View>(ShopComponentIds.offer_close).setOnClickListener {
            dismiss()
        }
        val confirmButton= findViewById<View>(ShopComponentIds.offer_confirm)
        confirmButton.setOnClickListener{
            dismiss()
        }
        // Unlike offer_close, the confirm view gets the AccessibilityHelper button delegate.
        confirmButton.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }


    /**
     * A nested, not inner, class, so it holds no reference to the dialog, only the context and
     * list it is given.
     */
    class OfferAdapter(
        context: Context,
        list: ArrayList<CmsOfferItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val context = context
        private val offers = list

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OfferViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.item_offer, parent, false)
            val holder = OfferViewHolder(view)
            // The listener is attached once per holder and reads adapterPosition at tap time. A
            // recycled holder therefore opens the link of the row it currently shows.
            holder.itemView.setOnClickListener{
                // adapterPosition is -1 while the holder has no valid position, so the range check
                // ignores such taps. With 3 offers, only positions 0 to 2 pass.
                if (holder.adapterPosition >= 0 && holder.adapterPosition <= offers.size - 1) {
                    val intent = Intent()
                    intent.setClass(context, WebActivity::class.java)
                    intent.putExtra("url", offers[holder.adapterPosition].link)
                    context.startActivity(intent)
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return offers.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates OfferViewHolder.
            bindItem(holder as OfferViewHolder, position)
        }

        fun bindItem(holder: OfferViewHolder, position: Int) {
            holder.getTitleView()?.text = offers[position].content
            // TextUtils.isEmpty treats a null link the same as an empty one, and both hide the
            // arrow.
            if (TextUtils.isEmpty(offers[position].link)) {
                holder.getLinkIcon()?.visibility = View.GONE
            } else {
                holder.getLinkIcon()?.visibility = View.VISIBLE
            }
        }

        /**
         * Views are found once per holder. Both are nullable, so if the layout lacks an id, the ?.
         * calls in bindItem do nothing.
         */
        class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val titleView: CamphorTextView? = itemView.findViewById(ShopComponentIds.offer_content)
            private val linkIcon: ImageView? = itemView.findViewById(ShopComponentIds.offer_arrow)
            fun getTitleView(): CamphorTextView? {
                return titleView
            }

            fun getLinkIcon(): ImageView? {
                return linkIcon
            }
        }

    }
}
