/*
 * Abstract, memberless common supertype of the item models in this package.
 */
package com.xiaomi.shopviews.model.item;

public abstract class BaseItem {
}
