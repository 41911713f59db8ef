/*
 * Shows a dialog at the bottom of the screen that lists products in a vertical RecyclerView and
 * opens a product's page when its row is tapped. The dialog is built once, at construction:
 * createDialog inflates the layout, setupList wires the close button and attaches a ProductAdapter
 * over the given list, then the window is sized to full width and content height. Each bound row
 * loads its image through ImageLoader.displayImage, fills title, price and an optional energy
 * label, and on tap records a select_item event for non-null items before starting WebActivity.
 */
package discover.video

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.GaEventTracker
import app.resources.StyleRes
import colorres.DimenRes
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.newmodel.discover.DiscoverLandData.ProductItem
import com.xiaomi.adapter.layout.EnergyLabelLayout
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.elementcell.font.CamphorTextView

class ProductListDialog(
    private val activity: Activity,
    private val products: List<ProductItem?>
) {
    /**
     * Built in the initializer, so inflation and adapter setup run during construction and the
     * products list must be ready then; activity and products are constructor properties and are
     * set before this runs.
     */
    private val dialog: Dialog = createDialog()

    private fun createDialog(): Dialog {
        // Inflated with no parent, so the root's own layout size attributes are ignored and the
        // window parameters set below decide the size.
        val root = LayoutInflater.from(activity).inflate(LayoutIds.productListDialog, null) as ViewGroup
        setupList(root)
        return Dialog(activity, StyleRes.dialogTheme).apply {
            setContentView(root)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val params = WindowManager.LayoutParams().apply {
                // Starts from the window's current attributes so theme values survive, then
                // overrides only width, height and gravity.
                window?.let { copyFrom(it.attributes) }
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            window?.attributes = params
        }
    }

    private fun setupList(root: View) {
        root.findViewById<View>(ShopComponentIds.closeButton).setOnClickListener { dismiss() }
        val recyclerView: RecyclerView = root.findViewById(ShopComponentIds.productRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = ProductAdapter(activity, products)
    }

    fun show() {
        try {
            // Showing a dialog for a finishing or destroyed activity can throw BadTokenException;
            // the alive check avoids that, and the catch covers a token that becomes invalid
            // anyway.
            if (BaseActivity.isActivityAlive(activity)) {
                dialog.show()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    fun dismiss() {
        try {
            // The isShowing check makes a second call, such as a close tap after the dialog is
            // gone, do nothing.
            if (BaseActivity.isActivityAlive(activity) && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    private class ProductAdapter(
        private val context: Activity,
        private val products: List<ProductItem?>
    ) : RecyclerView.Adapter<ProductViewHolder>() {

        override fun getItemCount(): Int = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.productListItem, parent, false)
            return ProductViewHolder(view)
        }

        /**
         * A null item still binds: image URL, title and price become empty, the energy label stays
         * hidden, and a tap opens WebActivity with an empty url extra but records no event.
         */
        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val item = products[position]
            val energyLayout = holder.itemView.findViewById<View>(ShopComponentIds.energyLabel)
            
            holder.itemView.apply {
                ImageLoader.displayImage(holder.getImage(), item?.imageUrl ?: "")
                holder.getTitle().text = item?.title ?: ""
                holder.getPrice().text = item?.price ?: ""
                
                // Reset to GONE on every bind because holders are recycled; without it a row with
                // no energy data could keep a label shown for an earlier product.
                energyLayout.visibility = View.GONE
                item?.getEnergy()?.let { energyList ->
                    if (energyList.isNotEmpty()) {
                        energyLayout.visibility = View.VISIBLE
                        (energyLayout as EnergyLabelLayout).apply {
                            setFontColor(resources.getColor(ColorIds.energyLabelText))
                            setFontSize(resources.getDimension(DimenRes.energyLabelFontSize).toInt())
                            setTextTopMargin(resources.getDimension(DimenRes.energyLabelTextTopMargin).toInt())
                            setIntervalSpace(resources.getDimension(DimenRes.energyLabelIntervalSpace).toInt())
                            setData(energyList)
                            refresh()
                        }
                    } else {
                        energyLayout.visibility = View.GONE
                    }
                }

                // The last row hides its divider.
                holder.getDivider().visibility = 
                    if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
                
                setOnClickListener {
                    item?.let { product ->
                        GaEventTracker.trackSelectEvent(
                            TrackEventBean().apply {
                                setItemId("")
                                setItemName(product.title)
                                setItemCategory2("")
                                setPrice(product.price)
                                setItemBrand(product.title)
                                setItemCategory("")
                                setItemVariant("")
                                setItemListId("4")
                                setItemListName("side_bar")
                                // The index is 1-based, so the first row reports 1, and position
                                // is the one captured at bind time; the other fields are fixed
                                // values or come from the product.
                                setIndex(position + 1)
                                setQuantity("")
                                tag = null
                                setProductId(product.productId)
                                setSpuId("")
                                setCommodityId("")
                                setElementName("")
                                setElementTitle(product.title)
                                setHasRefTip(true)
                                setB("37")
                                setC("4")
                                setC1("")
                                setD(0)
                                setE("7493")
                                setPageReferrer("")
                                setVersion("")
                                setLink(product.gotoUrl)
                            }, "select_item", "discover_video", "DiscoverVideoPlayerActivity"
                        )
                    }
                    // Runs even when tracking was skipped for a null item; the product's gotoUrl
                    // goes under the url extra.
                    context.startActivity(Intent(context, WebActivity::class.java).apply {
                        putExtra("url", item?.gotoUrl ?: "")
                    })
                }
            }
        }
    }

    private class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Child views are looked up once when the holder is created so binds reuse them; the
         * energy label is still found on every bind.
         */
        private val image: ImageView = itemView.findViewById(ShopComponentIds.productImage)
        private val title: CamphorTextView = itemView.findViewById(ShopComponentIds.productTitle)
        private val price: CamphorTextView = itemView.findViewById(ShopComponentIds.productPrice)
        private val divider: View = itemView.findViewById(ShopComponentIds.productDivider)

        fun getImage() = image
        fun getTitle() = title
        fun getPrice() = price
        fun getDivider() = divider
    }
}
