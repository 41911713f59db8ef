/*
 * Tells whether two epoch-millisecond instants fall on different calendar dates when both are read
 * in the given time zone.
 */
package com.mi.global.shopcomponents.util

import java.util.Calendar
import java.util.TimeZone

object CalendarUtils {

    /**
     * Compares year, month and day of month, so 23:30 and 00:30 of the next day count as different
     * although one hour apart, while 00:01 and 23:59 of the same date do not.
     */
    fun isDifferentDay(time1: Long, time2: Long, timeZone: TimeZone): Boolean {
        val calendar1 = Calendar.getInstance(timeZone)
        calendar1.timeInMillis = time1

        val calendar2 = Calendar.getInstance(timeZone)
        calendar2.timeInMillis = time2

        return (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR) ||
                calendar1.get(Calendar.MONTH) != calendar2.get(Calendar.MONTH) ||
                calendar1.get(Calendar.DAY_OF_MONTH) != calendar2.get(Calendar.DAY_OF_MONTH))
    }

}
