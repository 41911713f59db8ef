package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API (not served by any registry; its player runs inside
 * the YouTube app's service, which this host doesn't have): the base activity of player screens.
 */
public class YouTubeBaseActivity extends Activity {
}
