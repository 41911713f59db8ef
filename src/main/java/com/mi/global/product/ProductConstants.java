/*
 * Declares one shared int limit, MAX_COUNT, fixed at eight.
 */
package com.mi.global.product;

public class ProductConstants {
    public static final int MAX_COUNT = 8;
}
