package com.mi.global.home;

/**
 * View ids of the home screens' layouts (activity_main_tab, activity_splash, activity_pre_splash).
 */
public final class ViewIds {
    public static final int loading_view = R.id.loading_view;
    public static final int view_pager = R.id.view_pager;
    public static final int tab_bar = R.id.tab_bar;
    public static final int group = R.id.group;
    public static final int splashContent = R.id.splash_content;
    public static final int skipButton = R.id.skip_button;
    public static final int video_player = R.id.video_player;
    /** activity_pre_splash: the picture (a tap opens the launch link), the skip button, the video. */
    public static final int preSplashEnter = R.id.sv_bg;
    public static final int preSplashSkip = R.id.skip;
    public static final int preSplashVideo = R.id.vp_pre_splash_video;

    private ViewIds() {
    }
}
