package com.xiaomi.shopviews.model.item;

import java.io.Serializable;

/**
 * Common type of the home page's content blocks; each block decodes its own fields.
 */
public abstract class HomeItemContentBase implements Serializable {
}
