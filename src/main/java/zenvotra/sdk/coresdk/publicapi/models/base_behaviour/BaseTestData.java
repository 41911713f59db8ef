/*
 * Parcelable test description with a TestTypeEnum id, a name and a target activity class name as a
 * String. Its status is the only value that can be set.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour;

import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public interface BaseTestData extends Parcelable {

    TestTypeEnum getId();

    String getName();

    TestStatus getTestStatus();

    String getTargetActivityClass();

    void setTestStatus( TestStatus status);

}
