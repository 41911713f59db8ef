/*
 * A transition that returns false without touching the target. One shared instance is handed out
 * both by getNoTransition and by NoTransitionFactory.
 */
package image.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition implements Transition {
    static final NoTransition noTransition = new NoTransition();
    private static final TransitionFactory noTransitionFactory = new NoTransitionFactory();

    public static Transition getNoTransition() {
        return noTransition;
    }

    public static TransitionFactory getNoTransitionFactory() {
        return noTransitionFactory;
    }

    @Override // image.transition.Transition
    public boolean transition(Object current, Transition.Target target) {
        return false;
    }

    /**
     * Returns the shared instance whatever the data source or first-resource flag.
     */
    public static class NoTransitionFactory implements TransitionFactory {
        @Override // image.transition.TransitionFactory
        public Transition create(DataSource dataSource, boolean isFirstResource) {
            return NoTransition.noTransition;
        }
    }
}
