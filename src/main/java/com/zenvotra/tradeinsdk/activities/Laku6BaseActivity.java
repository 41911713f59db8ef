/*
 * Base activity that applies a partner-specific theme when created, drives a fading loading
 * overlay and offers helpers for window setup, accent color and navigation. showLoading and
 * hideLoading set the loading flag at once and post the fade to the UI thread. The overlay view is
 * looked up by findLoadingView, called from setupActionBar. findViewById finds nothing before a
 * layout is set, so that call must come after the subclass sets its content view.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvotra.tradeinsdk.Attrs;
import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.helper.AppUtils;

import common.IdRes;
import common.ThemeIds;

public abstract class Laku6BaseActivity extends AppCompatActivity {
  /**
   * Set synchronously before the fade is posted, so it reflects the latest request even before the
   * UI thread runs it.
   */
  protected boolean loading = false;

  private void hideLoadingView() {
    AppUtils.fadeView(loadingView, View.INVISIBLE);
  }

  private void showLoadingView() {
    AppUtils.fadeView(loadingView, View.VISIBLE);
  }

  protected void hideLoading() {
    loading = false;
    runOnUiThread(this::hideLoadingView);
  }

  /**
   * Stays null until findLoadingView runs.
   */
  private View loadingView;

  protected int resolveAccentColor() {
    TypedValue typedValue = new TypedValue();
    getTheme().resolveAttribute(Attrs.accentColor, typedValue, true);
    return typedValue.data;
  }

  protected String getAccentColorHex() {
    // Masks off the alpha byte so exactly six RGB hex digits remain, e.g. 0xFF2196F3 becomes
    // "#2196F3".
    return String.format("#%06X", (0xFFFFFF & resolveAccentColor()));
  }

  protected void sendGtmAndFinish(String page, String action) {
    // Sends the page and action with an empty value, then sends the manager's back broadcast, then
    // closes this screen.
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("zenvotra-gtm")
      .putExtra("page", page)
      .putExtra("action", action)
      .putExtra("value", ""));
    TradeInManager.getInstance().sendBackBroadcast();
    finish();
  }

  protected void openInitialActivity() {
    Intent initialActivityIntent = new Intent(this, InitialActivity.class);
    initialActivityIntent.putExtra("CAMPAIGN_TAGS", TradeInManager.getInstance().getCampaignTags());
    startActivity(initialActivityIntent);
    finish();
  }

  protected void setupActionBar() {
    // A failure while hiding the bar is only logged, so the loading view lookup still runs.
    try {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    findLoadingView();
  }

  protected void findLoadingView() {
    loadingView = findViewById(IdRes.loadingView);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // The context is attached before the partner is read; any exception in this block falls back
      // to the default theme.
      TradeInManager.attachContext(this);
      Partners partner = TradeInManager.getInstance().getPartner();
      if (partner == Partners.Xiaomi) {
        setTheme(ThemeIds.xiaomiTheme);
      } else if (partner == Partners.Estore) {
        setTheme(ThemeIds.estoreTheme);
      } else if (partner == Partners.AkuLaku) {
        setTheme(ThemeIds.akuLakuTheme);
      } else if (partner == Partners.Oppo) {
        setTheme(ThemeIds.oppoTheme);
      } else if (partner == Partners.CA) {
        setTheme(ThemeIds.caTheme);
      } else {
        setTheme(ThemeIds.defaultTheme);
      }
    } catch (Exception e) {
      setTheme(ThemeIds.defaultTheme);
    }
  }

  protected void requestNoTitleWindow() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setupDisplayCutout();
  }

  protected void setupDisplayCutout() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
      // Clears translucent status and lets content extend into short-edge cutouts; skipped below
      // API 28, where the cutout mode field does not exist.
      layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(layoutParams);
    }
  }

  protected void showLoading() {
    loading = true;
    runOnUiThread(this::showLoadingView);
  }
}
