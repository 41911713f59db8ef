/*
 * Picks a Transition for each load, given where the data came from.
 */
package image.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    /**
     * Neither implementation reads isFirstResource.
     */
    Transition create(DataSource dataSource, boolean isFirstResource);
}
