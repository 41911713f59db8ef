/*
 * Mutable data holder for an app's name, package name, logo drawable and enable flag.
 */
package com.mi.global.shopcomponents.buy.model

import android.graphics.drawable.Drawable

data class UPIAppInfo(
        var name: String?,
        var pkgName: String,
        var logo: Drawable?,
        var enable: Boolean)
