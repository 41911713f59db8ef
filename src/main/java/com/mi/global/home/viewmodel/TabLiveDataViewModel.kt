/*
 * Keeps a screen's tab state in LiveData: three integer holders passed through
 * createLiveDataWithValue with 8, and a title string read from app resources. Getters hand out two
 * of the integer holders and the title as MutableLiveData, so callers can both observe and set
 * them.
 */
package com.mi.global.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.StringRes
import com.mi.global.shopcomponents.util.createLiveDataWithValue
import app.click.RequestViewModel

class TabLiveDataViewModel constructor(private val modelTag: String) : RequestViewModel(modelTag) {
    private val dataLiveData = MutableLiveData<Int>().createLiveDataWithValue(8)
    private val secondLiveData = MutableLiveData<Int>().createLiveDataWithValue(8)
    private val thirdLiveData = MutableLiveData<Int>().createLiveDataWithValue(8)
    /**
     * The string is looked up once, through the ShopApp singleton, when the view model is built.
     * It does not follow later resource or locale changes unless a caller sets a new value.
     */
    private val titleLiveData = MutableLiveData<String>().createLiveDataWithValue(ShopApp.getInstance().applicationContext.resources.getString(StringRes.tab_title))
    fun getDataLiveData(): MutableLiveData<Int> {
        return dataLiveData
    }

    fun getTitleLiveData(): MutableLiveData<String> {
        return titleLiveData
    }

    fun getSecondLiveData(): MutableLiveData<Int> {
        return secondLiveData
    }
}
