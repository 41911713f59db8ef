/*
 * Immutable snapshot of the nullable fields collected by ShareDialog2.Builder.
 */
package share.dialog

data class ShareBean(
    val title: String?,
    val content: String?,
    val url: String?,
    val imageUrl: String?,
    val pageId: String?,
    val productName: String?,
    val productId: String?
)
