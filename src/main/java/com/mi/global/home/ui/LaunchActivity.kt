/*
 * Entry activity that first passes its intent to MainTabActivity.handleIntent. It then forwards a
 * copy of the intent's action, data and extras to either the privacy consent screen or
 * MainTabActivity, and finishes itself with no transition.
 */
package com.mi.global.home.ui

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.mi.global.shopcomponents.activity.BaseBridgeActivity
import com.mi.global.shopcomponents.activity.PrivacyAgreeActivity

@Route(path = "/home/launch")
class LaunchActivity : BaseBridgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainTabActivity.handleIntent(this.intent)

        val bakIntent = Intent()
        bakIntent.action = this.intent.action
        bakIntent.data = this.intent.data
        bakIntent.replaceExtras(this.intent.extras ?: Bundle())
        if (PrivacyAgreeActivity.needsPrivacyConsent(this)) {
            bakIntent.setClass(this, PrivacyAgreeActivity::class.java)
        } else {
            // CLEAR_TOP reuses a MainTabActivity already in the task and closes any activities
            // above it, instead of stacking a new one.
            bakIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            bakIntent.setClass(this, MainTabActivity::class.java)
        }
        startActivity(bakIntent)
        // Zero animations make the hand-off invisible.
        overridePendingTransition(0, 0)
        finish()
    }
}
