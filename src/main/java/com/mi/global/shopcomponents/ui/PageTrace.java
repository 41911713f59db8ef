/*
 * Keeps one static breadcrumb string of visited pages, appended on each push and cleared on reset.
 */
package com.mi.global.shopcomponents.ui;

public abstract class PageTrace {
    private static String path = "";

    public static void push(String pageName, String pageId) {
        // Example: pushing home/1 then cart/2 gives "{home}::{1}->{cart}::{2}->".
        path += "{" + pageName + "}::{" + pageId + "}->";
    }

    public static void reset() {
        path = "";
    }

    // Drops the trailing "->" separator
    public static String getPath() {
        if (path.length() > 2) {
            return path.substring(0, path.length() - 2);
        } else {
            return path;
        }
    }
}
