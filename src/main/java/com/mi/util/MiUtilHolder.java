/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.mi.util;

public class MiUtilHolder {
}
