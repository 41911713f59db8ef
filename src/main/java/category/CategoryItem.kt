/*
 * A flat category entry built from one category bean, reported to a multi-type adapter as item
 * type 3. Every field is copied once at construction and then exposed only through getters.
 */
package category

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mi.global.shopcomponents.newmodel.search.ProductList

class CategoryItem(bean: ProductList.AllCategoriesBean, parentId: String?, private val source: String?) : MultiItemEntity {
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

    fun getParentId(): String? {
        return parentId
    }

    private var level: Long? = null

    private var tag: String? = null
    /**
     * hybrid 分类标识
     */
    fun getTag(): String? {
        return tag
    }

    fun getSource(): String? {
        return source
    }

    /**
     * Inside init, parentId refers to the constructor argument. The bean's parent_id is kept
     * unless that argument is non-null, so passing null keeps the bean's value.
     */
    init {
        name = bean.cat_name
        id = bean.cat_id
        this.parentId = bean.parent_id
        level = bean.cat_level
        tag = bean.cat_tag
        if(parentId != null) {
            this.parentId = parentId
        }
    }



    override fun getItemType(): Int {
        return 3
    }
}
