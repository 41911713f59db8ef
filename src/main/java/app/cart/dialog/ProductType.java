/*
 * Enumerates product types, each paired with a fixed string value returned by getValue, such as
 * "buyTogether-max" for BUY_TOGETHER_MAX.
 */
package app.cart.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Product types, each with its string value.
 */
public enum ProductType {
    /**
     * NULL maps to the empty string, the one constant with no text value.
     */
    NULL(""),
    NORMAL("normal"),
    GIFT("gift"),
    BUNDLE("bundle"),
    PRESALE("presale"),
    BUY_TOGETHER_MAX("buyTogether-max"),
    BUY_TOGETHER_PRODUCT("buyTogether-product");

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

    private final String value;

    ProductType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
