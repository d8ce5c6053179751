package app.pdf.render

import androidx.pdf.view.PdfView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Redraws [view] as the text selection [selection] changes: kind 0 on its signals, 1 on each new
 * selection. Runs until cancelled. The continuation slot is unused (callers pass null).
 */
class y0(
    @JvmField val selection: a5.f0_2,
    @JvmField val view: PdfView,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 0) {
            selection.h.signals.collect { view.invalidate() }
        } else {
            selection.g.collect { view.invalidate() }
        }
    }
}
