package startup;

import android.content.Context;

/**
 * A part of the app that is set up with the application context when the app starts.
 */
public interface AppInitializer {

    void initialize(Context context);
}
