/*
 * Draws a video player's control overlay and turns taps, seek bar drags and swipe gestures into
 * player calls: pause, restart, start, seek, volume, window brightness and full-screen switching.
 * Player callbacks (onPlayModeChanged, onPlayStateChanged, onProgressUpdate) set the buttons,
 * loading bar, cover and time labels. A main-looper handler hides the overlay 3000 ms after
 * message 1 is posted, and every call to resetHideTimer restarts that countdown. Each gesture
 * reads its starting position, brightness or volume once, marks "not read yet" with -1, and clears
 * it in the matching end callback. The cached duration turns the seek bar's 0–100 percent scale
 * into milliseconds.
 */
package com.mi.dvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public final class DVideoPlayerDefaultController extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // 布局容器
    private FrameLayout controllerLayout;

    // 视图组件
    private ImageView playButton;
    private ImageView orientationButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;
    private TextView tipText;
    private ImageView coverImage;
    private ImageView centerPlayButton;
    private TextView titleText;
    private ImageView backButton;
    private ProgressBar loadingBar;

    // 状态与定时器
    private Handler hideHandler;
    /**
     * Set while a seek bar drag or horizontal swipe is in progress, so onProgressUpdate does not
     * overwrite the position being chosen.
     */
    private boolean isTracking;
    /**
     * Playback position in ms when the current horizontal swipe began, or -1 between swipes.
     */
    private long seekStartPosition = -1;

    // 滑动控制缓存
    private float startBrightness = -1f;
    /**
     * Volume at the start of the current right-side swipe, or -1 between swipes.
     */
    private int startVolume = -1;

    /**
     * Set only in onPlayModeChanged mode 2; while it is still 0, seek bar positions show as 0 and
     * releasing the seek bar does not seek.
     */
    private long duration; // 缓存时长

    public DVideoPlayerDefaultController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_default_controller, this, true);

        // 绑定所有控件
        controllerLayout = findViewById(R.id.fl_video_controller);
        playButton = findViewById(R.id.iv_video_play);
        orientationButton = findViewById(R.id.iv_video_orientation);
        seekBar = findViewById(R.id.sb_video);
        currentTimeText = findViewById(R.id.tv_video_progress);
        durationText = findViewById(R.id.tv_video_duration);
        tipText = findViewById(R.id.tv_video_tip);
        coverImage = findViewById(R.id.iv_video_bg);
        centerPlayButton = findViewById(R.id.iv_video_play_center);
        titleText = findViewById(R.id.tv_video_title);
        backButton = findViewById(R.id.iv_go_back);
        loadingBar = findViewById(R.id.pb_loading);

        // 设置事件
        backButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        centerPlayButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);

        initProgressHandler();
    }

    // 初始化 UI 隐藏定时器
    private void initProgressHandler() {
        // Any message hides the overlay, because the callback does not look at msg.what; returning
        // true marks it handled.
        hideHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 隐藏控制条
                getControlLayout(DVideoPlayerDefaultController.this).setVisibility(View.GONE);
                return true;
            }
        });
    }

    // 重置隐藏定时器
    private void resetHideTimer() {
        // onRelease sets the handler to null, so the first call after a release has to rebuild it.
        if (hideHandler == null) {
            initProgressHandler();
        }
        // Removing the pending message before posting keeps at most one hide queued, so each call
        // starts a new 3000 ms countdown.
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Static accessor the hide handler's callback uses to reach the layout.
     */
    public static FrameLayout getControlLayout(DVideoPlayerDefaultController controller) {
        return controller.controllerLayout;
    }

    @Override
    protected void onClickScreen() {
        // Taps toggle the overlay; the auto-hide is armed only when the player reports state 3, so
        // in other states it stays visible until tapped again.
        if (controllerLayout.getVisibility() == VISIBLE) {
            controllerLayout.setVisibility(GONE);
        } else {
            controllerLayout.setVisibility(VISIBLE);
            DVideoPlayer player = getMVideoPlayer();
            if (player != null && player.getCurrentState() == 3) {
                resetHideTimer();
            }
        }
    }

    @Override
    protected void onHorizontalMove(float deltaX) {
        // 初始化拖动起始位置
        if (seekStartPosition == -1) {
            // The start position is captured once per gesture and kept until
            // onHorizontalMoveEnd, because deltaX is added to that start rather than to the last
            // position.
            DVideoPlayer player = getMVideoPlayer();
            Long currentPosition = player != null ? player.getCurrentPosition() : null;
            seekStartPosition = currentPosition != null ? currentPosition : 0L;
            isTracking = true;
        }
        // Duration is read on every move, but the start position is not, so each move maps the
        // total deltaX from the start of the swipe.
        DVideoPlayer player = getMVideoPlayer();
        Long playerDuration = player != null ? player.getDuration() : null;
        long totalDuration = playerDuration != null ? playerDuration : 0L;
        // 滑动距离转换为时长
        long newPosition = Math.max(0, Math.min(totalDuration,
            (long) (seekStartPosition + deltaX * totalDuration / getWidth())));
        // Converts to the seek bar's percent scale, truncated: 25000 * 100 / 60000 = 41.67 becomes
        // 41.
        int progressPercent = (int) (newPosition * 100f / totalDuration);
        if (controllerLayout.getVisibility() == GONE) {
            controllerLayout.setVisibility(VISIBLE);
        }
        centerPlayButton.setVisibility(GONE);
        // Moving the bar runs onProgressChanged, which updates the time label; isTracking keeps
        // playback updates from moving it back.
        seekBar.setProgress(progressPercent);
    }

    @Override
    protected void onHorizontalMoveEnd() {
        seekStartPosition = -1;
        tipText.setVisibility(GONE);
        // Ends the swipe through the same path as releasing the seek bar: clears isTracking, seeks
        // to the bar's whole percent and re-arms the hide timer.
        onStopTrackingTouch(seekBar);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // These are the same values onClick reads from getCurrentMode.
            case 10: // 普通窗口
                backButton.setVisibility(GONE);
                orientationButton.setSelected(false);
                break;
            case 11: // 全屏
                orientationButton.setSelected(true);
                backButton.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        // Every mode change first shows the overlay and center button, cancels any pending hide
        // and removes the cover; the cases below override these defaults.
        centerPlayButton.setVisibility(VISIBLE);
        controllerLayout.setVisibility(VISIBLE);
        if (hideHandler != null) {
            hideHandler.removeMessages(1);
        }
        coverImage.setVisibility(GONE);
        // 按播放器状态更新控制器界面
        switch (playMode) {
            case -1:
                stopTimer();
                break;
            case 1:
                // Mode 1 shows only the loading bar and hides the overlay.
                loadingBar.setVisibility(VISIBLE);
                controllerLayout.setVisibility(GONE);
                break;
            case 2: {
                DVideoPlayer player = getMVideoPlayer();
                Long playerDuration = player != null ? player.getDuration() : null;
                long player_duration = playerDuration != null ? playerDuration : 0L;
                // Cached here for onProgressChanged and onStopTrackingTouch, which do not query
                // the player.
                this.duration = player_duration;
                durationText.setText(ScreenUtils.INSTANCE.formatTime(player_duration));
                startTimer();
                break;
            }
            case 3:
                playButton.setSelected(true);
                centerPlayButton.setSelected(true);
                loadingBar.setVisibility(GONE);
                startTimer();
                // Only this mode arms auto-hide, so the overlay fades on its own only in state 3.
                resetHideTimer();
                break;
            case 4:
                playButton.setSelected(false);
                centerPlayButton.setSelected(false);
                loadingBar.setVisibility(GONE);
                stopTimer();
                break;
            case 5:
            case 6:
                // Modes 5 and 6 show loading and hide the center button.
                loadingBar.setVisibility(VISIBLE);
                centerPlayButton.setVisibility(GONE);
                break;
            case 7:
                playButton.setSelected(false);
                centerPlayButton.setSelected(false);
                stopTimer();
                seekBar.setProgress(0);

                break;
            default:
                break;
        }
    }


    @Override
    protected void onProgressUpdate(float progress, long currentPosition, long duration) {
        // Skips updates during a drag so the bar stays where the user put it.
        if (isTracking) {
            return;
        }
        // The float progress is truncated, e.g. 41.9 becomes 41.
        seekBar.setProgress((int) progress);
        DVideoPlayer player = getMVideoPlayer();
        seekBar.setSecondaryProgress(player != null ? player.getBufferProgress() : 0);
        currentTimeText.setText(ScreenUtils.INSTANCE.formatTime(currentPosition));
    }

    @Override
    protected void onRelease() {
        seekBar.setProgress(0);
        playButton.setSelected(false);
        centerPlayButton.setSelected(false);
        orientationButton.setSelected(false);
        if (hideHandler != null) {
            // Removing everything before dropping the handler keeps a queued hide from firing
            // after release; resetHideTimer rebuilds the handler on its next use.
            hideHandler.removeCallbacksAndMessages(null);
        }
        hideHandler = null;
        controllerLayout.setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
    }

    // 滑动调节亮度 (0 ~ 1)
    @Override
    protected void onVerticalLeftMove(float deltaY) {
        Activity activity = ScreenUtils.INSTANCE.getActivity(getContext());
        // The starting brightness is read once per gesture and reset in onVerticalLeftMoveEnd.
        if (startBrightness == -1f) {
            Window window = activity != null ? activity.getWindow() : null;
            WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
            float current = attributes != null ? attributes.screenBrightness : 0f;
            // A negative window brightness means no override, so the system setting (0–255) is
            // scaled to 0–1 instead; e.g. 128 gives about 0.502.
            if (current < 0f) {
                current = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 0) / 255f;
            }
            startBrightness = current;
        }

        // A swipe of one third of the view height spans the full 0–1 range; e.g. height 900,
        // deltaY 150 adds 150 * 3 / 900 = 0.5.
        float brightnessPercent = startBrightness + deltaY * 3 / getHeight();
        brightnessPercent = Math.max(0, Math.min(brightnessPercent, 1.0f));

        Window window = activity != null ? activity.getWindow() : null;
        WindowManager.LayoutParams lp = window != null ? window.getAttributes() : null;
        if (lp != null) {
            lp.screenBrightness = brightnessPercent;
        }
        if (activity != null) {
            Window activityWindow = activity.getWindow();
            if (activityWindow != null) {
                // Writing the attributes back to the window is what applies the new brightness.
                activityWindow.setAttributes(lp);
            }
        }

        int displayPercent = (int) (brightnessPercent * 100);
        controllerLayout.setVisibility(GONE);
        tipText.setVisibility(VISIBLE);
        tipText.setText("亮度" + displayPercent + "%");
    }

    @Override
    protected void onVerticalLeftMoveEnd() {
        startBrightness = -1f;
        tipText.setVisibility(GONE);
    }

    // 滑动调节音量 (0 ~ maxVolume)
    @Override
    protected void onVerticalRightMove(float deltaY) {
        if (startVolume == -1) {
            DVideoPlayer player = getMVideoPlayer();
            startVolume = player != null ? player.getVolume() : 0;
        }

        DVideoPlayer volumePlayer = getMVideoPlayer();
        int maxVolume = volumePlayer != null ? volumePlayer.getMaxVolume() : 0;

        // Same one-third-height scale as brightness; e.g. maxVolume 15, height 900, deltaY 150
        // gives 150 * 15 * 3 / 900 = 7.5, truncated to 7 steps.
        int newVolume = startVolume + (int) (deltaY * maxVolume * 3 / getHeight());
        newVolume = Math.max(0, Math.min(newVolume, maxVolume));

        DVideoPlayer player = getMVideoPlayer();
        if (player != null) {
            player.setVolume(newVolume);
        }

        int displayPercent = (int) (newVolume * 100f / maxVolume);
        controllerLayout.setVisibility(GONE);
        tipText.setVisibility(VISIBLE);
        tipText.setText("音量" + displayPercent + "%");
    }

    @Override
    protected void onVerticalRightMoveEnd() {
        startVolume = -1;
        tipText.setVisibility(GONE);
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(final View v) {
        // 点击封面、中央播放按钮或播放按钮：按当前状态切换播放
        Integer id = v != null ? Integer.valueOf(v.getId()) : null;
        // The cover, center button and bottom play button share one play/pause toggle.
        if ((id != null && id.intValue() == R.id.iv_video_bg) || (id != null && id.intValue() == R.id.iv_video_play_center) || (id != null && id.intValue() == R.id.iv_video_play)) {
            DVideoPlayer player = getMVideoPlayer();
            Integer state = player != null ? player.getCurrentState() : null;

            // States 3 or 5 pause, states 4, 6, 7 or -1 restart, state 0 starts; any other state
            // or a null player does nothing.
            if (state != null && state == 3 || state != null && state == 5) {
                DVideoPlayer mVideoPlayerH = getMVideoPlayer();
                if (mVideoPlayerH != null) {
                    mVideoPlayerH.pause2();
                }
            } else if (state != null && state == 4 || state != null && state == 6 || state != null && state == 7 || state != null && state == -1) {
                DVideoPlayer mVideoPlayerH2 = getMVideoPlayer();
                if (mVideoPlayerH2 != null) {
                    mVideoPlayerH2.restart2();
                }
            } else if (state != null && state == 0) {
                DVideoPlayer mVideoPlayerH3 = getMVideoPlayer();
                if (mVideoPlayerH3 != null) {
                    mVideoPlayerH3.start2();
                }
            }
        } else if ((id != null && id.intValue() == R.id.iv_video_orientation)) {
            DVideoPlayer player = getMVideoPlayer();
            Integer mode = player != null ? player.getCurrentMode() : null;

            // Flips between mode 11 and mode 10; other modes are ignored.
            if (mode != null && mode == 11) {
                DVideoPlayer mVideoPlayerN = getMVideoPlayer();
                if (mVideoPlayerN != null) {
                    mVideoPlayerN.exitFullScreen2();
                }
            } else if (mode != null && mode == 10) {
                DVideoPlayer mVideoPlayerM = getMVideoPlayer();
                if (mVideoPlayerM != null) {
                    mVideoPlayerM.enterFullScreen2();
                }
            }
        } else if ((id != null && id.intValue() == R.id.iv_go_back)) {
            DVideoPlayer player = getMVideoPlayer();
            Integer mode = player != null ? player.getCurrentMode() : null;
            // Back only leaves full screen; in mode 10 the button is hidden by onPlayStateChanged
            // and does nothing.
            if (mode != null && mode == 11) {
                DVideoPlayer mVideoPlayerN = getMVideoPlayer();
                if (mVideoPlayerN != null) {
                    mVideoPlayerN.exitFullScreen2();
                }
            }
        }
    }

    // 进度条跟随拖动实时更新时间
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float progressPercent = progress;
        // Maps percent to ms, e.g. 41 with a 60000 ms duration gives 24600 ms.
        float newPosition = ((progressPercent / 100) * duration);
        currentTimeText.setText(ScreenUtils.INSTANCE.formatTime((long) newPosition));
    }

    // 用户按下并拖动进度条时，防止定时器打断 UI
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
        if (hideHandler != null) {
            // Cancels the pending hide so the overlay stays up for the whole drag;
            // onStopTrackingTouch re-arms it.
            hideHandler.removeMessages(1);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;

        Integer seekProgress = seekBar != null ? Integer.valueOf(seekBar.getProgress()) : null;
        // A zero duration means mode 2 has not cached it yet, so the seek is skipped rather than
        // sent to position 0.
        if (seekProgress != null && duration != 0L) {
            // 按照百分比计算需要跳转的具体毫秒数
            float targetMs = seekBar.getProgress() / 100f * duration;
            DVideoPlayer player = getMVideoPlayer();
            if (player != null) {
                player.seekTo2((long) targetMs);
            }
        }
        // Re-armed after every release, whatever the player state.
        resetHideTimer();
    }
}
