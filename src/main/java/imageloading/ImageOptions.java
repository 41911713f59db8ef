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

    public void setPlaceholder(int resId) {
        placeholderRes = resId;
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

    public ImageOptions size(int px) {
        size = px;
        return this;
    }
}
