/*
 * Plays the YouTube video whose id arrives in the video_id extra. onCreate stores the id and
 * initializes the player view with this activity as listener. The success callback cues the video,
 * and failures go through the base class's recovery handling.
 */
package com.mi.global.shopcomponents.activity;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;

public class YouTubePlayerActivity extends YouTubeFailureRecoveryActivity {

  /**
   * Read from the video_id extra in onCreate; it must be set before initialization succeeds, since
   * the success callback cues it.
   */
  String videoId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.ui_youtube_player);

    videoId = getIntent().getStringExtra("video_id");

    YouTubePlayerView youTubeView = findViewById(ShopComponentIds.youtube_player_view);
    youTubeView.initialize("YOUR_YOUTUBE_CLIENT_ID", this);
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider,
      YouTubePlayer player, boolean wasRestored) {
    // A restored player keeps its earlier video and position, so the video is cued only on a fresh
    // initialization. Cueing loads it without starting playback.
    if (!wasRestored) {
      player.cueVideo(videoId);
    }
  }

  @Override
  protected YouTubePlayer.Provider getPlayerProvider() {
    // Returns the same view initialized in onCreate, so a recovery retry reinitializes that view.
    return findViewById(ShopComponentIds.youtube_player_view);
  }
}
