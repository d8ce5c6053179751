package com.torlano.ui

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Dates as the loan API sends them (yyyy-MM-dd) and as the screens show them (dd MMM yyyy). */
object DateTimeUtils {
    private const val BACKEND_DATE = "yyyy-MM-dd"
    private const val DISPLAY_DATE = "dd MMM yyyy"

    /** "2025-03-07" becomes "07 Mar 2025"; a missing or unreadable date becomes "". */
    fun displayDateFormatFromDate(date: String?): String {
        if (date.isNullOrBlank()) return ""
        return try {
            val parsed = SimpleDateFormat(BACKEND_DATE, Locale.ENGLISH).parse(date) ?: return ""
            SimpleDateFormat(DISPLAY_DATE, Locale.ENGLISH).format(parsed)
        } catch (e: ParseException) {
            ""
        }
    }

    /** Days from today to a shown date: negative once it has passed, 0 today or when unreadable. */
    fun calculateDaysDifference(displayDate: String): Int {
        val date = try {
            SimpleDateFormat(DISPLAY_DATE, Locale.ENGLISH).parse(displayDate)
        } catch (e: ParseException) {
            null
        } ?: return 0
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return TimeUnit.MILLISECONDS.toDays(date.time - today.timeInMillis).toInt()
    }

    /** A backend date, with or without a time, as shown; text it cannot read comes back as it is. */
    fun formatBackendDate(date: String): String {
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", BACKEND_DATE)) {
            try {
                val parsed = SimpleDateFormat(pattern, Locale.ENGLISH).parse(date) ?: continue
                val shown = if (pattern == BACKEND_DATE) DISPLAY_DATE else "$DISPLAY_DATE, hh:mm a"
                return SimpleDateFormat(shown, Locale.ENGLISH).format(parsed)
            } catch (e: ParseException) {
            }
        }
        return date
    }
}
