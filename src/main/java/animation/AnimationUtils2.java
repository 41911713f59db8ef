/*
 * Gathers shared animation helpers: five ready-made TimeInterpolator singletons and three
 * linear-interpolation functions that map a fraction onto a float or int range.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolator.AnticipatingInterpolator;
import interpolator.BouncingInterpolator;
import interpolator.EaseInterpolator;

public abstract class AnimationUtils2 {
	public static final TimeInterpolator anticipateInterpolator;
	public static final TimeInterpolator bounceInterpolator;
	public static final TimeInterpolator decelerateInterpolator;

	public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

	public static final TimeInterpolator overshootInterpolator;

	static {
		overshootInterpolator = new EaseInterpolator();
		anticipateInterpolator = new AnticipatingInterpolator();
		bounceInterpolator = new BouncingInterpolator();
		decelerateInterpolator = new DecelerateInterpolator();
	}

	/**
	 * Does not clamp amount, so lerp(10, 20, 0.25) gives 12.5, while an amount of 1.5 extrapolates
	 * to 25.
	 */
	public static float lerp(float start, float stop, float amount) {
		return start + amount * (stop - start);
	}

	public static int lerpInt(int a, int b, float amount) {
		// Math.round rounds halves upward, so lerpInt(0, 5, 0.5) gives 3 but lerpInt(0, -5, 0.5)
		// gives -2.
		return a + Math.round(amount * (b - a));
	}

	// Returns min before the window [amount, lerp], max after it, and interpolates inside it
	public static float clampedLerp(float min, float max, float amount, float lerp, float fraction) {
		// Example: clampedLerp(0, 100, 0.2, 0.6, 0.4) rescales 0.4 to (0.4 - 0.2) / 0.4 = 0.5 and
		// returns 50; a zero-width window whose ends both equal fraction divides 0 by 0 and yields
		// NaN.
		return fraction < amount ? min : fraction > lerp ? max : lerp(min, max, (fraction - amount) / (lerp - amount));
	}
}
