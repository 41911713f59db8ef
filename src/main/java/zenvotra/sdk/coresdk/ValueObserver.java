/*
 * Defines one method that takes an int value and a Kotlin callback receiving an Integer.
 */
package zenvotra.sdk.coresdk;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ValueObserver {
    void observe(int value, @NonNull Function1<? super Integer, Unit> event);
}
