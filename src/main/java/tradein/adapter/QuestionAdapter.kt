/*
 * Lists questions, each row with a title and a nested list of its options driven by a
 * ChildOptionAdapter. The answers map goes from a question's detail_id to the list of its checked
 * option detail_ids; each nested adapter gets that list itself, so clicks in nested rows fill the
 * caller's map directly.
 */
package tradein.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.tradeinv3.adaper.BaseBindingViewHolder
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionItemItemHK
import shop.binding.RecyclerFooterBinding

class QuestionAdapter(
    private val items: List<RespTradeInQuestionItemItemHK>,
    private var answers: java.util.HashMap<Int, ArrayList<Int>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // every question gets its own answer list to collect the checked options
        for (item in items) {
            // Makes sure the answers[...]!! in bindItem never meets a missing key; lists that
            // already hold answers are kept.
            if (answers[item.detail_id] == null)
                answers[item.detail_id] = arrayListOf()
        }
    }

    /**
     * Shared by all nested lists, so rows recycled in one question's list can be reused in
     * another's.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    fun bindItem(holder: BaseBindingViewHolder<*>, position: Int) {
        val item = items[position]
        val binding = holder.binding as RecyclerFooterBinding
        binding.textView.text = item.option_name
        val recyclerView = binding.recyclerView
        recyclerView.setRecycledViewPool(viewPool)
        // A recycled row keeps its nested adapter, which is reused and refilled by setData instead
        // of being replaced.
        var adapter = recyclerView.adapter
        if (adapter == null || adapter !is ChildOptionAdapter) {
            adapter = ChildOptionAdapter()
            recyclerView.adapter = adapter
        }
        // is_multiple goes in as the child's flag: true lets each option toggle on its own, false
        // keeps at most one option checked.
        adapter.setData(item.children_list, answers[item.detail_id]!!, item.is_multiple)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<*> {
        val ger =
            RecyclerFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return BaseBindingViewHolder<RecyclerFooterBinding>(ger)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseBindingViewHolder<*>, position)
    }
}
