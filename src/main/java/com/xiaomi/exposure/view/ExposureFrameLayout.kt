/*
 * A FrameLayout that holds one object for exposure tracking; bindData() and getExposureBindData()
 * both return whatever setExposureBindData last stored.
 */
package com.xiaomi.exposure.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import exposure.ExposableView

class ExposureFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr), ExposableView{

    /**
     * Null until setExposureBindData is first called.
     */
    private var bindData : Any? = null

    override fun bindData(): Any? = bindData

    fun getExposureBindData() : Any? {
        return bindData
    }

    fun setExposureBindData(obj: Any?){
        bindData = obj
    }

}
