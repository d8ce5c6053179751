/*
 * Writes debug messages to the Android log under a given tag.
 */
package util

import android.util.Log

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
