/*
 * Fills AllPhonesActivity's title from the "Title" extra of its launching intent, keeping the
 * current title when that extra is absent.
 */
package com.mi.global.product.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AllPhonesActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService ? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        var substitute = target as AllPhonesActivity
        // The Elvis fallback covers a null extras bundle, and the default argument to getString
        // covers a missing key.
        substitute.title = substitute.intent.extras?.getString("Title", substitute.title) ?: substitute.title
    }
}
