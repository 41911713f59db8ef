package com.mi.global.shopcomponents.ui

import android.content.Intent

/** A page of the main tab screen that hears what reaches the screen: new intents, accessibility. */
interface MainTabPage {
    fun onNewIntent(intent: Intent)
    fun onAccessibilityStateChanged(enabled: Boolean)
}
