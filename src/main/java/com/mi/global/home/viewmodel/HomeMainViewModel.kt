/*
 * Holds home screen UI state as LiveData seeded at construction: a span count and a page index
 * that both start at 8, and a title read from the application's string resources.
 */
package com.mi.global.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mi.global.home.HomeResourceIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.createLiveDataWithValue
import app.click.RequestViewModel

class HomeMainViewModel(
    modelTag: String
) : RequestViewModel(modelTag) {

    val spanCount = MutableLiveData<Int>().createLiveDataWithValue(8)
    val pageIndex = MutableLiveData<Int>().createLiveDataWithValue(8)

    init {
        MutableLiveData<Int>().createLiveDataWithValue(8)
    }

    /**
     * This is read once through the application context when the view model is built, so the
     * stored title keeps that first value.
     */
    val title = MutableLiveData<String>().createLiveDataWithValue(
        ShopApp.getInstance().applicationContext.resources.getString(
            HomeResourceIds.defaultTitle))
}
