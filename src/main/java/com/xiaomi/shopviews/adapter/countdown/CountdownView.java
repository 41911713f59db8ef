/*
 * A custom view that counts down a remaining time in milliseconds, splitting it into day, hour,
 * minute, second and millisecond fields held by a delegate that also measures and draws them.
 * startTimer drives a CountdownTimer whose ticks go through onTimeUpdate. That method stores the
 * remaining time, updates the delegate fields and fires an optional periodic sync callback, then
 * either requests a new layout or only redraws. applyConfig pushes optional style values into the
 * delegate and picks the cheapest update that covers them. Detaching stops a running timer and
 * records when; reattaching resumes from the remaining time minus the time away, or ends the
 * countdown if it has run out.
 */
package com.xiaomi.shopviews.adapter.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.shopviews.widget.StyleableIds;

/**
 * 倒计时：定制类
 */
public class CountdownView extends View {

    /**
     * Minimum drop in remaining time, in ms, between two sync callbacks; zero or less disables
     * syncing.
     */
    private long syncInterval;
    /**
     * Last remaining time passed to onTimeUpdate; it survives resetTime and is used to resume
     * after reattach or to restart after display flags change.
     */
    private long remainTime;
    /**
     * Remaining time at the last sync, where 0 means no baseline has been taken yet.
     */
    private long lastSyncTime;

    /**
     * Read once from the styled attribute, defaulting to true; it decides the delegate class and
     * whether style settings in applyConfig apply.
     */
    private boolean basicMode;

    private EndListener endListener;
    private SyncListener syncListener;

