/*
 * Blends a tint into colors that equal a stored surface color, with a weight that grows with the
 * logarithm of screen luminance per unit of display density. tintIfNeeded checks the enabled flag
 * and the color match, applyTint builds the blend, and computeFactor turns luminance into a weight
 * between 0 and 1.
 */
package app.tint;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class TintHelper {
    private final boolean enabled;
    private final int tintColor;
    private final int overlayColor;
    private final int targetAlpha;
    private final float density;

    /**
     * Math.round returns 5 here, so the extra overlay is layered at alpha 5 out of 255.
     */
    private static final int LIMIT = (int) Math.round(5.1000000000000005);

    /**
     * Theme attributes that are missing fall back to false and 0, and a false enabled flag turns
     * tinting off.
     */
    public TintHelper(Context ctx) {
        this(
                MaterialAttributes.resolveBoolean(ctx, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(ctx, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(ctx, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(ctx, R.attr.colorSurface, 0),
                ctx.getResources().getDisplayMetrics().density
        );
    }

    public TintHelper(boolean enabled, int tintColor, int overlayColor, int targetAlpha, float density) {
        this.enabled = enabled;
        this.tintColor = tintColor;
        this.overlayColor = overlayColor;
        this.targetAlpha = targetAlpha;
        this.density = density;
    }

    /**
     * Only an opaque targetAlpha can ever match, because the color is forced to alpha 0xFF before
     * the comparison.
     */
    private boolean isTargetAlpha(int color) {
        return ColorUtils.setAlphaComponent(color, 0xFF) == targetAlpha;
    }

    /**
     * Example: luminance 2 at density 2 gives ratio 1, so v = 2 + 4.5 * ln 2 ≈ 5.12 and the factor
     * ≈ 0.051; any positive input yields at least 0.02.
     */
    public float computeFactor(float screenLuminance) {
        if (density <= 0.0f || screenLuminance <= 0.0f) return 0.0f;
        float ratio = screenLuminance / density;
        float v = 2.0f + 4.5f * (float) Math.log1p(ratio);
        return Math.min(v / 100.0f, 1.0f);
    }

    public int applyTint(int color, float screenLuminance) {
        float factor = computeFactor(screenLuminance);
        int alpha = Color.alpha(color);

        // Alpha is stripped before blending and restored at the end, so the result keeps the
        // input's transparency; the overlay pass runs only for a positive factor and a nonzero
        // overlayColor.
        int base = ColorUtils.setAlphaComponent(color, 0xFF);
        int blended = MaterialColors.layer(base, tintColor, factor);

        if (factor > 0.0f && overlayColor != 0) {
            int overlay = ColorUtils.setAlphaComponent(overlayColor, LIMIT);
            blended = MaterialColors.layer(blended, overlay);
        }

        return ColorUtils.setAlphaComponent(blended, alpha);
    }

    public int tintIfNeeded(int color, float screenLuminance) {
        if (enabled && isTargetAlpha(color)) {
            return applyTint(color, screenLuminance);
        }
        return color;
    }

    /**
     * Passes targetAlpha itself, so it tints only when tinting is enabled and targetAlpha is
     * opaque.
     */
    public int tintStoredColor(float screenLuminance) {
        return tintIfNeeded(targetAlpha, screenLuminance);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
