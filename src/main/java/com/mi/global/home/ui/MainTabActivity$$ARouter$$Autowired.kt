/*
 * Injector that ARouter calls with a MainTabActivity. It fetches the serialization service, then
 * sets scanUrl from the "ScanUrl" extra, keeping the current value when the extras or that key are
 * missing.
 */
package com.mi.global.home.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `MainTabActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a MainTabActivity throws ClassCastException here.
        val substitute = target as MainTabActivity
        substitute.scanUrl = substitute.intent.extras?.getString("ScanUrl", substitute.scanUrl)?: substitute.scanUrl
    }
}
