/*
 * Draws one dot per page in a centred row and colours the dot at currentIndex with the selected
 * colour. The pager events drive currentIndex: onPageSelected sets it, and onPageScrolled also
 * sets it once a scroll rests exactly on a page. Each change calls invalidate so that onDraw
 * repaints. No dots show until setCircleCount gives a positive count.
 */
package pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import navigator.Navigator;

/**
 * A row of dots for a MagicIndicator, one a page, centred; the current page's dot has the
 * selected colour, the others the normal one.
 */
public class CircleNavigator extends View implements Navigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int currentIndex;
    private int selectedColor = 0xFFFFFFFF;
    private int normalColor = 0x30FFFFFF;

    public CircleNavigator(Context context) {
        super(context);
        // Radius and spacing are 3 and 8 density-independent pixels, so at density 2 they are 6
        // and 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        invalidate();
    }

    public void setCircleColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleCount <= 0) {
            return;
        }
        // The row width is every diameter plus the gaps between dots. For example, 3 dots at
        // density 2 give 3*12 + 2*16 = 68 px. The first centre sits one radius in from the row's
        // left edge.
        float width = circleCount * radius * 2 + (circleCount - 1) * spacing;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount > 0 && positionOffset == 0 && position != currentIndex) {
            // The modulo keeps the index inside the dot count when the pager reports a position
            // beyond it; for example, position 7 with 3 dots selects dot 1.
            currentIndex = position % circleCount;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount > 0) {
            currentIndex = position % circleCount;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttach() {
        invalidate();
    }

    @Override
    public void onDetach() {
    }
}
