/*
 * Parcelable pair of a test's data model and its UI content model. TestListAdapter2 reads the row
 * name through getTestModel.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour;

import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public interface BaseTestParams extends Parcelable {

    BaseTestData getTestModel();

    BaseTestContent getUiModel();
}
