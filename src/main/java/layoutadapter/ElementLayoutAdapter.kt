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

    /** The page's sections as the page keeps them; a page edits it beside the adapters. */
    private val sections: MutableList<ElementAdapter> = ArrayList()

    /** Builds the adapters for the page's layouts and hands their helpers to the layout manager. */
    fun updateLayouts(context: Context?, pageType: String, layouts: List<ComponentInfo.Layouts?>?) {
        val adapters = convertData(context, pageType, layouts)
        sections.clear()
        sections.addAll(adapters)
        setAdapters(adapters)
    }

    /** The sections that a page keeps beside the adapters. */
    fun dataList(): MutableList<ElementAdapter> = sections

    /** One adapter a layout, in the order of the layouts; not yet shown. */
    fun convertData(context: Context?, pageType: String, layouts: List<ComponentInfo.Layouts?>?): MutableList<ElementAdapter> {
        val adapters = ArrayList<ElementAdapter>()
        var start = 0
        layouts?.forEachIndexed { index, layout ->
            val children = layout?.children ?: ArrayList()
            val adapter = ElementAdapter(context, children, callback, index, layout?.style ?: 0, start, 0, pageType)
            adapters.add(adapter)
            start += adapter.itemCount
        }
        return adapters
    }

    /** Shows these adapters instead of the current ones. */
    fun setAdapters(adapters: List<ElementAdapter>) {
        elementAdapters.clear()
        addAdapters(adapters)
    }

    /** Shows these adapters after the current ones. */
    fun addAdapters(adapters: List<ElementAdapter>) {
        elementAdapters.addAll(adapters)
        relayout()
    }

    /** Drops the adapter of one section. */
    fun removeAdapterAt(index: Int) {
        elementAdapters.removeAt(index)
        relayout()
    }

    private fun relayout() {
        starts.clear()
        val helpers = ArrayList<LayoutHelper>()
        var start = 0
        elementAdapters.forEach { adapter ->
            val helper = adapter.createLayoutHelper()
            helper.setItemCount(adapter.itemCount)
            helpers.add(helper)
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
