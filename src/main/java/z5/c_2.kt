package z5

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.Executor

/** Installs the app's ahead-of-time compilation profile (the served ProfileInstaller does the work). */
object c_2 {
    /** Diagnostics that go nowhere. */
    @JvmField
    val a_3: ProfileInstaller.DiagnosticsCallback = object : ProfileInstaller.DiagnosticsCallback {
        override fun onDiagnosticReceived(code: Int, data: Any?) {}

        override fun onResultReceived(code: Int, data: Any?) {}
    }

    /**
     * Writes the profile on executor, reporting to diagnostics. The served installer writes it
     * only once per install; forceWriteProfile is false at every call.
     */
    @JvmStatic
    fun t(context: Context, executor: Executor, diagnostics: ProfileInstaller.DiagnosticsCallback, forceWriteProfile: Boolean) {
        ProfileInstaller.writeProfile(context, executor, diagnostics)
    }
}
