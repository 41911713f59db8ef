/*
 * Lists fourteen action kinds, ranging from dismissing, navigating and sharing to permission
 * requests, rating changes and setting text.
 */
package app.notification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActionType {

    DISMISS,

    TRACK_DATA,

    NAVIGATE,

    SHARE,

    COPY_TEXT,

    CALL,

    SMS,

    CUSTOM_ACTION,

    CONDITION_ACTION,

    /**
     * Notification Action:
     * Text Input Action
     */
    USER_INPUT,

    /**
     * 跳转到授权页面授权
     */
    REQUEST_NOTIFICATION_PERMISSION,

    /**
     * 跳转到设置页面授权
     */
    NAVIGATE_SETTINGS_NOTIFICATIONS,

    /**
     * 评分变化
     */
    RATING_CHANGE,
    /**
     * 设置文字
     */
    SET_TEXT;

    /**
     * Built once from values(); the entries follow declaration order, so reordering the constants
     * shifts their ordinals.
     */
    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
