/*
 * Two logic operators, each carrying the lowercase text that getValue returns, "or" or "and".
 */
package app.logic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogicOperator {

    OR("or"),
    AND("and");

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(LogicOperator.values());

    public final String getValue() {
        return value;
    }

    private final String value;

    LogicOperator(String value) {
        this.value = value;
    }

}
