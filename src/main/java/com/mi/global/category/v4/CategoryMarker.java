/*
 * Declares an empty interface that has no methods or constants.
 */
package com.mi.global.category.v4;

public interface CategoryMarker {
}
