/*
 * Draws a filled downward arrow with PaintDrawable's shared Paint: a vertical shaft ending in a
 * triangular head whose tip is at the bottom centre. The path is rebuilt only when the bounds
 * change size, and is reused otherwise.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends PaintDrawable {
    /**
     * Size the path was last built for; it starts at 0 x 0, so the first draw with non-zero bounds
     * builds the path.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    private Path path;

    public ArrowDrawable() {
        this.path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        if (lastWidth != width || lastHeight != height) {
            int arrowLineWidth = 30; //箭头的宽度
            int totalHeight = 225; //箭头的总高度
            // The shaft width scales with the bounds width: a 225-pixel-wide arrow gets a 30-pixel
            // shaft, and with integer division a 100-pixel arrow gets 13.
            int w1 = width * arrowLineWidth / totalHeight;
            int h1 = w1;

            path.reset();
            double degree = Math.PI / 4; //90度的等腰直角三角形底部角度，是Math.PI / 2，所以除以二即可
            float rectLen = (float) (h1 * Math.sin(degree)); //三角形底边的垂直边高度
            // With h1 = 30, rectLen is about 21.2 and arrowLen about 42.4.
            float arrowLen = (float) (h1 / Math.sin(degree)); //三角形斜边的高度

            path.moveTo(width / 2, height); //底部的尖点
            path.lineTo(0, height / 2); //左边的点
            path.lineTo(rectLen, height / 2 - rectLen); //斜边底部的点
            path.lineTo(width / 2 - w1 / 2, height - arrowLen - w1 / 2); //斜边接矩形的拐点
            path.lineTo(width / 2 - w1 / 2, 0); // 矩形左上角
            path.lineTo(width / 2 + w1 / 2, 0); //矩形右上角
            path.lineTo(width / 2 + w1 / 2, height - arrowLen - w1 / 2); // 矩形右下角
            path.lineTo(width - rectLen, height / 2 - rectLen); // 右侧斜边底部的点
            path.lineTo(width, height / 2); //右侧的点
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
