/*
 * Application class that runs the ShopApp startup, then starts a global Koin container holding the
 * Android context, an Android logger and the view-model modules, and finally sets the price
 * formatter's country code from LocaleUtils.localeCode.
 */
package com.mi.global.home;

import com.mi.global.shopcomponents.ShopApp;

import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.xiaomi.locale.PriceFormatter;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.android.logger.AndroidLogger;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;

import app.module2.ViewModelModules;

public final class MiShopApp extends ShopApp {
  private final void initElementCellLocale() {
    PriceFormatter.INSTANCE.setCountryCode(LocaleUtils.localeCode);
  }

  private final void initKoin() {
    KoinApplication koin = KoinApplication.Companion.init();
    // Binds this application as the Android context so module definitions can resolve it.
    KoinExtKt.androidContext(koin, this);
    koin.logger(new AndroidLogger());
    koin.modules(ViewModelModules.getModules());
    // Lookups through the global Koin context only work after this registration.
    GlobalContext.INSTANCE.startKoin(koin);
  }

  /**
   * Base initialization runs first, then Koin with the view-model modules, then the price formatter's country
   * code.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    this.initKoin();
    this.initElementCellLocale();
  }
}
