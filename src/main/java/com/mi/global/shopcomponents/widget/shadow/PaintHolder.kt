package com.mi.global.shopcomponents.widget.shadow

import android.graphics.Paint

/**
 * Returns a new anti-aliased Paint on every call, which makes it usable as a lazy initializer.
 */
internal object PaintHolder : () -> Paint {
    override fun invoke(): Paint {
        return Paint( Paint.ANTI_ALIAS_FLAG)
    }
}
