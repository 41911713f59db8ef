package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb: green track with the thumb on the
 * end side when on, grey track with the thumb on the start side when off. A tap toggles it; every
 * change of state is reported to the {@link OnCheckedChangedListener}. A caller may keep the item
 * the switch stands for with {@link #setData(Object)}.
 */
public class SlidingButton extends CompoundButton {

    /** Told of every change of the checked state, by a tap or by {@link #setChecked(boolean)}. */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(SlidingButton button, boolean isChecked);
    }

    private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);
    private static final int COLOR_DISABLED = Color.rgb(0xEE, 0xEE, 0xEE);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnCheckedChangedListener onCheckedChangedListener;
    private Object data;

    public SlidingButton(Context context) {
        this(context, null);
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        onCheckedChangedListener = listener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            invalidate();
            if (onCheckedChangedListener != null) {
                onCheckedChangedListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float trackWidth = Math.min(contentWidth, 48 * density);
        float trackHeight = Math.min(contentHeight, 28 * density);
        float left = getPaddingLeft() + (contentWidth - trackWidth) / 2f;
        float top = getPaddingTop() + (contentHeight - trackHeight) / 2f;
        track.set(left, top, left + trackWidth, top + trackHeight);
        float radius = trackHeight / 2f;
        paint.setColor(!isEnabled() ? COLOR_DISABLED : isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        boolean thumbAtRight = isChecked() != rtl;
        float thumbRadius = radius - 2 * density;
        float cx = thumbAtRight ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }
}
