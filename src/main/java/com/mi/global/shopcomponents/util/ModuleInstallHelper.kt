/*
 * Asks Google Play services whether the optional modules described by an availability request are
 * installed, and passes the asynchronous answer to listeners supplied by the caller. The private
 * builder makes the client that is handed to ModuleInstallClient.areModulesAvailable, and the
 * public method attaches listeners to the Task that call returns.
 */
package com.mi.global.shopcomponents.util

import android.app.Activity
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import scanner.AvailabilityClient
import scanner.AvailabilityClientFactory
import scanner.AvailabilityRequest

object ModuleInstallHelper {
    /**
     * Builds a new request with formats set to 0 and turns it into a client on every call; nothing
     * is cached between checks.
     */
    private fun buildAvailabilityRequest(): AvailabilityClient {
        val avaiableRequest =
            AvailabilityRequest.Builder()
                .setFormats(0)
                .build()
        return AvailabilityClientFactory.getClient(avaiableRequest)
    }

    fun checkModuleAvailability(
        activity: Activity,
        onSuccessListener: OnSuccessListener<ModuleAvailabilityResponse>,
        failureListener: OnFailureListener? = null,
        onCompleteListener: OnCompleteListener<ModuleAvailabilityResponse>? = null
    ) {
        val moduleInstallClient = ModuleInstall.getClient(activity)
        var result: Task<ModuleAvailabilityResponse> =
            moduleInstallClient.areModulesAvailable(buildAvailabilityRequest())
        // Listeners added without an executor run on the main thread. The failure and completion
        // listeners are attached only when they are given.
        result.addOnSuccessListener(onSuccessListener)
        failureListener?.let {
            result.addOnFailureListener(it)
        }
        onCompleteListener?.let {
            result.addOnCompleteListener(it)
        }
    }
}
