package com.torlano.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torlano.TorlaNoApp
import io.sentry.y3_2
import storage.PreferenceStore

class CrashReportHandler(
    private val context: TorlaNoApp
) : Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction, so it holds whatever handler was installed before this one. Create
     * this instance before replacing the default.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler?

    init {
        // Save reference to the default exception handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        try {
            // Report to Firebase
            FirebaseCrashlytics.getInstance().recordException(exception)

            // Also report to Sentry with the stored user id
            val prefs = PreferenceStore(context)
            // Read at crash time, so the latest stored id is reported.
            val userId = prefs.getString("userId")
            y3_2.a(exception, com.google.gson.internal.b_2(userId, 6))

        } catch (e: Exception) {
            // If reporting fails, continue to the default handler with the original crash
        }
        defaultHandler?.uncaughtException(thread, exception)
    }
}
