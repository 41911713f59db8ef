/*
 * Builds a breadcrumb string in shared static state: each appendPath adds "{msg}::{extra}->", and
 * getPath returns it without the trailing separator, so appending a,b then c,d gives
 * "{a}::{b}->{c}::{d}".
 */
package com.mi.global.shop.ui;

public class ViewPathTracker {
    private static String path = "";
    public static final String SEPARATOR = "->";

    public static String getPath() {
        if (path.length() > SEPARATOR.length()) {
            return path.substring(0, path.length() - SEPARATOR.length());
        } else {
            return path;
        }
    }

    public static void clearPath() {
        path = "";
    }

    public static void appendPath(String msg, String extra) {
        String tip = "{" + msg + "}::{" + extra + "}" + SEPARATOR;
        path += tip;
    }
}
