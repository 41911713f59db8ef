package com.mi.global.shop.rn

import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * The main screen's entry to React Native: set up once per process when the bundle list arrives,
 * then the bundles are handed on; the debug button lives with the main screen.
 */
object RnManager {
    @Volatile
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    fun init(context: Context) {
        MiRNAbilityProvider.initPath(context)
        initialized = true
    }

    fun preload(application: Application, componentName: String) {
        MiRNAbilityProvider.initRN(application, componentName)
    }

    fun loadBundles(activity: Activity, bundles: ArrayList<*>, context: Context) {
        MiRNAbilityProvider.updatePatch(activity, bundles, context)
    }

    fun attach(activity: Activity) {
        MiRNAbilityProvider.showTestButton(activity)
    }

    fun detach() {
        MiRNAbilityProvider.hideTestButton()
    }
}
