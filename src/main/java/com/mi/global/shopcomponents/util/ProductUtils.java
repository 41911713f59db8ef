/*
 * String helpers for product data: joining an array with alternating separators, pulling a number
 * out of free text, and turning backslash-u escapes into characters. The two number parsers strip
 * unwanted characters first and return 0 on empty or unparsable input.
 */
package com.mi.global.shopcomponents.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ProductUtils {

    public static String joinWithSeparators(String[] arr) {
        if (arr == null || arr.length < 1) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String separator = null;
        for (int i = 0; i < arr.length; i++) {
            // Even indexes are followed by " | " and odd ones by a line separator, so
            // {"a","b","c"} builds "a | b", a line break, then "c | ", and the trailing separator
            // is cut.
            if (i % 2 == 0) {
                separator = " | ";
            } else {
                separator = System.lineSeparator();
            }
            sb.append(arr[i]);
            sb.append(separator);
        }

        String result = null;
        // The array is non-empty here, so the loop has set a separator and only the last one is
        // removed.
        if (separator != null) {
            result = sb.substring(0, sb.length() - separator.length());
        } else {
            result = sb.toString();
        }

        return result;
    }

    public static double parseDouble(String buyLimitStr) {
        double buyLimit = 0;

        try {
            if (!TextUtils.isEmpty(buyLimitStr)) {
                // Everything except digits and dots is removed, so "Limit: 5.5 pcs" gives 5.5,
                // while "1.2.3" fails to parse and yields 0.
                Pattern patternNumber = Pattern.compile("[^\\d.]");
                Matcher matcher = patternNumber.matcher(buyLimitStr);
                buyLimitStr = matcher.replaceAll("").trim();
                if (!TextUtils.isEmpty(buyLimitStr)) {
                    buyLimit = Double.valueOf(buyLimitStr);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return buyLimit;
    }

    public static int parseInt(String buyLimitStr) {
        int buyLimit = 0;

        try {
            if (!TextUtils.isEmpty(buyLimitStr)) {
                // Only digits remain, so "-3" gives 3 and "2.5" gives 25; a digit string beyond
                // the int range throws and yields 0.
                Pattern patternNumber = Pattern.compile("[^0-9]");
                Matcher matcher = patternNumber.matcher(buyLimitStr);
                buyLimitStr = matcher.replaceAll("").trim();
                if (!TextUtils.isEmpty(buyLimitStr)) {
                    buyLimit = Integer.valueOf(buyLimitStr);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return buyLimit;
    }

    public static String decodeUnicodeEscapes(String input) {
        // Matches a backslash, the letter u and four hex digits, so hex 0041 becomes A.
        // quoteReplacement stops a decoded dollar sign or backslash from being read as a group
        // reference. A null input throws.
        Pattern pattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
        Matcher matcher = pattern.matcher(input);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String hex = matcher.group(1);
            int codePoint = Integer.parseInt(hex, 16);

            matcher.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(codePoint))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
