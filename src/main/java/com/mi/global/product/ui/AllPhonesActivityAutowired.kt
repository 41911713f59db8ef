/*
 * Fills an AllPhonesActivity's title from its launching intent's "Title" extra, keeping the
 * existing title when no extras or no such string exist.
 */
package com.mi.global.product.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AllPhonesActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or any other type makes this cast throw.
        val substitute = target as AllPhonesActivity
        substitute.title = if (substitute.intent.extras == null)
            substitute.title
        else
            substitute.intent.extras!!.getString("Title", substitute.title)
    }

}
