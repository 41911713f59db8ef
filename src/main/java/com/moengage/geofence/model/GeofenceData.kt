/*
 * Holds an account's metadata and an Intent as BaseData, and prints both in toString.
 */
package com.moengage.geofence.model

import android.content.Intent
import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

internal class GeofenceData(
    accountMeta: AccountMeta,
    private val intent: Intent
) : BaseData(accountMeta) {
    override fun toString(): String {
        return "GeofenceData(accountMeta=$accountMeta, intent=$intent)"
    }
}
