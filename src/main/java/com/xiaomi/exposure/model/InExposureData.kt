package com.xiaomi.exposure.model

import androidx.annotation.Keep

/**
 *
 * 暴露的数据
 */
@Keep
data class InExposureData<out T>(val data : T , val position: Int){

    /**
     * Only data is compared, so two entries holding equal data are equal whatever their position.
     */
    override fun equals(other: Any?): Boolean {
        return if( other is InExposureData<*>) {
            this.data == other.data
        }else {
            // Anything that is not an InExposureData falls back to identity comparison.
            super.equals(other)
        }
    }
    override fun hashCode(): Int {
        // Null data hashes as 0; position is left out, matching equals.
        val result = data?.hashCode()?:0
        return result
    }

}
