/*
 * Empty class with no fields or methods.
 */
package com.mi.util;

public class ReservedHolder {
}