    private BaseCountdownDelegate delegate;
    private CountdownTimer timer;
    /**
     * Elapsed-realtime value taken when detaching stopped a running timer; 0 when no resume is
     * pending.
     */
    private long detachedAt;

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.styleIds);

        basicMode = ta.getBoolean(StyleableIds.indexBasicMode, true);

        // The delegate is an ExtendedCountdownDelegate exactly when basicMode is false, which the
        // cast in applyConfig relies on.
        delegate = basicMode ? new BaseCountdownDelegate() : new ExtendedCountdownDelegate();
        delegate.initStyleAttr(context, ta);

        // Attributes must be read before recycling; initialize runs afterwards and needs no
        // TypedArray.
        ta.recycle();

        delegate.initialize();
    }

    // vertical == 1 measures with horizontal padding, any other value with vertical padding
    private int measureDimension(int vertical, int specSize, int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSzieSelf = MeasureSpec.getSize(measureSpec);

        // An exact spec never shrinks the view below its content: content 120 with an exact spec
        // of 100 measures 120. In other modes the result is padding plus content, e.g. 8 + 8 + 120
        // = 136, and the spec size is not consulted.
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.max(specSize, specSzieSelf);
        } else {
            int max = (vertical == 1)
                ? getPaddingLeft() + getPaddingRight() :
                getPaddingTop() + getPaddingBottom();
            result = max + specSize;
        }
        return result;
    }

    private void refreshLayout() {
        // The delegate recomputes its layout before the view asks for a new measure pass, so
        // onMeasure sees the new content size.
        delegate.prepareLayout();
        requestLayout();
    }

    private void updateTimeFields(long time) {
        int day = 0, hour = 0, minute = 0, second = 0, millis = 0;
        // Example for 90061001 ms: 1 day, 1 hour, 1 minute, 1 second and 1 ms; with days folded
        // into hours, hour becomes 25 and day stays 0.
        if (delegate.convertDaysToHours) {
            hour = (int) (time / 3600000L);
        } else {
            day = (int) (time / 86400000L);
            hour = (int) (time % 86400000L / 3600000L);
        }
        minute = (int) (time % 3600000L / 60000L);
        second = (int) (time % 60000L / 1000L);
        millis = (int) (time % 1000L);
        delegate.setTimes(day, hour, minute, second, millis);
    }

    /**
     * Zeroes only the displayed fields; remainTime and any running timer are left untouched.
     */
    public void resetTime() {
        delegate.setTimes(0, 0, 0, 0, 0);
        invalidate();
    }

    public void applyConfig(CountdownConfig config) {
        // Each getter that returns null, or an empty day text, leaves that setting as it was.
        if (config == null) {
            return;
        }

        // Size and content changes set mustRefresh for a relayout, while color, spacing and
        // similar changes set mustInvalidate for a redraw only. At the end a refresh is done
        // instead of, not in addition to, a plain invalidate.
        boolean mustRefresh = false;
        boolean mustInvalidate = false;

        Float borderWidth = config.getBorderWidth();
        if (borderWidth != null) {
            mustRefresh = true;
            delegate.setBorderWidth(borderWidth);
        }

        Float sizeScale = config.getSizeScale();
        if (sizeScale != null) {
            mustRefresh = true;
            delegate.setSizeScale(sizeScale);
        }

        Integer spacing = config.getSpacing();
        if (spacing != null) {
            mustInvalidate = true;
            delegate.setSpacing(spacing);
        }

        Integer textColor = config.getTextColor();
        if (textColor != null) {
            mustInvalidate = true;
            delegate.setTextColor(textColor);
        }

        Boolean showSecond = config.getShowSecond();
        if (showSecond != null) {
            mustRefresh = true;
            delegate.setShowSecond(showSecond);
        }

        Boolean showMinute = config.getShowMinute();
        if (showMinute != null) {
            mustRefresh = true;
            delegate.setShowMinute(showMinute);
        }

        String dayText = config.getDayText();
        if (!TextUtils.isEmpty(dayText)) {
            mustRefresh = true;
            delegate.setDayText(dayText);
        }

        String hourText = config.getHourText();
        String separator = config.getSeparator();
        String minuteText = config.getMinuteText();
        String secondText = config.getSecondText();
        String suffix = config.getSuffix();
        // setTimeTexts and setSizes take all their values at once and report whether anything
        // changed, and only that result decides the refresh.
        if (delegate.setTimeTexts(hourText, separator, minuteText, secondText, suffix)) {
            mustRefresh = true;
        }

        Float suffixTextSize = config.getSuffixTextSize();
        if (suffixTextSize != null) {
            mustRefresh = true;
            delegate.setSuffixTextSize(suffixTextSize);
        }

        Float dayTextSize = config.getDayTextSize();
        Float hourTextSize = config.getHourTextSize();
        Float separatorSize = config.getSeparatorSize();
        Float separatorTextSize = config.getSeparatorTextSize();
        Float minuteTextSize = config.getMinuteTextSize();
        Float secondTextSize = config.getSecondTextSize();
        Float marginLeft = config.getMarginLeft();
        Float marginRight = config.getMarginRight();
        Float millisTextSize = config.getMillisTextSize();
        if (delegate.setSizes(dayTextSize, hourTextSize, separatorSize, separatorTextSize, minuteTextSize, secondTextSize, marginLeft,
            marginRight, millisTextSize)) {
            mustRefresh = true;
        }

        Integer layoutType = config.getLayoutType();
        if (layoutType != null) {
            mustRefresh = true;
            delegate.setLayoutType(layoutType);
        }

        Boolean flip = config.getFlip();
        Boolean showLeadingZero = config.getShowLeadingZero();
        Boolean showDay = config.getShowDay();
        Boolean showHour = config.getShowHour();
        Boolean enableSeparator = config.getEnableSeparator();
        // Setting any one of these five flags applies all five. Each absent flag falls back to the
        // delegate's current value, and the separator flag falls back to showMillisecond. So
        // passing only showDay keeps the other four as they were.
        if (flip != null || showLeadingZero != null || showDay != null || showHour != null || enableSeparator != null) {
            mustRefresh = true;

            boolean flipValue = delegate.flip;
            // hasCustomFlip and hasCustomLeadingZero record whether this config supplied the
            // value, and are cleared when it did not.
            if (flip != null) {
                flipValue = flip;
                delegate.hasCustomFlip = true;
            } else {
                delegate.hasCustomFlip = false;
            }

            boolean leadingZeroValue = delegate.showLeadingZero;
            if (showLeadingZero != null) {
                leadingZeroValue = showLeadingZero;
                delegate.hasCustomLeadingZero = true;
            } else {
                delegate.hasCustomLeadingZero = false;
            }

            boolean showDayValue = delegate.showDay;
            if (showDay != null) {
                showDayValue = showDay;
            }

            boolean showHourValue = delegate.showHour;
            if (showHour != null) {
                showHourValue = showHour;
            }

            boolean separatorValue = delegate.showMillisecond;
            if (enableSeparator != null) {
                separatorValue = enableSeparator;
            }

            boolean mustRestart = delegate.setDisplayFlags(flipValue, leadingZeroValue, showDayValue, showHourValue, separatorValue);

            // A restart goes through startTimer, which picks a 10 ms or 1 s tick from the updated
            // showMillisecond. A remainTime of 0 or less starts nothing.
            if (mustRestart) {
                startTimer(remainTime);
            }
        }

        CountdownConfig.CountdownStyle countdownStyle = config.getStyle();
        // Style settings apply only in extended mode, where the cast below holds.
        if (!basicMode && countdownStyle != null) {
            ExtendedCountdownDelegate countdownCoder = ((ExtendedCountdownDelegate) delegate);

            Float fontSize = countdownStyle.getFontSize();
            if (fontSize != null) {
                mustRefresh = true;
                countdownCoder.setFontSize(fontSize);
            }

            Integer backgroundColor = countdownStyle.getBackgroundColor();
            if (backgroundColor != null) {
                mustInvalidate = true;
                countdownCoder.setBackgroundColor(backgroundColor);
            }
            Float cornerRadius = countdownStyle.getCornerRadius();
            if (cornerRadius != null) {
                mustInvalidate = true;
                countdownCoder.setCornerRadius(cornerRadius);
            }
            Boolean strokeEnabled = countdownStyle.getStrokeEnabled();
            if (strokeEnabled != null) {
                mustInvalidate = true;
                countdownCoder.setStrokeEnabled(strokeEnabled);
                // Stroke color and width are read only when the stroke is being enabled; disabling
                // it leaves earlier values in the delegate.
                if (strokeEnabled) {
                    Integer strokeColor = countdownStyle.getStrokeColor();
                    if (strokeColor != null) {
                        countdownCoder.setStrokeColor(strokeColor);
                    }

                    Float strokeWidth = countdownStyle.getStrokeWidth();
                    if (strokeWidth != null) {
                        countdownCoder.setStrokeWidth(strokeWidth);
                    }
                }
            }

            Boolean shadowEnabled = countdownStyle.getShadowEnabled();
            if (shadowEnabled != null) {
                // Shadow changes cause a relayout rather than only a redraw, unlike background,
                // corner and stroke changes.
                mustRefresh = true;
                countdownCoder.setShadowEnabled(shadowEnabled);
                if (shadowEnabled) {
                    Integer shadowColor = countdownStyle.getShadowColor();
                    if (shadowColor != null) {
                        countdownCoder.setShadowColor(shadowColor);
                    }

                    Float shadowDy = countdownStyle.getShadowDy();
                    if (shadowDy != null) {
                        countdownCoder.setShadowDy(shadowDy);
                    }

                    Float shadowRadius = countdownStyle.getShadowRadius();
                    if (shadowRadius != null) {
                        countdownCoder.setShadowRadius(shadowRadius);
                    }
                }
            }
        }

        Boolean autoHide = config.getAutoHide();
        if (autoHide != null) {
            // Only when auto-hide actually changes are the fields recomputed from the current
            // remaining time before the relayout.
            if (delegate.setAutoHide(autoHide)) {
                updateTimeFields(getRemainTime());
                mustRefresh = true;
            }
        }

        if (mustRefresh) {
            refreshLayout();
        } else if (mustInvalidate) {
            invalidate();
        }
    }

    /**
     * Takes effect from the next tick; the sync baseline is reset only by startTimer, not here.
     */
    public void setSyncConfig(long syncInterval, SyncListener syncListener) {
        this.syncInterval = syncInterval;
        this.syncListener = syncListener;
    }

    /**
     * These getters return the delegate fields from the last update, so they read 0 after
     * resetTime.
     */
    public int getDay() {
        return delegate.day;
    }

    public int getHour() {
        return delegate.hour;
    }

    public int getMinute() {
        return delegate.minute;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public int getSecond() {
        return delegate.second;
    }

    public void startTimer(long time) {
        // A time of 0 or less is ignored and leaves any running timer in place.
        if (time <= 0) {
            return;
        }

        // Clearing lastSyncTime makes the first update take a new sync baseline, and clearing
        // detachedAt drops any pending resume.
        lastSyncTime = 0;
        detachedAt = 0;

        // Only one timer runs at a time; the previous one is cancelled so its ticks stop.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        long interval = 1000L;
        // In millisecond mode the view ticks every 10 ms and shows the start value at once.
        if (delegate.showMillisecond) {
            interval = 10; // 10ms
            onTimeUpdate(time);
        }

        timer = new CountdownTimer(time, interval) {
            @Override
            public void onFinish() {
                // Cleared first, so a later detach does not record the finished countdown as
                // paused.
                CountdownView.this.timer = null;
                resetTime();
                if (null != endListener) {
                    endListener.onFinish(CountdownView.this);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                onTimeUpdate(millisUntilFinished);
            }
        };
        timer.start();
    }

    public void onTimeUpdate(long time) {
        remainTime = time;
        updateTimeFields(time);

        // Example with a 5000 ms interval: an update at 60000 sets the baseline. An update at
        // 55000 satisfies 55000 + 5000 <= 60000, so it fires onSync and moves the baseline to
        // 55000.
        if (syncInterval > 0 && null != syncListener) {
            if (lastSyncTime == 0) {
                lastSyncTime = time;
            } else {
                if (time + syncInterval <= lastSyncTime) {
                    lastSyncTime = time;
                    syncListener.onSync(this, remainTime);
                }
            }
        }

        // A change in layout or size needs a new measure through refreshLayout; otherwise a redraw
        // is enough.
        if (delegate.isLayoutChanged() || delegate.isSizeChanged()) {
            refreshLayout();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A positive detachedAt means detaching stopped a running timer. Example: with remainTime
        // 10000 and 3000 ms away, the timer restarts at 7000. After 12000 ms away, the view resets
        // and reports the end instead.
        if (detachedAt > 0) {
            long left = remainTime - (SystemClock.elapsedRealtime() - detachedAt);
            detachedAt = 0;
            if (left > 0) {
                startTimer(left);
            } else {
                resetTime();
                if (null != endListener) {
                    endListener.onFinish(this);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running timer records detachedAt, so a finished or never-started countdown does
        // not resume on reattach.
        if (timer != null) {
            timer.cancel();
            timer = null;
            detachedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        delegate.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and its result is then replaced by the content-based size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int selfWidth = delegate.getContentWidth();
        int selfHeight = delegate.getContentHeight();

        int width = measureDimension(1, selfWidth, widthMeasureSpec);
        int height = measureDimension(2, selfHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
        // The delegate receives both the final measured size and its own content size.
        delegate.onMeasure(this, width, height, selfWidth, selfHeight);
    }

    /**
     * The listener is called both when the timer finishes and when a reattach finds the time
     * already used up.
     */
    public void setOnCountdownEndListener(EndListener listener) {
        endListener = listener;
    }

    /**
     * 倒计时结束监听器
     */
    public interface EndListener {
        void onFinish(CountdownView cv);
    }

    /**
     * 时间同步回调器
     */
    public interface SyncListener {
        /**
         * 当设定的同步时间间隔到达时，会回调此接口
         *
         * @param cv   当前倒计时视图
         * @param time 当前剩余时间
         */
        void onSync(CountdownView cv, long time);
    }
}
