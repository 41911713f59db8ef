/*
 * Draws a description followed by a time string, packing them into one, two or three lines
 * depending on the available width. onMeasure picks a layout mode, fills displayLines and sets the
 * height. onDraw then paints those stored lines at fixed baselines, so drawing depends on a
 * measure pass having run after the latest setTexts. Line breaks come from StaticLayout built with
 * the same textPaint that does the drawing, so measured breaks match drawn text. When the
 * description overflows two lines, a binary search finds the longest prefix that fits, and an
 * ellipsis is added.
 */
package com.xiaomi.elementcell.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class CustomTextView extends CamphorTextView {

    /**
     * Each mode tells onDraw how many entries of displayLines to paint: 1, 2 or 3.
     */
    private static final int MODE_SINGLE_LINE = 0;
    private static final int MODE_TWO_LINES = 1;
    private static final int MODE_THREE_LINES = 2;

    private float lineSpacing;
    private float lineHeight;
    /**
     * Text size, colour and typeface are copied from the view once, in init; nothing in this class
     * refreshes them later.
     */
    private TextPaint textPaint;
    private String descriptionText = "";
    private Paint.FontMetrics fontMetrics;
    private String timeText = "";
    private int displayMode = MODE_SINGLE_LINE;
    /**
     * Always three slots; each measure pass resets them to empty strings before filling them.
     */
    private String[] displayLines = new String[3];

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTypeface(getTypeface());
        fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so, for example, ascent -30 and descent 8 give a line height of 38.
        lineHeight = fontMetrics.descent - fontMetrics.ascent;
        lineSpacing = getLineSpacingExtra();
    }

    public void setTexts(String description, String time) {
        this.descriptionText = description != null ? description : "";
        this.timeText = time != null ? time : "";
        // The line count, and with it the height, depends on the text, so a new layout is needed
        // as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingVertical = getPaddingTop() + getPaddingBottom();

        // With no width or no description, the view reserves one line and onDraw paints nothing,
        // so a time string on its own is never shown.
        if (widthSize <= 0 || descriptionText.isEmpty()) {
            setMeasuredDimension(widthSize, (int) (lineHeight + paddingVertical));
            return;
        }

        int availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // Clamped to 1 so StaticLayout always gets a positive width.
        if (availableWidth <= 0) availableWidth = 1;

        // The single-line test includes the separating space, which is how the text is drawn in
        // single-line mode.
        String fullText = descriptionText + " " + timeText;
        float fullTextWidth = textPaint.measureText(fullText);
        float timeWidth = textPaint.measureText(timeText);

        resetDisplayLines();

        // For example, with availableWidth 300 and fullTextWidth 350, single-line mode is rejected
        // and the description is laid out on its own to choose between the two-line and three-line
        // modes.
        if (fullTextWidth <= availableWidth) {
            // 单行显示
            setupSingleLineMode(widthSize, paddingVertical);
        } else {
            StaticLayout descLayout = createDescriptionLayout(descriptionText, availableWidth);
            int descLayoutLineCount = descLayout.getLineCount();

            if (descLayoutLineCount == 1) {
                // 描述占一行，时间换第二行
                setupTwoLineModeWithTimeOnSecondLine(widthSize, paddingVertical);
            } else {
                // 描述跨两行，检查时间是否能放在第二行
                if (canTimeFitInSecondLine(descLayout, availableWidth, timeWidth) && descLayoutLineCount <= 2) {
                    setupTwoLineModeWithTimeInline(descLayout, widthSize, paddingVertical);
                } else {
                    setupThreeLineMode(availableWidth, widthSize, paddingVertical);
                }
            }
        }
    }

    private void resetDisplayLines() {
        for (int i = 0; i < displayLines.length; i++) {
            displayLines[i] = "";
        }
    }

    private boolean canTimeFitInSecondLine(StaticLayout layout, int availableWidth, float timeWidth) {
        if (layout.getLineCount() < 2) return false;

        int secondLineStart = layout.getLineEnd(0);
        int secondLineEnd = layout.getLineEnd(1);
        secondLineStart = Math.min(secondLineStart, descriptionText.length());
        secondLineEnd = Math.min(secondLineEnd, descriptionText.length());
        if (secondLineStart >= secondLineEnd) return false;

        String secondLineText = descriptionText.substring(secondLineStart, secondLineEnd);
        // For example, a second line of 180 plus a time of 90 plus a space of 5 gives 275, which
        // fits within 300.
        float secondLineWidth = textPaint.measureText(secondLineText) + timeWidth + textPaint.measureText(" ");
        return secondLineWidth <= availableWidth;
    }

    private void setupTwoLineModeWithTimeInline(StaticLayout layout, int widthSize, int paddingVertical) {
        displayMode = MODE_TWO_LINES;
        int firstLineEnd = layout.getLineEnd(0);
        int secondLineEnd = layout.getLineEnd(1);

        // 确保索引在范围内
        firstLineEnd = Math.min(firstLineEnd, descriptionText.length());
        secondLineEnd = Math.min(secondLineEnd, descriptionText.length());

        displayLines[0] = descriptionText.substring(0, firstLineEnd);
        displayLines[1] = descriptionText.substring(firstLineEnd, secondLineEnd) + " " + timeText;

        // Two lines and one gap: with lineHeight 38, lineSpacing 4 and padding 10 the height is
        // 90.
        int height = (int) (lineHeight * 2 + lineSpacing + paddingVertical);
        setMeasuredDimension(widthSize, height);
    }

    private void setupTwoLineModeWithTimeOnSecondLine(int widthSize, int paddingVertical) {
        displayMode = MODE_TWO_LINES;
        // Reached when the description fits on one line but the time does not fit after it.
        displayLines[0] = descriptionText;
        displayLines[1] = timeText;

        int height = (int) (lineHeight * 2 + lineSpacing + paddingVertical);
        setMeasuredDimension(widthSize, height);
    }

    private void setupThreeLineMode(int availableWidth, int widthSize, int paddingVertical) {
        displayMode = MODE_THREE_LINES;
        String[] twoLinesText = getTwoLinesWithEllipsis(descriptionText, availableWidth);
        displayLines[0] = twoLinesText[0];
        displayLines[1] = twoLinesText[1];
        displayLines[2] = timeText;

        // Three lines and two gaps: 38×3 + 4×2 + 10 = 132.
        int height = (int) (lineHeight * 3 + lineSpacing * 2 + paddingVertical);
        setMeasuredDimension(widthSize, height);
    }

    private void setupSingleLineMode(int widthSize, int paddingVertical) {
        displayMode = MODE_SINGLE_LINE;
        displayLines[0] = descriptionText + " " + timeText;

        int height = (int) (lineHeight + paddingVertical);
        setMeasuredDimension(widthSize, height);
    }

    /**
     * Finds the longest prefix that fits in two lines, re-lays it out, and takes its lines. An
     * ellipsis goes on the last line only when the prefix is shorter than the full text.
     */
    private String[] getTwoLinesWithEllipsis(String text, int maxWidth) {
        String[] result = new String[]{"", ""};

        if (text.isEmpty() || maxWidth <= 0) {
            return result;
        }

        int maxChars = findMaxCharsForTwoLines(text, maxWidth);

        // Falls back to the whole text if the search result is out of range.
        if (maxChars <= 0 || maxChars > text.length()) {
            maxChars = text.length();
        }

        String fittingText = text.substring(0, maxChars);
        StaticLayout finalLayout = createDescriptionLayout(fittingText, maxWidth);

        if (finalLayout.getLineCount() > 0) {
            result[0] = getSafeLineText(finalLayout, fittingText, 0);
        }

        if (finalLayout.getLineCount() > 1) {
            result[1] = processSecondLineWithEllipsis(finalLayout, fittingText, maxWidth, maxChars, text.length());
        } else if (maxChars < text.length()) {
            result[0] = addEllipsisToLine(result[0], maxWidth);
        }

        return result;
    }

    private String processSecondLineWithEllipsis(StaticLayout layout, String text, int maxWidth, int maxChars, int originalLength) {
        String secondLine = getSafeLineText(layout, text, 1);

        if (maxChars < originalLength) {
            secondLine = addEllipsisToLine(secondLine, maxWidth);
        }

        return secondLine;
    }

    /**
     * If the line plus "…" fits, the ellipsis is simply appended. Otherwise characters are dropped
     * from the end one at a time until prefix plus "…" fits. At i = 0 only "…" is tested, and "…"
     * is also returned when nothing fits.
     */
    private String addEllipsisToLine(String lineText, int maxWidth) {
        if (lineText.isEmpty()) {
            return "…";
        }

        float ellipsisWidth = textPaint.measureText("…");
        float textWidth = textPaint.measureText(lineText);

        if (textWidth + ellipsisWidth <= maxWidth) {
            return lineText + "…";
        }

        int maxLength = lineText.length();
        int length = maxLength;
        for (int i = maxLength - 1; i >= 0 && length > 0; i--, length--) {
            String testText = lineText.substring(0, i) + "…";
            if (textPaint.measureText(testText) <= maxWidth) {
                // Trailing punctuation is removed after the width check, so the result can only
                // get narrower.
                return removeTrailingPunctuation(lineText.substring(0, i)) + "…";
            }
        }

        return "…";
    }

    private String removeTrailingPunctuation(String text) {
        if (text.isEmpty()) return text;

        int end = text.length();
        while (end > 0 && isPunctuation(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    private boolean isPunctuation(char c) {
        // Covers both ASCII and full-width Chinese punctuation.
        return "，。！？,.!?;；:：".indexOf(c) != -1;
    }

    // 二分查找两行内能容纳的最大字符数
    private int findMaxCharsForTwoLines(String text, int maxWidth) {
        // Invariant: every prefix length up to maxChars has been found to lay out in at most two
        // lines. This assumes the line count never drops as the prefix grows. For example, with
        // 100 characters, mid 50 fits, so low becomes 51; mid 75 needs three lines, so high
        // becomes 74.
        int low = 1;
        int high = text.length();
        int maxChars = 0;
        int iterations = 0;
        // Fifty halvings is far more than any realistic string length needs, so the cap only
        // guards against a non-terminating loop.
        final int MAX_ITERATIONS = 50;

        while (low <= high && iterations < MAX_ITERATIONS) {
            iterations++;
            int mid = low + (high - low) / 2;
            if (mid > 0 && mid <= text.length()) {
                String testText = text.substring(0, mid);
                StaticLayout testLayout = createDescriptionLayout(testText, maxWidth);
                if (testLayout.getLineCount() <= 2) {
                    maxChars = mid;
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            } else {
                break;
            }
        }

        // Returns at least 1 even if no prefix fits in two lines.
        return Math.max(1, maxChars);
    }

    /**
     * Returns the text of one layout line, or "" when the index is past the last line, the clamped
     * range is empty, or any exception is thrown.
     */
    private String getSafeLineText(StaticLayout layout, String text, int lineIndex) {
        try {
            if (lineIndex >= layout.getLineCount()) {
                return "";
            }

            int start = layout.getLineStart(lineIndex);
            int end = layout.getLineEnd(lineIndex);

            start = Math.min(start, text.length());
            end = Math.min(end, text.length());

            if (start >= end) {
                return "";
            }

            return text.substring(start, end);
        } catch (Exception e) {
            return "";
        }
    }

    private StaticLayout createDescriptionLayout(String text, int maxWidth) {
        if (text.isEmpty() || maxWidth <= 0) {
            // An empty or zero-width request yields an empty layout of width 1 instead of passing
            // a non-positive width.
            return new StaticLayout("", textPaint, 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        }
        // Spacing multiplier 1.0, extra 0 and no font padding keep the line breaks in step with
        // the lineHeight used for sizing and drawing.
        return new StaticLayout(text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (descriptionText.isEmpty()) {
            return;
        }

        float x = getPaddingLeft();
        // Subtracting the negative ascent puts the top of the first line's glyph box at the top
        // padding.
        float y = getPaddingTop() - fontMetrics.ascent;

        switch (displayMode) {
            case MODE_SINGLE_LINE:
                canvas.drawText(displayLines[0], x, y, textPaint);
                break;

            case MODE_TWO_LINES:
                canvas.drawText(displayLines[0], x, y, textPaint);
                // Each baseline advances by lineHeight + lineSpacing, matching the height formulas
                // used in onMeasure.
                y += lineHeight + lineSpacing;
                canvas.drawText(displayLines[1], x, y, textPaint);
                break;

            case MODE_THREE_LINES:
                canvas.drawText(displayLines[0], x, y, textPaint);
                y += lineHeight + lineSpacing;
                canvas.drawText(displayLines[1], x, y, textPaint);
                y += lineHeight + lineSpacing;
                canvas.drawText(displayLines[2], x, y, textPaint);
                break;
        }
    }
}
