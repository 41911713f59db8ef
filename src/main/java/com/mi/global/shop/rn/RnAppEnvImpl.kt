package com.mi.global.shop.rn

/**
 * Starts the "MiStore" React Native environment (set up by MiRNAbilityProvider.initAbility when
 * the app starts) for the screens that host RN views.
 */
object RnAppEnvImpl {
    fun init() {
        YrnLauncher.ensureReactNativeInitialized()
    }
}
