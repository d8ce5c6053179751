package app.pdf.render

import androidx.pdf.view.PdfView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Redraws [view] on each change of one of the overlays of [facade]: kind 0 the search highlights,
 * 1 the selection, 2 the word under the pointer. Runs until cancelled. The continuation slot is
 * unused (callers pass null).
 */
class x0_2(
    @JvmField val facade: g5.i0_2,
    @JvmField val view: PdfView,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val changes = when (kind) {
            0 -> facade.a
            1 -> facade.b
            else -> facade.c
        }
        changes.collect { view.invalidate() }
    }
}
