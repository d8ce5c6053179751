package com.torlano

import android.app.Application
import com.torlano.utils.AppLog
import com.torlano.utils.CrashReportHandler
import rc.b_2

/**
 * The Application: holds the app's singleton component (a()), gives the reporting helpers the
 * application context, and routes uncaught exceptions to CrashReportHandler.
 */
class TorlaNoApp : Application(), b_2 {

    private val component by lazy { AppComponent(this) }

    override fun a(): Any = component

    override fun onCreate() {
        super.onCreate()
        AppLog.appContext = this
        // Created before it is installed, so it keeps the handler that was in place.
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(this))
    }
}
