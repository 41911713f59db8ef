/*
 * Five click regions: anywhere, top, bottom, and the bottom-left and bottom-right corners.
 */
package app.notification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClickPosition {
    ANY,

    TOP,

    BOTTOM,

    BOTTOM_LEFT,

    BOTTOM_RIGHT;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
