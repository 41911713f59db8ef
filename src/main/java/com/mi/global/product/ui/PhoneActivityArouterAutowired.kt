/*
 * Copies the Title, Url and anchor string extras of a PhoneActivity's launching intent into its
 * title, url and anchor properties. ARouter calls inject with the target activity, and any other
 * type makes the cast fail.
 */
package com.mi.global.product.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [PhoneActivity] from its intent extras.
 */
class `PhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PhoneActivity
        // With no extras bundle, or no such key, each property keeps its current value as the
        // getString default.
        substitute.title = if (substitute.intent.extras == null) substitute.title
        else substitute.intent.extras!!.getString("Title", substitute.title)
        substitute.url = if (substitute.intent.extras == null) substitute.url
        else substitute.intent.extras!!.getString("Url", substitute.url)
        substitute.anchor = if (substitute.intent.extras == null) substitute.anchor
        else substitute.intent.extras!!.getString("anchor", substitute.anchor)
    }
}
