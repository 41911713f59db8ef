/*
 * Draws one rounded bar along the bottom edge of the view, placed between the bounds of the
 * current title and the next by the pager's scroll offset. The navigator supplies title and
 * content rectangles through onTitlesLaidOut, and scroll progress through the PageCallback
 * methods. Each update stores its values and invalidates, and onDraw builds the bar from whatever
 * was stored last. Nothing is drawn until bounds arrive.
 */
package indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.pager.PageCallback;

/**
 * A line at the bottom of a navigator under the current title, sliding to the next title as the
 * pager scrolls. Mode 0 spans the whole title, mode 1 its content only. With several colours the
 * line takes the colour of its page (the last one for pages beyond them), blending between two
 * pages while it slides.
 */
public class LinePagerIndicator extends View implements PageCallback {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Rect> contentBounds = new ArrayList<>();
    /**
     * Never empty, because setColors falls back to black, so colorAt always finds an entry.
     */
    private List<Integer> colors = new ArrayList<>(Arrays.asList(Color.BLACK));
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        // The default height is 3dp, converted to pixels with the screen density.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = colors == null || colors.length == 0
                ? new ArrayList<>(Arrays.asList(Color.BLACK)) : new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    private int colorAt(int page) {
        // Clamps the page into the list: with two colours, page 5 uses index 1 and a negative page
        // uses index 0.
        return colors.get(Math.max(0, Math.min(page, colors.size() - 1)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        // The offset runs from 0 at position toward 1 at position + 1.
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // On selection the offset is reset to 0, so the bar rests exactly under the selected
        // title.
        this.offset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTitlesLaidOut(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Rect> bounds = mode == MODE_WRAP_CONTENT ? contentBounds : titleBounds;
        if (bounds.isEmpty()) {
            return;
        }
        // Position is clamped to the last title. On the last page, next equals current, so the bar
        // does not move.
        int current = Math.max(0, Math.min(position, bounds.size() - 1));
        int next = Math.min(current + 1, bounds.size() - 1);
        Rect from = bounds.get(current);
        Rect to = bounds.get(next);
        // Linear interpolation: with from.left 0, to.left 100 and an offset of 0.25, left is 25.
        // The right edge is computed the same way.
        float left = from.left + (to.left - from.left) * offset;
        float right = from.right + (to.right - from.right) * offset;
        line.set(left, getHeight() - lineHeight, right, getHeight());
        // The colour blends by the same offset; with a single colour it stays fixed.
        paint.setColor((Integer) evaluator.evaluate(offset, colorAt(current), colorAt(next)));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
