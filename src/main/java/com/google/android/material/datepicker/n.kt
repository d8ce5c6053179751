package com.google.android.material.datepicker

/** A date picker without a date selector: asking for the selector ([o]) fails. */
class n {
    fun o(): Nothing = throw IllegalStateException("No date selector was set.")
}
