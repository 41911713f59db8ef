/*
 * Contract for the draw, layout and measure entry points that the container views implement.
 */
package app.view;

public interface VirtualView {
    public void draw(@org.jetbrains.annotations.NotNull android.graphics.Canvas canvas);

    public void applyLayout(boolean changed, int left, int top, int right, int bottom);

    public void applyMeasure(int widthSpec, int heightSpec);
}
