package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served; see YouTubeBaseActivity): the player a
 * provider hands to its listener, with the calls the app makes.
 */
public interface YouTubePlayer {

    /** Shows the video's first frame, ready to play. */
    void cueVideo(String videoId);

    /** A view that can start a player. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
