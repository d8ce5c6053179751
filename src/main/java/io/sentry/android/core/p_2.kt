package io.sentry.android.core

import android.content.SharedPreferences

/** A time in milliseconds kept in shared preferences under [key]: [a] reads it, [b] stores it. */
class p_2(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long
) {
    fun a(): Long = preferences.getLong(key, defaultValue)

    fun b(value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
