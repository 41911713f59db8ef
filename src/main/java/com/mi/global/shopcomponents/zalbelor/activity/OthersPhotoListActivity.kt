/*
 * Shows another person's photo list under the other-person title, placing a fragment built from a
 * string id in the container; launch is the entry point and writes that id.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds

import app.zalbelor.ZalbeLorFragment
import app.util2.ZalbeLorConfig.TitleQuery

/**
 * Hosts ZalbeLorFragment for one user, keyed by the "uid" extra.
 */
class OthersPhotoListActivity : BaseZalbeLorActivity() {

    override fun getLayoutId(): Int = LayoutIds.activityOthersPhotoList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(TitleQuery.otherPersonTitle)

        // getStringExtra matches launch, which stores the id as a String.
        val fragment = ZalbeLorFragment.newInstance(intent.getStringExtra("uid"))
        // replace swaps out whatever fragment is already in the container.
        supportFragmentManager.beginTransaction().replace(ShopComponentIds.fragmentContainer, fragment).commit()
    }

    companion object {

        const val PAGE_ID = "cat_others_page"

        fun launch(context: Context, id: Long?) {
            val intent = Intent(context, OthersPhotoListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The Long id is written as text because onCreate reads it back with getStringExtra.
            intent.putExtra("uid", id.toString())
            context.startActivity(intent)
        }
    }
}
