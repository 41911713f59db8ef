package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvotra.tradeinsdk.ThemeAttrIds;
import com.zenvotra.tradeinsdk.GtmBroadcaster;
import com.zenvotra.tradeinsdk.StyleIds2;
import com.zenvotra.tradeinsdk.UiUtils;
import com.zenvotra.tradeinsdk.ViewIds;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Partners;

/**
 * Base for the trade-in screens. It applies the partner theme, drives the shared loading overlay
 * and handles tracked exits.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class BaseTradeInActivity extends AppCompatActivity {

  private View loadingView;
  /**
   * The flag changes at once on the calling thread. The view change is posted to the UI thread, so
   * these can be called from listener callbacks.
   */
  protected void showLoading() {
    loading = true;
    runOnUiThread(this::showLoadingView);
  }

  protected void hideLoading() {
    loading = false;
    runOnUiThread(this::hideLoadingView);
  }

  protected boolean loading = false;


  private void hideLoadingView() {
    UiUtils.animateVisibility(loadingView, View.INVISIBLE);
  }

  private void showLoadingView() {
    UiUtils.animateVisibility(loadingView, View.VISIBLE);
  }

  protected void openInitialActivity() {
    Intent initialIntent = new Intent(this, InitialActivity.class);
    initialIntent.putExtra("CAMPAIGN_TAGS", TradeInManager.getInstance().getCampaignTags());
    startActivity(initialIntent);
    finish();
  }

  /**
   * requestWindowFeature must run before setContentView.
   */
  protected void setupWindow() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    enableCutoutMode();
  }

  /**
   * Also binds the loading view, so subclasses must call this after setContentView or the lookup
   * finds nothing.
   */
  protected void setupActionBar(){
    try {
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
        supportActionBar.l();
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    bindLoadingView();
  }

  protected void bindLoadingView() {
    loadingView = findViewById(ViewIds.loadingView);
  }


  /**
   * Sends the tracking event and the back broadcast before finishing.
   */
  protected void exitWithTracking(String adapterName, String action) {
    GtmBroadcaster.sendGtmEvent(this,
            Pair.create("page",adapterName),
            Pair.create("action", action),
            Pair.create("value",""));
    TradeInManager.getInstance().sendBackBroadcast();
    finish();
  }

  protected int getThemeColor() {
    TypedValue typedValue = new TypedValue();
    Resources.Theme theme = getTheme();
    theme.resolveAttribute(ThemeAttrIds.textColorAttr ,typedValue, true);
    return typedValue.data;
  }

  /**
   * The mask drops alpha: 0xFF3366CC gives "#3366CC".
   */
  protected String getThemeColorHex() {
    int color = getThemeColor();
    return String.format("#%06X", (0xFFFFFF & color));
  }

  /**
   * Each known partner gets its own theme. An unknown partner, or any exception while reading it,
   * falls back to the default theme. Subclasses call setContentView after this, so the theme is
   * applied first.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      TradeInManager.attachContext(this);
      Partners partner = TradeInManager.getInstance().getPartner();
      if(partner == Partners.Xiaomi) {
        setTheme(StyleIds2.xiaomiTheme);
      } else if(partner == Partners.Estore) {
        setTheme(StyleIds2.estoreTheme);
      } else if(partner == Partners.AkuLaku) {
        setTheme(StyleIds2.akuLakuTheme);
      } else if(partner == Partners.Oppo) {
        setTheme(StyleIds2.oppoTheme);
      } else if(partner == Partners.CA) {
        setTheme(StyleIds2.caTheme);
      } else if(partner == Partners.Blibli) {
        setTheme(StyleIds2.blibliTheme);
      } else {
        setTheme(StyleIds2.defaultTheme);
      }
    } catch(Exception e) {
      setTheme(StyleIds2.defaultTheme);
    }

  }

  /**
   * Only on API 28 and up. Lets content lay out into a short-edge display cutout.
   */
  protected void enableCutoutMode(){

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(params);

      getWindow().getAttributes().layoutInDisplayCutoutMode =
              WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
  }
}
