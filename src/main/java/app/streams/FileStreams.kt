package app.streams

import android.content.Context
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream

/** File streams that Sentry traces, and the Hilt fragment context flag. */
object FileStreams {
    /**
     * Whether a Hilt fragment keeps returning its wrapped context after it is detached. The app
     * binds no @DisableFragmentGetContextFix flag, and without one Hilt's default holds: the fix
     * is disabled.
     */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = true

    /** Wraps an output stream to file so that Sentry records the write as a file I/O span. */
    @JvmStatic
    fun wrapOutput(stream: FileOutputStream, file: File): FileOutputStream =
        SentryFileOutputStream.Factory.create(stream, file)
}
