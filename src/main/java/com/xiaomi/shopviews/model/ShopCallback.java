/*
 * Declares no methods; it only gives classes a type to implement.
 */
package com.xiaomi.shopviews.model;

public interface ShopCallback{
}
