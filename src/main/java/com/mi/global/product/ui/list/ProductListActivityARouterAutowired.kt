/*
 * Copies string extras from the launch intent of a ProductListActivity into six of its fields.
 * Each field keeps its current value when the intent has no extras bundle or the key is absent.
 */
package com.mi.global.product.ui.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ProductListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService ?=null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives anything other than a
        // ProductListActivity.
        val substitute = target as ProductListActivity
        // When a bundle exists but lacks the key, getString returns the passed default, which is
        // the field's own value. The "Title" key fills title.
        substitute.title = if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString("Title",
        substitute.title)
        substitute.catId = if (substitute.intent.extras == null) substitute.catId else substitute.intent.extras!!.getString("catId",
        substitute.catId)
        substitute.mParentCatId = if (substitute.intent.extras == null) substitute.mParentCatId else substitute.intent.extras!!.getString("mParentCatId",
        substitute.mParentCatId)
        substitute.catName = if (substitute.intent.extras == null) substitute.catName else substitute.intent.extras!!.getString("catName",
        substitute.catName)
        substitute.parentCatName = if (substitute.intent.extras == null) substitute.parentCatName else substitute.intent.extras!!.getString("parentCatName",
        substitute.parentCatName)
        // catTag is the last of the six assignments.
        substitute.catTag = if (substitute.intent.extras == null) substitute.catTag else substitute.intent.extras!!.getString("catTag",
        substitute.catTag)
    }
}
