/*
 * Parcelable dialog model. The title and content are given as ints, and the image is given either
 * as an int id or as a URL String.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour;

import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public interface BaseTestContentDialog extends Parcelable {

    int getDialogContent();

    String getDialogImageImageUrl();

    int getDialogImageResId();

    int getDialogTitle();
}
