/*
 * Lists three recommendation section kinds as a plain enum with no attached values.
 */
package app.cart.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecommendSection {
    RECOMMEND,
    PRODUCT_GROUP,
    BUY_TOGETHER;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
