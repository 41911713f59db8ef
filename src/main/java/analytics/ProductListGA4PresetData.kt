package analytics

// 数据模型类
data class ProductListGA4PresetData(
    // 基础事件信息
    val eventName: String = "click",
    val eventType: String? = null,
    val b: String = "28",
    val c: String,
    val d: Int,
    val e: String,
    val c1: String = "",
    // 商品相关属性
    val itemId: String? = null,
    val itemName: String? = null,
    val salePrice: String? = null,
    val itemBrand: String? = null,
    val itemCategory: String? = null,
    val itemVariant: String? = null,
    val itemListId: String? = null,
    val itemListName: String? = null,
    val itemCategory2: String? = null,
    val index: Int? = null,
    val quantity: String? = null,
    val tag: String? = null,
    val productId: String? = null,
    val spuId: String? = null,
    val commodityId: String? = null,
    // 元素相关属性
    val elementName: String? = null,
    val elementTitle: String? = null,
    val hasRefTip: Boolean = true,
    // 页面相关属性
    val pageReferrer: String? = "",
    val pageType: String = "product-list",
    val pageClass: String = "ProductListActivity",
    // 版本和链接信息
    val version: String = "",
    val link: String = ""
)
