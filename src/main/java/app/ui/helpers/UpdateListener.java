/*
 * Callback contract that passes an Android Context and an UpdateInfoNew object to its implementer.
 */
package app.ui.helpers;

import android.content.Context;

import com.mi.global.shopcomponents.newmodel.appversion.UpdateInfoNew;

public interface UpdateListener {
    void onUpdateInfo(Context context, UpdateInfoNew updateInfoNew);
}
