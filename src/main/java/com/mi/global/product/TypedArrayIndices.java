/*
 * Each INDEX_ constant must equal its id's position in ATTR_IDS; reordering the array alone makes
 * them point at the wrong id.
 */
package com.mi.global.product;

/*
 * Attribute ids and their indices within ATTR_IDS.
 */
public final class TypedArrayIndices {
  public static final int[] ATTR_IDS = {2130968641, 2130968673, 2130969437, 2130969438};
  
  public static final int INDEX_FIRST = 0;
  
  public static final int INDEX_FOURTH = 3;
  
  public static final int INDEX_SECOND = 1;
  
  public static final int INDEX_THIRD = 2;
}
