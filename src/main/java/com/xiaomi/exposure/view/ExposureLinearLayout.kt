/*
 * A LinearLayout that holds one object for exposure tracking, returned by both bindData() and
 * getExposureBindData().
 */
package com.xiaomi.exposure.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import exposure.ExposableView

class ExposureLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ,defStyleRes :Int= 0): LinearLayout(context, attrs, defStyleAttr , defStyleRes), ExposableView{

    private var bindData : Any? = null

    override fun bindData(): Any? = bindData

    fun getExposureBindData() : Any? {
        return bindData
    }

    fun setExposureBindData(obj: Any?){
        bindData = obj
    }


}
