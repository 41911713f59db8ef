/*
 * Base overlay for a DVideoPlayer that turns drags into seek, brightness and volume callbacks and
 * polls playback progress. Subclasses override the empty hooks, and this class only decides which
 * hook fires. Gestures are tracked only while getCurrentMode() returns 11 and the player is not
 * idle, in error, preparing, prepared or completed. Progress runs on a main-looper Handler that
 * reposts message 2 to itself, so onProgressUpdate is called about once per playback second until
 * it is stopped or released.
 */
package com.mi.dvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public class DVideoPlayerBaseController extends FrameLayout {
	private DVideoPlayer videoPlayer;
	private float touchStartX;
	/**
	 * This is the minimum movement in pixels before a drag counts as a gesture.
	 */
	private int touchSlop;
	private Handler progressHandler;
	private float touchStartY;
	/**
	 * At most one of the three gesture flags is set per touch sequence, and ACTION_DOWN clears all
	 * of them.
	 */
	private boolean volumeGesture;
	private boolean brightnessGesture;
	private boolean seekGesture;

	protected final DVideoPlayer getMVideoPlayer() {
		return videoPlayer;
	}

	protected final void setMVideoPlayer(DVideoPlayer player) {
		videoPlayer = player;
	}

	public DVideoPlayerBaseController(Context context) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
		ViewConfiguration config = ViewConfiguration.get(context);
		Intrinsics.checkNotNullExpressionValue(
			config, "ViewConfiguration.get(context)");
		touchSlop = config.getScaledTouchSlop();
		// Taps reach onControllerClick only when onTouchEvent hands the event to FrameLayout
		// rather than consuming it.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public final void onClick(View view) {
				onControllerClick();
			}
		});
	}

	/**
	 * Pending progress messages are removed before the subclass hook, so no queued tick fires
	 * after onRelease.
	 */
	public final void release() {
		this.releaseProgressHandler();
		this.onRelease();
	}

	public final void setDVideoPlayer(DVideoPlayer player) {
		Intrinsics.checkNotNullParameter(player, "dVideoPlayer");
		this.videoPlayer = player;
	}

	protected void onHorizontalScroll(float dX) {
	}

	protected void onHorizontalScrollEnd() {
	}

	protected void onVolumeScroll(float dY) {
	}

	protected void onVolumeScrollEnd() {
	}

	protected void onBrightnessScroll(float dY) {
	}

	protected void onBrightnessScrollEnd() {
	}

	protected void onControllerClick() {
	}

	protected void onProgressUpdate(float percent, long p, long duration) {
	}

	public void onPlayStateChanged(int playState) {
	}

	public void setTitle(String title) {
		Intrinsics.checkNotNullParameter(title, "title");
	}

	public void onPlayModeChanged(int playMode) {
	}

	protected void onRelease() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (videoPlayer != null) {
			if (videoPlayer.getCurrentMode() == 11) {
				if (videoPlayer != null && videoPlayer.isIdle()) {
					return super.onTouchEvent(event);
				}

				if (videoPlayer != null && videoPlayer.isError()) {
					return super.onTouchEvent(event);
				}

				if (videoPlayer != null && videoPlayer.isPreparing()) {
					return super.onTouchEvent(event);
				}

				if (videoPlayer != null && videoPlayer.isPrepared()) {
					return super.onTouchEvent(event);
				}

				if (videoPlayer != null && videoPlayer.isCompleted()) {
					return super.onTouchEvent(event);
				}

				// A null event is treated as position 0,0 with no action.
				float x = event != null ? event.getX() : 0.0F;
				float y = event != null ? event.getY() : 0.0F;
				Integer action = event != null ? event.getAction() : null;
				// The MotionEvent action codes are 0 for down, 2 for move, 1 for up and 3 for
				// cancel.
				if (action == null || action != 0) {
					if (action == null || action != 2) {
						// On up or cancel, the active gesture's end hook runs and the event is
						// consumed. With no active gesture, the event falls through so that a tap
						// still counts as a click.
						if (action != null && action == 3 || action != null
							&& action == 1) {
							if (seekGesture) {
								onHorizontalScrollEnd();
								return true;
							}

							if (brightnessGesture) {
								onBrightnessScrollEnd();
								return true;
							}

							if (volumeGesture) {
								onVolumeScrollEnd();
								return true;
							}
						}
					} else {
						// Deltas are measured from the down point, so each hook receives the total
						// drag rather than the step since the last move.
						float dX = x - touchStartX;
						float dY = y - touchStartY;
						// Horizontal drags seek; vertical drags on the left half adjust brightness, on the right half volume
						if (!seekGesture && !volumeGesture && !brightnessGesture) {
							// The horizontal check runs first, so a diagonal drag past the slop
							// becomes a seek. For example, with slop 24, dX 30 and dY 40, the drag
							// is a seek.
							if (Math.abs(dX) >= (float) touchSlop) {
								seekGesture = true;
							} else if (Math.abs(dY) >= (float) touchSlop) {
								if (touchStartX < (float) this.getWidth() * 0.5F) {
									brightnessGesture = true;
								} else {
									volumeGesture = true;
								}
							}
						}

						if (seekGesture) {
							onHorizontalScroll(dX);
						} else if (brightnessGesture) {
							onBrightnessScroll(dY);
						} else if (volumeGesture) {
							onVolumeScroll(dY);
						}
					}
				} else {
					touchStartX = x;
					touchStartY = y;
					seekGesture = false;
					brightnessGesture = false;
					volumeGesture = false;
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Each message with what 2 refreshes progress and schedules the next tick.
	 */
	private void initProgressHandler() {
		progressHandler =
			new Handler(Looper.getMainLooper(), new Handler.Callback() {

				@Override
				public final boolean handleMessage(Message msg) {
					Integer what = msg != null ? msg.what : null;
					if (what != null && what == 2) {
						notifyProgressUpdate(true);
					}

					return true;
				}
			});
	}

	private void releaseProgressHandler() {
		if (progressHandler != null) {
			progressHandler.removeCallbacksAndMessages(
				(Object) null);
		}

		progressHandler = null;
	}

	protected final void startProgressUpdates() {
		if (progressHandler == null) {
			initProgressHandler();
		}

		// Clearing pending messages first keeps two delayed chains from running at once, although
		// it also fires one unscheduled update.
		stopProgressUpdates();
		if (progressHandler != null) {
			progressHandler.sendEmptyMessage(2);
		}

	}

	/**
	 * The chain stops, but the current position is still reported once.
	 */
	protected final void stopProgressUpdates() {
		if (progressHandler != null) {
			progressHandler.removeMessages(2);
		}

		notifyProgressUpdate(false);
	}

	private void notifyProgressUpdate(boolean schedule) {
		if (videoPlayer != null) {
			long p = videoPlayer.getCurrentPosition();
			long duration = videoPlayer.getDuration();
			// With a zero or negative duration, the callback is skipped but the next tick is still
			// scheduled. For example, 30000 of 120000 ms gives 25.
			if (duration > 0L) {
				float percentage = (float) p * 100.0F / (float) duration;
				onProgressUpdate(percentage, p, duration);
			}

			// Next update lands on the following full second of playback
			long delay = 1000L - p % 1000L;
			if (schedule && progressHandler != null) {
				progressHandler.sendEmptyMessageDelayed(2, delay);
			}

		}
	}
}
