/*
 * Exposes ConnectionHelper's default URL under this class.
 */
package com.mi.global.shopcomponents.util;

public abstract class UrlConstants {
    public static final String DEFAULT_URL = ConnectionHelper.DEFAULT_URL;
}
