package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * Koin as the app's Application starts it for the cart screen (MiShopApp with
 * app/module2/ViewModelModules, whose cart factory takes the screen's tag; not in the build yet).
 */
object CartKoin {
    @JvmStatic
    fun start() {
        stopKoin()
        startKoin { modules(module { viewModel { p -> CartViewModel(p.get<Any?>(0) as String) } }) }
    }

    @JvmStatic
    fun stop() = stopKoin()
}
