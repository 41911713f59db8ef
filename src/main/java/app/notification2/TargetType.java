/*
 * Three target kinds: a screen, deep linking, or RICH_LANDING.
 */
package app.notification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TargetType {
    SCREEN,

    DEEP_LINKING,

    RICH_LANDING;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
