package instrumentation

import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream

/** Wraps file streams so that reading them is traced as file I/O. */
object FileStreams {
    @JvmStatic
    fun wrap(file: File, stream: FileInputStream): FileInputStream = SentryFileInputStream.Factory.create(stream, file)
}
