/*
 * Declares an empty class with no fields or methods.
 */
package com.mi.account.util;

public class AccountMarker {
}
