/*
 * Base for YouTube player screens that turns initialization failures into either a recovery dialog
 * or an error toast. Subclasses supply the player provider and the success handler. When the
 * recovery dialog returns with request code 1, the same provider is initialized again with this
 * activity as the listener.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.mi.global.shopcomponents.ShopResourceIds;

public abstract class YouTubeFailureRecoveryActivity
    extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 matches the code passed to getErrorDialog below, so only returns from that
    // recovery dialog trigger a retry.
    if (requestCode == 1) {
      // Retry initialization if user performed a recovery action
      getPlayerProvider().initialize("YOUR_YOUTUBE_CLIENT_ID", this);
    }
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    // The result's text is formatted into the youtube_init_failed string, so the toast shows which
    // failure occurred.
    if (result.isUserRecoverableError()) {
      // Recovery is possible, initiate recovery
      result.getErrorDialog(this, 1).show();
    } else {
      // Display a generic error message
      String errorMessage = String.format(getString(ShopResourceIds.youtube_init_failed),
          result.toString());
      Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Must return the provider whose initialization this class retries after recovery.
   */
  protected abstract YouTubePlayer.Provider getPlayerProvider();

  @Override
  public abstract void onInitializationSuccess(YouTubePlayer.Provider provider,
      YouTubePlayer player, boolean wasRestored);
}
