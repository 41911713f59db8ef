package display;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the given context's display.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
