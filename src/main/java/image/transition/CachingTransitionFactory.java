/*
 * Chooses how a loaded image appears. Results from the memory cache get NoTransition, and any
 * other source gets a single CrossFadeTransition that is built on first use and then reused. The
 * Builder supplies the duration, 300 by default, which CrossFadeTransition passes to
 * TransitionDrawable.startTransition as milliseconds.
 */
package image.transition;

import com.bumptech.glide.load.DataSource;

public class CachingTransitionFactory implements TransitionFactory {
    private final boolean crossFadeEnabled;
    private final int durationMillis;
    private CrossFadeTransition transitionCache;

    protected CachingTransitionFactory(int durationMillis, boolean crossFadeEnabled) {
        this.durationMillis = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    /**
     * Creates the cross-fade once. Later calls return that same instance.
     */
    private Transition getTransition() {
        if (this.transitionCache == null) {
            CrossFadeTransition crossFadeTransition = new CrossFadeTransition(this.durationMillis, this.crossFadeEnabled);
            this.transitionCache = crossFadeTransition;
        }
        return this.transitionCache;
    }

    @Override // image.transition.TransitionFactory
    public Transition create(DataSource dataSource, boolean isFirstResource) {
        // Memory-cache hits skip the fade, so an image already in memory appears at once.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.getNoTransition();
        }
        return getTransition();
    }

    public static class Builder {
        private boolean crossFadeEnabled;
        private final int durationMillis;

        public Builder() {
            this(300);
        }

        public CachingTransitionFactory build() {
            return new CachingTransitionFactory(this.durationMillis, this.crossFadeEnabled);
        }

        public Builder(int durationMillis) {
            this.durationMillis = durationMillis;
        }
    }
}
