package com.mi.global.shopcomponents.webview;

import com.mi.global.shop.webview.ShopWebChromeClient;

/**
 * The shop's web chrome client as the newer screens name it: the old shop's ShopWebChromeClient
 * (video poster, page alerts as toasts).
 */
public class BaseWebChromeClient extends ShopWebChromeClient {
}
