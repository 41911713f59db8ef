package com.mi.global.category.v4

import androidx.fragment.app.Fragment
import com.mi.global.shopcomponents.locale.LocaleUtils

/**
 * <p>
 * 选择商品分类的UI版本
 *
 */
object CategoryFragmentFactory {

    enum class CategoryVersion {
        V41,
        V40
    }

    private fun createFragment(version: CategoryVersion): Fragment = when (version) {
        // V41 is the tab-and-list category page, V40 the older pager of child pages.
        CategoryVersion.V41 -> category2.CategoryFragment.newInstance()
        CategoryVersion.V40 -> com.mi.global.category.ui.CategoryFragment.newInstance()
    }

    fun getFragment(): Fragment = createFragment(getVersion())

    /**
     * V41 is used only when the current locale equals targetLocale. Every other locale gets V40.
     */
    fun getVersion(): CategoryVersion {
        return if (LocaleUtils.currentLocale == LocaleUtils.targetLocale) CategoryVersion.V41 else CategoryVersion.V40
    }
}
