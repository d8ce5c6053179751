package com.torlano.ui

import android.util.Log

/** Debug logging of the screens. */
class Logger {
    companion object {
        fun d(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
