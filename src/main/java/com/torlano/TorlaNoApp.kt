package com.torlano

import android.app.Application
import com.google.firebase.FirebaseApp
import com.torlano.utils.AppLog
import com.torlano.utils.CrashReportHandler
import io.sentry.android.core.SentryAndroid
import rc.b_2

/**
 * The Application: holds the app's singleton component (a()), gives the reporting helpers the
 * application context, starts the two crash reporters (Firebase with Crashlytics, and Sentry, both
 * configured from the manifest and resources) and routes uncaught exceptions to CrashReportHandler.
 */
class TorlaNoApp : Application(), b_2 {

    private val component by lazy { AppComponent(this) }

    override fun a(): Any = component

    override fun onCreate() {
        super.onCreate()
        AppLog.appContext = this
        // initializeApp keeps an app that is already up.
        FirebaseApp.initializeApp(this)
        SentryAndroid.init(this)
        // Created before it is installed, so it keeps the handler that was in place.
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(this))
    }
}
