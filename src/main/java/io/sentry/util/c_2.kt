/*
 * Copies six fields of a calendar into a new map keyed by field name.
 */
package io.sentry.util

import java.util.Calendar

/** Serializes a calendar as its date and time fields. */
object c_2 {
    @JvmStatic
    fun a(calendar: Calendar): Map<String, Int> {
        val map = HashMap<String, Int>()
        map["year"] = calendar.get(Calendar.YEAR)
        // MONTH is zero-based, so January is stored as 0 and December as 11.
        map["month"] = calendar.get(Calendar.MONTH)
        map["dayOfMonth"] = calendar.get(Calendar.DAY_OF_MONTH)
        map["hourOfDay"] = calendar.get(Calendar.HOUR_OF_DAY)
        map["minute"] = calendar.get(Calendar.MINUTE)
        map["second"] = calendar.get(Calendar.SECOND)
        return map
    }
}
