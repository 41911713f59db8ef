/*
 * Declares an empty public class with no fields or methods, only the default constructor.
 */
package com.mi.account.util;

public class AccountUtil {
}
