/*
 * Sizes a TextureView so its box follows the aspect ratio of a video whose size arrives through
 * setVideoSize. Size, rotation and scale-type changes are stored in fields, and size and rotation
 * changes request a new layout. onMeasure reads the stored values to choose the final width and
 * height. Scale type 333 sizes the view from ScreenUtils screen metrics, while any other value
 * fits the video inside the parent's measure specs.
 */
package com.mi.dvideo;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DTextureView extends TextureView {
	private final Context context;
	private int videoWidth;
	private int videoHeight;
	/**
	 * The default 444 takes the spec-fitting path in onMeasure, because only 333 is tested there.
	 */
	private int scaleType = 444;

	public DTextureView(Context context) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
	}

	/**
	 * While either dimension is zero or negative, onMeasure keeps View.getDefaultSize results and
	 * ignores the aspect ratio.
	 */
	public final void setVideoSize(final int videoWidth, final int videoHeight) {
		// Layout is requested only when width or height differs from the stored values.
		if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
			this.videoWidth = videoWidth;
			this.videoHeight = videoHeight;
			this.requestLayout();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float rotation = this.getRotation();
		// A rotated view measures with swapped dimensions
		if (rotation == (float) 90 || rotation == (float) 270) {
			// After the swap, the width computed below comes from the parent's height when the
			// view is turned a quarter turn.
			int swap = widthMeasureSpec;
			widthMeasureSpec = heightMeasureSpec;
			heightMeasureSpec = swap;
		}

		int width = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
		int height = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
		if (this.videoWidth > 0 && this.videoHeight > 0) {
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			// From here on, widthMeasureSpec and heightMeasureSpec hold plain pixel sizes rather
			// than packed specs.
			widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
			if (this.scaleType == 333) {
				int statusHeight = 0;
				ScreenUtils displayHelper = ScreenUtils.INSTANCE;
				if (displayHelper.getStatusBarHeight(this.context) > 0) {
					statusHeight = displayHelper.getStatusBarHeight(this.context);
				}

				// A portrait video that is narrower than the space takes the screen width, and its
				// height follows the ratio. For example, space 1200x1920 with video 720x1280 gives
				// 1382400 < 1536000, so with a 1080 px screen the result is 1080x1920. The result
				// can exceed the space given by the parent.
				if (this.videoWidth < this.videoHeight
					&& this.videoWidth * heightMeasureSpec < this.videoHeight * widthMeasureSpec) {
					widthMeasureSpec = displayHelper.getScreenWidth(this.context);
					heightMeasureSpec = (int) ((float) widthMeasureSpec * (float) this.videoHeight / (float) this.videoWidth);
				} else if (this.videoWidth < this.videoHeight
					&& this.videoWidth * heightMeasureSpec > this.videoHeight * widthMeasureSpec) {
					// The height is the full screen height plus the navigation and status bars,
					// and the width follows the ratio. Landscape video uses the same rule below,
					// and a square video matches no branch and keeps the spec sizes.
					heightMeasureSpec =
						displayHelper.getScreenHeight(this.context) + displayHelper.getNavigationBarHeight(this.context) + statusHeight;
					widthMeasureSpec = (int) ((float) heightMeasureSpec * (float) this.videoWidth / (float) this.videoHeight);
				} else if (this.videoWidth > this.videoHeight) {
					heightMeasureSpec =
						displayHelper.getScreenHeight(this.context) + displayHelper.getNavigationBarHeight(this.context) + statusHeight;
					widthMeasureSpec = (int) ((float) heightMeasureSpec * (float) this.videoWidth / (float) this.videoHeight);
				}
			} else if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
				if (this.videoWidth * heightMeasureSpec < widthMeasureSpec * this.videoHeight) {
					widthMeasureSpec = this.videoWidth * heightMeasureSpec / this.videoHeight;
				} else if (this.videoWidth * heightMeasureSpec > widthMeasureSpec * this.videoHeight) {
					heightMeasureSpec = this.videoHeight * widthMeasureSpec / this.videoWidth;
				}
			} else if (widthSpecMode == 1073741824) {
				// A fixed width sets the height by ratio, unless an AT_MOST height is smaller, in
				// which case the width shrinks instead.
				int scaledHeight = widthMeasureSpec * this.videoHeight / this.videoWidth;
				if (heightSpecMode == MeasureSpec.AT_MOST && scaledHeight > heightMeasureSpec) {
					widthMeasureSpec = this.videoWidth * heightMeasureSpec / this.videoHeight;
				} else {
					heightMeasureSpec = scaledHeight;
				}
			} else if (heightSpecMode == 1073741824) {
				int scaledWidth = heightMeasureSpec * this.videoWidth / this.videoHeight;
				if (widthSpecMode == MeasureSpec.AT_MOST && scaledWidth > widthMeasureSpec) {
					heightMeasureSpec = this.videoHeight * widthMeasureSpec / this.videoWidth;
				} else {
					widthMeasureSpec = scaledWidth;
				}
			} else {
				// With neither side exact, sizing starts from the video's own size and scales down
				// to the AT_MOST height, then to the AT_MOST width. For example, video 1920x1080
				// in AT_MOST 1000x1000 goes to width 1777, then settles at 1000x562.
				int scaledWidth;
				if (heightSpecMode == MeasureSpec.AT_MOST
					&& this.videoHeight > heightMeasureSpec) {
					scaledWidth = heightMeasureSpec * this.videoWidth / this.videoHeight;
				} else {
					scaledWidth = this.videoWidth;
					heightMeasureSpec = this.videoHeight;
				}

				if (widthSpecMode == MeasureSpec.AT_MOST
					&& scaledWidth > widthMeasureSpec) {
					heightMeasureSpec = this.videoHeight * widthMeasureSpec / this.videoWidth;
				} else {
					widthMeasureSpec = scaledWidth;
				}
			}

			width = widthMeasureSpec;
			height = heightMeasureSpec;
		}

		this.setMeasuredDimension(width, height);
	}

	@Override
	public void setRotation(float rotation) {
		// Layout is requested only on a real change, because onMeasure swaps the specs at 90 and
		// 270.
		if (rotation != this.getRotation()) {
			super.setRotation(rotation);
			this.requestLayout();
		}

	}

	/**
	 * No layout is requested here, so the new value applies at the next measure pass.
	 */
	public final void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}
}
