/*
 * A ContextWrapper whose getResources returns the constructor's Resources, while every other
 * Context call still goes to base.
 */
package com.mi.global.lib.restring.internal

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

// 用传入的 Resources 代替 base 自带的资源
class RestringResourcesContextWrapper(
    base: Context,
    resources: Resources,
) : ContextWrapper(base) {
    private val wrappedResources: Resources = resources

    override fun getResources(): Resources = wrappedResources
}
