/*
 * Static lookup table from prefixed action codes to action names, built once when the class loads
 * and read through getActionMap. The getter returns the same mutable HashMap every time, so a
 * change made through it is seen by all readers, and get on an unknown code gives null.
 */
package app.push;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class PushActionMapper {
    @org.jetbrains.annotations.NotNull
    private static final HashMap actionMap;

    static {
        Pair<String, String> navEntry = TuplesKt.to("m_nav", "navigate");
        Pair<String, String> trackEntry = TuplesKt.to("m_track", "track");
        Pair<String, String> shareEntry = TuplesKt.to("m_share", "share");
        Pair<String, String> callEntry = TuplesKt.to("m_call", "call");
        Pair<String, String> copyEntry = TuplesKt.to("m_copy", "copy");
        // m_set reuses the track value already given to m_track, so two codes resolve to one
        // action name and the table cannot be inverted one-to-one.
        Pair<String, String> setEntry = TuplesKt.to("m_set", "track");
        Pair<String, String> remindExactEntry = TuplesKt.to("m_remind_exact", "snooze");
        Pair<String, String> remindInexactEntry = TuplesKt.to("m_remind_inexact", "remindLater");
        Pair<String, String> customEntry = TuplesKt.to("m_custom", "custom");
        HashMap<String, String> map = MapsKt.hashMapOf(navEntry, trackEntry, shareEntry, callEntry, copyEntry, setEntry, remindExactEntry, remindInexactEntry, customEntry);
        actionMap = map;
    }

    @org.jetbrains.annotations.NotNull
    public static final HashMap getActionMap() {
        return PushActionMapper.actionMap;
    }
}
