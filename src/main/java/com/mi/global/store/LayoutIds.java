/*
 * Holds integer layout ids; DataBinderMapperImpl keys its layout map with efficiencyFragment and
 * storeFragment.
 */
package com.mi.global.store;

public final class LayoutIds {
  public static final int efficiencyFragment = 2131493221;

  public static final int layoutFirst = 2131493096;

  public static final int layoutThird = 2131493343;

  public static final int storeFragment = 2131493886;
}
