/*
 * Detects a shake from accelerometer samples and calls OnShakeListener.onShake. Callers pair
 * register with unregister. onSensorChanged separates gravity from linear acceleration with a
 * low-pass filter, counts strong samples spaced out in time, and fires after three, followed by a
 * one-second quiet period. All timing state lives in the fields and changes only in the sensor
 * callback.
 */
package com.mi.global.shopcomponents.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector(
    private val context: Context,
    private val listener: OnShakeListener
) : SensorEventListener {
    /**
     * ACCELERATION_RATE is the weight kept from the previous gravity estimate; each new reading
     * contributes the remaining 0.2.
     */
    companion object {
        //低通滤波系数
        private const val ACCELERATION_RATE = 0.8f
    }

    private var sensorManager: SensorManager? = null
    private var lastSampleTime: Long = 0//重置的取样时间
    private var shakeCount = 0 //当前摇晃次数
    private var lastShakeTime: Long = 0 //重置检测摇一摇的时间及两次间隔事件
    private var lastShakeCountTime: Long = 0   //记录检测次数的起始时间

    //重力坐标各位数值，线性加速度的各位数值
    private val gravity = FloatArray(3)
    private val linearAcceleration = FloatArray(3)

    /**
     * Returns silently when there is no accelerometer, which leaves sensorManager set but no
     * listener registered.
     */
    fun register() {

        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        //自动判断手机是否有 加速度感应器
        sensorManager?.run {
            val accelerometerSensor = this.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
            //注册事件，给一个监听器
            sensorManager?.registerListener(
                this@ShakeDetector, accelerometerSensor /* 回调函数 */,
                SensorManager.SENSOR_DELAY_UI /* 传感器的数据转换频率 */
            )
        }
    }

    fun unregister() {
        // Does nothing when register was never called.
        sensorManager ?: return
        sensorManager?.unregisterListener(this)
    }

    /**
     * The gravity estimate starts at zero, so early samples read high. For a device at rest with z
     * = 9.8, the first pass gives gravity 1.96 and linear 7.84, a squared value of about 61, well
     * below the threshold.
     */
    override fun onSensorChanged(event: SensorEvent) {
        //低通滤波得到x,y,z轴的重力分量。
        gravity[0] = ACCELERATION_RATE * gravity[0] + (1 - ACCELERATION_RATE) * event.values[0]
        val gravityX = gravity[0]
        gravity[1] = ACCELERATION_RATE * gravity[1] + (1 - ACCELERATION_RATE) * event.values[1]
        val gravityY = gravity[1]
        gravity[2] = ACCELERATION_RATE * gravity[2] + (1 - ACCELERATION_RATE) * event.values[2]
        val gravityZ = gravity[2]

        //获取线性加速度x,y,z轴线性加速度的数值。
        linearAcceleration[0] = event.values[0] - gravityX
        linearAcceleration[1] = event.values[1] - gravityY
        linearAcceleration[2] = event.values[2] - gravityZ
        //当前时间
        val nowTime = System.currentTimeMillis()
        // The filter runs on every event. Samples within 50 ms of the last accepted one, and all
        // samples within one second after a shake, are dropped before counting.
        if (nowTime - lastSampleTime < 50) {
            return
        }
        if ((System.currentTimeMillis() - lastShakeTime) < 1_000) {
            return
        }
        lastSampleTime = nowTime
        // Holds the sum of squares, not a root, so the value above 600 means a magnitude above
        // about 24.5 m/s².
        val accelerationSquareRoot =
            linearAcceleration[0] * linearAcceleration[0] + linearAcceleration[1] * linearAcceleration[1] + linearAcceleration[2] * linearAcceleration[2]
        if (accelerationSquareRoot > 600) {
            // A strong sample counts only if it comes more than 150 ms after the previous counted
            // one. For example, strong samples at 0, 200 and 400 ms give counts 1, 2 and 3 and
            // fire at 400 ms.
            if ((System.currentTimeMillis() - lastShakeCountTime) > 150) {
                lastShakeCountTime = System.currentTimeMillis()
                if (++shakeCount >= 3) {
                    shakeCount = 0
                    listener.onShake()
                    // Starts the one-second cooldown that is checked at the top.
                    lastShakeTime = System.currentTimeMillis()
                }
            }
        } else {
            // Once 1.5 s pass with no counted strong sample, a weak sample drops the partial
            // count.
            if (shakeCount > 0 && System.currentTimeMillis() - lastShakeCountTime > 1_500) {
                shakeCount = 0
            }
        }


    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    interface OnShakeListener {
        fun onShake()
    }
}
