package image.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    /**
     * The second argument is named isFirstResource in the implementations; neither reads it.
     */
    Transition create(DataSource dataSource, boolean z);
}
