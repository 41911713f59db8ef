/*
 * Parcelable UI model that gives a progress percentage as an int and a String for the next test.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour;

import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public interface BaseTestContent extends Parcelable {

    int getCurrentProgressPercent();

    String getNextTest();
}
