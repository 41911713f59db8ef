/*
 * Wraps Java reflection lookups and accesses so that failures become null results or silent
 * returns instead of exceptions. Lookups mark the found member accessible before the get, set and
 * invoke helpers use it.
 */
package com.mi.global.lib.restring.internal.utils

import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {

    private val TAG = ReflectionUtils::class.java.simpleName

    fun findField(clazz: Class<*>, fieldName: String): Field? {
        try {
            // getDeclaredField sees only fields declared on this class itself, not inherited ones.
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            return field
        } catch (e: NoSuchFieldException) {
            return null
        }

    }

    fun findMethod(clazz: Class<*>, methodName: String): Method? {
        // Class.methods lists public methods, inherited ones included, and the first name match
        // wins whatever its parameters.
        for (method in clazz.methods) {
            if (method.name == methodName) {
                method.isAccessible = true
                return method
            }
        }
        return null
    }

    fun getFieldValue(field: Field, obj: Any): Any? {
        try {
            return field.get(obj)
        } catch (e: IllegalAccessException) {
            return null
        }

    }

    /**
     * A null method, which findMethod returns when nothing matches, makes this a no-op, and failed
     * calls are only logged at debug level.
     */
    fun invokeMethod(obj: Any, method: Method?, vararg args: Any) {
        if (method == null) {
            return
        }
        try {
            method.invoke(obj, *args)
        } catch (e: IllegalAccessException) {
            Log.d(TAG, "Can't invoke method using reflection", e)
        } catch (e: InvocationTargetException) {
            Log.d(TAG, "Can't invoke method using reflection", e)
        }

    }

    fun setFieldValue(field: Field, obj: Any, value: Any) {
        try {
            field.set(obj, value)
        } catch (e: IllegalAccessException) {
            return
        }

    }
}
