/*
 * Holds mutable cart and message counts plus the needSave2Sp flag.
 */
package app.badge

data class UserData(
    var cartNum: Int = 0,
    var messageNum: Int = 0,
    var needSave2Sp: Boolean = false
)
