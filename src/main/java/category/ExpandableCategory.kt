package category

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mi.global.shopcomponents.newmodel.search.ProductList

/**
 * Fields are copied once from the bean in init; only selected changes afterwards.
 */
class ExpandableCategory(bean: ProductList.AllCategoriesBean) : AbstractExpandableItem<Any>(),
    MultiItemEntity {
    /**
     * 分类名称
     */
    private var name: String? = null
    /**
     * 分类名称
     */
    fun getName(): String? {
        return name
    }

    /**
     * 分类唯一标识: 全路径? 还是 仅自己当前层的唯一标识
     */
    private var id: String? = null
    /**
     * 分类唯一标识: 全路径? 还是 仅自己当前层的唯一标识
     */
    fun getId(): String? {
        return id
    }

    private var parentId: String? = null

    private var level: Long? = null

    private var tag: String? = null
    /**
     * hybrid 分类标识
     */
    fun getTag(): String? {
        return tag
    }


    fun isSelected(): Boolean {
        return selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * Runs before init, so every new item starts unselected.
     */
    private var selected = false

    /**
     * Set by the list's click handling when the group is folded, cleared when it is unfolded; a
     * rebind of a group still open while marked folds it.
     */
    private var collapsed = false

    fun markCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
    }

    fun shouldCollapse(): Boolean {
        return collapsed
    }

    init {
        name = bean.cat_name
        id = bean.cat_id
        parentId = bean.parent_id
        level = bean.cat_level
        tag = bean.cat_tag
    }


    /**
     * View type 2 keeps this row apart from CategoryItem's type 3 in the same multi-type list.
     */
    override fun getItemType(): Int {
        return 2
    }

    /**
     * Always 2, whatever cat_level the bean carried.
     */
    override fun getLevel(): Int {
        return 2
    }
}
