package com.mi.global.shopcomponents.util

import android.app.Activity
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object ModuleInstallHelper {
    private fun buildAvailabilityRequest(): na.a_2 {
        val avaiableRequest =
            na.b_2.a_2()
                .b(0)
                .a()
        return na.c_2.a(avaiableRequest)
    }

    /**
     * The success listener is always attached. The failure and completion listeners are attached
     * only when non-null, and all of them go on the same task.
     */
    fun checkModuleAvailability(
        activity: Activity,
        onSuccessListener: h9.g_2<ModuleAvailabilityResponse>,
        failureListener: h9.f_2? = null,
        onCompleteListener: OnCompleteListener<ModuleAvailabilityResponse>? = null
    ) {
        val moduleInstallClient = ModuleInstall.getClient(activity)
        var result: Task<ModuleAvailabilityResponse> =
            moduleInstallClient.areModulesAvailable(buildAvailabilityRequest())
        result.i(onSuccessListener)
        failureListener?.let {
            result.f(it)
        }
        onCompleteListener?.let {
            result.c(it)
        }
    }
}
