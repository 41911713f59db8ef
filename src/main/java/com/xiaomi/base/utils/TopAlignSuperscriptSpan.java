/*
 * Shrinks the spanned text by textSizeScale and raises its baseline so its top meets the
 * surrounding text's top, moving it back toward the original baseline as baselineRatio grows.
 */
package com.xiaomi.base.utils;

import android.graphics.Paint.FontMetrics;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * 顶部对齐的上标span
 */
public class TopAlignSuperscriptSpan extends SuperscriptSpan {
    protected float textSizeScale = 1.5f;

    // 上标文本baseline的保留比例，只接受0~1之间（不含两端）的值，默认为0。
    // 为0时上标文本顶部与基准文本顶部对齐，越接近1越接近基准文本原本的baseline。
    protected float baselineRatio = 0f;

    /**
     * Values outside the open range 0 to 1 leave the ratio at 0.
     */
    public TopAlignSuperscriptSpan(float baselineRatio) {
        if (baselineRatio > 0f && baselineRatio < 1f) {
            this.baselineRatio = baselineRatio;
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring applies the same shrink and shift, so layout widths match what is drawn.
        updateDrawState(paint);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // 首先计算基准文本的ascent（默认负值）值
        float oldAscent = tp.ascent();

        // 将原始字体大小按比例调小
        tp.setTextSize(tp.getTextSize() / textSizeScale);

        // 缩小字号后的新fontMetrics
        FontMetrics fontMetrics = tp.getFontMetrics();

        // 平移距离 = (1 - baselineRatio) * (oldAscent - newAscent)，负值表示向上偏移
        float shift = oldAscent - oldAscent * baselineRatio - (fontMetrics.ascent - baselineRatio * fontMetrics.ascent);
        // Adds to any shift already on the paint; with ratio 0, an ascent of -28 scaled down by
        // 1.5 becomes about -18.67, giving -9.33, which the int cast truncates to -9.
        tp.baselineShift += (int) shift;
    }
}
