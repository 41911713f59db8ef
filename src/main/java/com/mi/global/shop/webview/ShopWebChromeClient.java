/*
 * WebView Chrome client that supplies a placeholder video poster and turns JavaScript alerts into
 * toasts.
 */
package com.mi.global.shop.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopApp;

public class ShopWebChromeClient
  extends WebChromeClient
{
  public Bitmap getDefaultVideoPoster()
  {
    // When the platform supplies no poster, the app's placeholder drawable is decoded from
    // resources instead.
    if (super.getDefaultVideoPoster() == null) {
      return BitmapFactory.decodeResource(ShopApp.getInstance().getResources(), R.drawable.rn_placeholder);
    }
    return super.getDefaultVideoPoster();
  }
  
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    if (message != null) {
      Toast.makeText(ShopApp.getInstance(), message, Toast.LENGTH_LONG).show();
    }
    // Cancelling the result and returning true marks the alert handled, so no native dialog
    // appears and the page script resumes.
    result.cancel();
    return true;
  }
}
