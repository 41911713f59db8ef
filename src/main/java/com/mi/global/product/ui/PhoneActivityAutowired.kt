/*
 * Fills a PhoneActivity's title, url and anchor from its launch intent extras, keeping each
 * current value when a key is missing.
 */
package com.mi.global.product.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a PhoneActivity, or this cast throws.
        val substitute = target as PhoneActivity
        // The getString default covers a missing key, and the elvis covers a null extras bundle.
        substitute.title = substitute.intent.extras?.getString("Title", substitute.title) ?: substitute.title
        substitute.url = substitute.intent.extras?.getString("Url", substitute.url) ?: substitute.url
        substitute.anchor = substitute.intent.extras?.getString("anchor", substitute.anchor) ?: substitute.anchor
    }

}
