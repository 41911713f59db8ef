/*
 * Maps integer promotion codes to enum constants with display labels; fromCode scans every
 * constant in declaration order and falls back to Error when none matches.
 */
package app.cart.dialog

enum class PromotionType(val code:Int, val label:String) {
    Error(-1, "Error"),
    Invalid(0, "Invalid"),
    Common(1, "Common"),
    Bargain(2, "Buy Together"),
    Gift(3, "Limited Gift"),
    Bigtap(4, "Bigtap"),
    Fcode(5, "F-code"),
    GiftCard(6, "Gift Card"),
    Earnest_a(7, "Earnest A"),
    Earnest_b(8, "Earnest B"),
    ActivityBundle(9, "Bundle"),
    I18nGroup(10, "International Group"),
    Exchange(11, "Exchange"),
    Insurance(12, "Insurance"),
    InsuranceSupplement(13, "Insurance Supplement"),
    PreSale(14, "Pre-Sale"),
    Live(15, "Live"),
    I18nSeckill(16, "International Seckill"),
    TradeIn(17, "Trade-In"),
    TradeInLaku(18, "Trade-In Laku");

    companion object {
        /**
         * Linear search over values(); an unknown code such as 99 returns Error, the same constant
         * that code -1 yields.
         */
        fun fromCode(code:Int):PromotionType{
            values().forEach{
                if (it.code == code)
                    return it
            }
            return Error
        }
    }
}
