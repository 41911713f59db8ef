/*
 * Fills a PhoneActivity's title, url and anchor from the "Title", "Url" and "anchor" intent extras
 * after fetching the SerializationService; inject must receive a PhoneActivity or the cast throws.
 */
package com.mi.global.product.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhoneActivity$$ARouter$$Autowired` :
    ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(
                SerializationService::class.java
            ) as SerializationService
        val activity = `object` as PhoneActivity
        // The elvis fallback covers a null extras bundle, and getString's default covers a missing
        // key.
        activity.title = (activity.intent.extras?.getString("Title", activity.title) ?: activity.title) as String
        activity.url = (activity.intent.extras?.getString("Url", activity.url) ?: activity.url) as String
        activity.anchor = (activity.intent.extras?.getString("anchor", activity.anchor) ?: activity.anchor) as String
    }
}
