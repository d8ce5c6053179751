package app.coroutines.flow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Failures of the PDF page views' background work, for the viewer to report. */
class ErrorFlow {
    private val errors = MutableSharedFlow<Throwable>(extraBufferCapacity = 16)

    val flow: SharedFlow<Throwable>
        get() = errors

    suspend fun emit(error: Throwable) {
        errors.emit(error)
    }
}
