/*
 * Shows a list of DeviceInfo entries as cards with an image and a name in a RecyclerView, and
 * opens one shared URL in WebActivity when a card's action view is tapped. setData replaces the
 * whole list and redraws every row. setUrl only stores the URL, and the action click reads it when
 * tapped, so the two setters can be called in either order. With a screen reader active, a tap on
 * the card is passed on to the same action.
 */
package devicelist

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.R as ShopR
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.DeviceInfo
import com.xiaomi.elementcell.font.CamphorTextView
import resources.R
import app.ui.AccessibilityHelper

class DeviceAdapter(private val context: Context) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    private val items: ArrayList<DeviceInfo> by lazy {
        ArrayList()
    }

    private var url: String? = null

    /**
     * A null argument leaves the current rows and display unchanged; otherwise the adapter's own
     * list is cleared and refilled, so later edits to the caller's list do not show until setData
     * is called again.
     */
    fun setData(items: ArrayList<DeviceInfo>?) {
        items?.let {
            this.items.clear()
            this.items.addAll(items)
            this.notifyDataSetChanged()
        }
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_device, parent, false)
        view.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()

        return DeviceViewHolder(view)
    }
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // The cast assumes the parent is a RecyclerView; the first card gets no left margin and
        // every later card gets DensityUtil.dpToPx(15f), so spacing appears only between cards.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (position==0){
            params.leftMargin = 0
        }else{
            params.leftMargin = DensityUtil.dpToPx(15f)
        }
        if (position == items.size -1){
            params.rightMargin = 0
        }else{
            params.rightMargin = 0
        }
        // Assigning the params back is what applies the margin changes to the view.
        holder.itemView.layoutParams = params

        val data = items[position]
        // The image load is tied to the adapter's context rather than to the row view.
        Glide.with(context).load(data.device_image).into(holder.imageView)
        holder.nameView.text = data.device_name
        // With accessibility on, a tap on the item announces it and is passed on to the action view
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (AccessibilityHelper.isScreenReaderActive(context)){
                holder.itemView.contentDescription = "${data.device_name},"+context.getString(ShopR.string.accessibility_device_hint)
                holder.actionView.performClick()
            }
        })
        // The url field is read at tap time, so a later setUrl applies to rows that are already
        // bound.
        holder.actionView.setOnClickListener {
            openUrl(url)
        }

    }

    /**
     * If the url fails isValidString, the tap does nothing.
     */
    private fun openUrl(url: String?) {
        if (url.isValidString()) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Each child view is looked up on first access and then kept for the life of the holder.
     */
    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_device_image)
        }

        val nameView: CamphorTextView by lazy {
            itemView.findViewById<CamphorTextView>(R.id.tv_device_name)
        }

        val actionView: LinearLayout by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_device_action)
        }
    }
}
