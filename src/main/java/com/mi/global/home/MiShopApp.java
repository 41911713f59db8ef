package com.mi.global.home;

import com.mi.global.shopcomponents.ShopApp;

import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.xiaomi.locale.PriceFormatter;

public final class MiShopApp extends ShopApp {
  private final void initElementCellLocale() {
    PriceFormatter.INSTANCE.setCountryCode(LocaleUtils.INSTANCE);
  }

  private final void initKoin() {
    org.koin.android.ext.android.a_2.b(this, this, HomeModules.getModules(), null, false, new org.koin.android.logger.a_2(false, 1, null), 12, null);
  }

  /**
   * Base initialization runs first, then Koin with HomeModules, then the price formatter's country
   * code.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    this.initKoin();
    this.initElementCellLocale();
  }
}
