/*
 * A ConstraintLayout that holds one object for exposure tracking; bindData() and
 * getExposureBindData() both return whatever setExposureBindData last stored.
 */
package com.xiaomi.exposure.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import exposure.ExposableView

class ExposureConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), ExposableView{

    /**
     * Starts null and is replaced on each setExposureBindData call, null included.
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
