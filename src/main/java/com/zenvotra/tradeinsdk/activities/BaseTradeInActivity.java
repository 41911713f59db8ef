/*
 * Shared base for the trade-in screens. onCreate attaches this activity to the TradeInManager
 * singleton and picks a theme for its partner. Subclasses then call setupWindow and
 * setupActionBar, and setupActionBar binds the loading overlay that showLoading and hideLoading
 * fade. Exits either restart the flow at InitialActivity or track the action, send the back
 * broadcast through the manager and finish.
 */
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

import com.zenvotra.tradeinsdk.Attrs;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.helper.AppUtils;

import common.AnalyticsTracker;
import common.IdRes;
import common.MessageDialog;
import common.StringIds;
import common.ThemeIds;

@SuppressWarnings("FieldCanBeLocal")
public abstract class BaseTradeInActivity extends AppCompatActivity {

  /**
   * Assigned only in bindLoadingView, so the fade helpers get null until a subclass has called
   * setupActionBar or bindLoadingView.
   */
  private View loadingView;
  /**
   * The flag is set on the calling thread right away, while the fade is posted to the UI thread,
   * so this can be called from background work.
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
    AppUtils.fadeView(loadingView, View.INVISIBLE);
  }

  private void showLoadingView() {
    AppUtils.fadeView(loadingView, View.VISIBLE);
  }

  /**
   * Passes the manager's campaign tags on to InitialActivity, then finishes so this screen is not
   * left behind it on the back stack.
   */
  protected void openInitialActivity() {
    Intent initialIntent = new Intent(this, InitialActivity.class);
    initialIntent.putExtra("CAMPAIGN_TAGS", TradeInManager.getInstance().getCampaignTags());
    startActivity(initialIntent);
    finish();
  }

  /**
   * Android requires requestWindowFeature before content is added, so call this before
   * setContentView.
   */
  protected void setupWindow() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    enableCutoutMode();
  }

  protected void setupActionBar(){
    try {
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
        supportActionBar.hide();
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    // Sits outside the try, so the overlay is bound even if hiding the action bar throws;
    // findViewById needs the content view to be set already.
    bindLoadingView();
  }

  protected void bindLoadingView() {
    loadingView = findViewById(IdRes.loadingView);
  }


  protected void exitWithTracking(String adapterName, String action) {
    AnalyticsTracker.track(this,
            Pair.create("page",adapterName),
            Pair.create("action", action),
            Pair.create("value",""));
    TradeInManager.getInstance().sendBackBroadcast();
    finish();
  }

  /**
   * Asks before leaving; leaving sends the tracking event and the back broadcast.
   */
  protected void showExitConfirmation(String page, String action) {
    MessageDialog dialog = new MessageDialog(this);
    dialog.setShowHeader(true);
    dialog.setTitle(StringIds.exitDialogTitle);
    dialog.setMessage(StringIds.exitDialogMessage);
    // Not cancelable, so the dialog closes only through its two buttons.
    dialog.setCancelable(false);
    dialog.setButtonStyle("positive_negative");
    dialog.setButtons(getString(StringIds.exitDialogPositive), getString(StringIds.exitDialogNegative),
            new MessageDialog.DialogButtonListener() {
              @Override
              public void onPositiveClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
                exitWithTracking(page, action);
              }

              @Override
              public void onNegativeClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
              }
            });
    dialog.show();
  }

  protected int getThemeColor() {
    TypedValue typedValue = new TypedValue();
    Resources.Theme theme = getTheme();
    theme.resolveAttribute(Attrs.accentColor ,typedValue, true);
    return typedValue.data;
  }

  protected String getThemeColorHex() {
    int color = getThemeColor();
    // Masking drops the alpha byte and %06X zero-pads to six digits, so 0xFF3366CC becomes
    // "#3366CC".
    return String.format("#%06X", (0xFFFFFF & color));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any exception from attaching or reading the partner falls back to the default theme. A
    // partner matching no branch, including null, gets the default theme as well.
    try {
      TradeInManager.attachContext(this);
      Partners partner = TradeInManager.getInstance().getPartner();
      if(partner == Partners.Xiaomi) {
        setTheme(ThemeIds.xiaomiTheme);
      } else if(partner == Partners.Estore) {
        setTheme(ThemeIds.estoreTheme);
      } else if(partner == Partners.AkuLaku) {
        setTheme(ThemeIds.akuLakuTheme);
      } else if(partner == Partners.Oppo) {
        setTheme(ThemeIds.oppoTheme);
      } else if(partner == Partners.CA) {
        setTheme(ThemeIds.caTheme);
      } else if(partner == Partners.Blibli) {
        setTheme(ThemeIds.blibliTheme);
      } else {
        setTheme(ThemeIds.defaultTheme);
      }
    } catch(Exception e) {
      setTheme(ThemeIds.defaultTheme);
    }

  }

  protected void enableCutoutMode(){

    // Cutout modes exist only from API 28 (P); older versions keep their window flags. Clearing
    // the translucent status flag and using short-edge mode lets content extend into the display
    // cutout area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams params = getWindow().getAttributes();
      params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(params);
    }
  }
}
