/*
 * Starts Koin with Android logging, the application context and the view-model modules when the
 * app is created.
 */
package com.mi.global.home

import com.mi.global.shopcomponents.ShopApp
import app.module2.ViewModelModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.context.startKoin

class MiShopApp : ShopApp() {

    override fun onCreate() {
        super.onCreate()
        // Runs after ShopApp's own setup.
        initKoin()
    }

    private fun initKoin() {
        startKoin {
            logger(AndroidLogger())
            androidContext(this@MiShopApp)
            modules(ViewModelModules.getModules())
        }
    }

}
