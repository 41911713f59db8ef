package analytics

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.mi.global.shopcomponents.newmodel.search.ProductList

/**
 * The rows of a drop-down list of the product list screen (its categories or its sort options):
 * each row shows the entry's name.
 */
class CategoryListAdapter(
    private val context: Context,
    list: List<ProductList.AllCategoriesBean>
) : BaseAdapter() {

    private val items = ArrayList(list)

    /** Shows these entries instead of the current ones. */
    fun updateData(list: List<ProductList.AllCategoriesBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ProductList.AllCategoriesBean = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = convertView as? TextView ?: TextView(context).apply {
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics
            ).toInt()
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(0xFF191919.toInt())
        }
        row.text = items[position].cat_name
        return row
    }
}
