/*
 * Application class that takes all of its behavior from ShopApp unchanged.
 */
package com.mi.global.user;

import com.mi.global.shopcomponents.ShopApp;

public final class UserApplication extends ShopApp {
}
