package imageloading;

/**
 * How {@link ImageLoader} shows one image: the drawables shown while loading and on failure, a
 * corner radius (on the top and/or bottom corners) and a fixed size. Setters return this.
 */
public class ImageOptions {
    /** The options used when a load names none; ImageLoader.setDefaultOptions replaces them. */
    public static final ImageOptions DEFAULT = new ImageOptions();

    public int placeholderRes;
    public int errorRes;
    public int radius;
    public int size;
    public boolean roundTop = true;
    public boolean roundBottom = true;
    /** Set by callers that mark the options as configured; the loader does not read them. */
    public boolean enabled;
    public boolean applied;

    public ImageOptions placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageOptions setPlaceholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageOptions setError(int resId) {
        return error(resId);
    }

    public ImageOptions error(int resId) {
        errorRes = resId;
        return this;
    }

    /** One drawable for both the loading and the failed state. */
    public ImageOptions drawableRes(int resId) {
        placeholderRes = resId;
        errorRes = resId;
        return this;
    }

    public ImageOptions radius(int px) {
        radius = px;
        return this;
    }

    /**
     * With rounded set, only the corners flagged below are rounded by radius (none by default).
     */
    public boolean rounded;
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;
    /** CENTER_CROP crops the image to fill the view; null keeps the view's own scale type. */
    public android.widget.ImageView.ScaleType scaleType;

    public ImageOptions rounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    public ImageOptions scaleType(android.widget.ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public void setCornerRadius(int px) {
        radius = px;
    }

    /** Rounds all four corners (by radius); the exclude setters then leave single corners square. */
    public void setRoundCorner(boolean round) {
        rounded = round;
        roundTopLeft = round;
        roundTopRight = round;
        roundBottomLeft = round;
        roundBottomRight = round;
    }

    public void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public boolean getExcludeTopLeft() {
        return !roundTopLeft;
    }

    public void setExcludeTopLeft(boolean exclude) {
        roundTopLeft = !exclude;
    }

    public boolean getExcludeTopRight() {
        return !roundTopRight;
    }

    public void setExcludeTopRight(boolean exclude) {
        roundTopRight = !exclude;
    }

    public boolean getExcludeBottomLeft() {
        return !roundBottomLeft;
    }

    public void setExcludeBottomLeft(boolean exclude) {
        roundBottomLeft = !exclude;
    }

    public boolean getExcludeBottomRight() {
        return !roundBottomRight;
    }

    public void setExcludeBottomRight(boolean exclude) {
        roundBottomRight = !exclude;
    }

    public ImageOptions size(int px) {
        size = px;
        return this;
    }
}
