package layoutadapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaomi.adapter.ElementAdapter
import com.xiaomi.elementcell.bean.ComponentInfo
import element.ExposureTracker

/**
 * The list of a layout page: one [ElementAdapter] a layout of the page, their rows laid end to
 * end. Each adapter's rows take the next range of positions, and the layout manager lays out
 * each range with that adapter's layout helper. Rows report to the callback.
 */
class ElementLayoutAdapter(
    private val layoutManager: VirtualLayoutManager?,
    private val callback: ExposureTracker
) : RecyclerView.Adapter<BaseViewHolder>() {

    /** One adapter a layout, in the order of the layouts. */
    val elementAdapters: MutableList<ElementAdapter> = ArrayList()
    private val starts = ArrayList<Int>()
    private var total = 0

    /** Builds the adapters for the page's layouts and hands their helpers to the layout manager. */
    fun updateLayouts(context: Context?, pageType: String, layouts: List<ComponentInfo.Layouts>?) {
        elementAdapters.clear()
        starts.clear()
        val helpers = ArrayList<LayoutHelper>()
        var start = 0
        layouts?.forEachIndexed { index, layout ->
            val children = layout.children ?: ArrayList()
            val adapter = ElementAdapter(context, children, callback, index, layout.style, start, 0, pageType)
            val helper = adapter.createLayoutHelper()
            helper.setItemCount(adapter.itemCount)
            helpers.add(helper)
            elementAdapters.add(adapter)
            starts.add(start)
            start += adapter.itemCount
        }
        total = start
        layoutManager?.setLayoutHelpers(helpers)
    }

    private fun section(position: Int): Int {
        var i = starts.size - 1
        while (i > 0 && starts[i] > position) i--
        return i
    }

    override fun getItemCount(): Int = total

    /** The section's index and the row's own type share the view type, so sections never mix. */
    override fun getItemViewType(position: Int): Int {
        val i = section(position)
        return i * TYPE_SPAN + elementAdapters[i].getItemViewType(position - starts[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        elementAdapters[viewType / TYPE_SPAN].onCreateViewHolder(parent, viewType % TYPE_SPAN)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        val i = section(position)
        elementAdapters[i].onBindViewHolder(holder, position - starts[i], payloads)
    }

    private companion object {
        const val TYPE_SPAN = 100000
    }
}
