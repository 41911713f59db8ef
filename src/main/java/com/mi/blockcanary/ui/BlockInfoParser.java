/*
 * Static helpers that read a block record's text lines to pick a cause summary, check validity and
 * detect lines from the app's own package. Two prefix lists drive this. Strip prefixes start empty
 * and are exposed as the live list. Keep prefixes are seeded once with a package name.
 */
package com.mi.blockcanary.ui;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import blockrecord.BlockRecord;

abstract class BlockInfoParser {
    private static final List<String> stripPrefixes;
    private static final List<String> keepPrefixes;

    static {
        stripPrefixes = new LinkedList<>();

        keepPrefixes = new LinkedList<>();
        // Runs once, on first use of the class, reading the package name through the canary
        // context at that moment.
        keepPrefixes.add( app.logging.LogFiles.getCanaryContext().getWrappedContext().getPackageName());
    }


    /**
     * Returns the text between the first '(' and the first ')', or the whole string when either is
     * missing. For example, "a.b.run(Foo.java:12)" gives "Foo.java:12".
     */
    private static String extractParenContent(String str) {
        final int begin = str.indexOf('('), end = str.indexOf(')');
        if (begin < 0 || end < 0) {
            return str;
        }
        return str.substring(begin + 1, end);
    }

    /**
     * Null means no strip prefix matched; while the list is empty the result is always null.
     */
    private static String extractIfStripPrefixed(String str) {
        for (String prefix : stripPrefixes) {
            if (str.startsWith(prefix)) {
                return extractParenContent(str);
            }
        }
        return null;
    }


    public static String getBlockCause(BlockRecord blockRecord) {
        for (String line : blockRecord.lines) {
            // Only the first line that starts with a letter is used; the method returns from
            // inside this block.
            if (Character.isLetter(line.charAt(0))) {
                String[] lines = line.split("\r\n");
                for (String line1 : lines) {
                    String stripped = extractIfStripPrefixed(line1);
                    if (stripped != null) {
                        return stripped;
                    }
                }
                // With no stripped frame found, the cause falls back to the parenthesised part of
                // the first sub-line.
                return extractParenContent(lines[0]);
            }
        }
        // An empty string means no line started with a letter.
        return "";
    }


    public static List<String> getStripPrefixes() {
        return stripPrefixes;
    }

    public static boolean isValidBlock(BlockRecord blockRecord) {
        // Zero duration still counts as valid; only a missing key or a negative duration fails.
        return !TextUtils.isEmpty(blockRecord.key) && blockRecord.duration >= 0;
    }


    /**
     * Unlike getBlockCause, this scans every letter-led line and returns true on the first
     * sub-line that starts with a keep prefix.
     */
    public static boolean containsKeepPrefix(BlockRecord blockRecord) {
        for (String line : blockRecord.lines) {
            if (Character.isLetter(line.charAt(0))) {
                String[] lines = line.split("\r\n");
                for (String line1 : lines) {
                    for (String prefix : keepPrefixes) {
                        if (line1.startsWith(prefix)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
