package androidx.room.support

import android.util.SparseArray
import app.pdf.document.IPdfDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import t4.PageMatchBounds2

/**
 * A request run on an open PDF document: finds [query] on the pages of [range] and gives the
 * matches keyed by page (pages without a match are left out). It stops when [scope] is cancelled.
 */
class b_2(
    private val range: sd.d_2,
    private val scope: CoroutineScope,
    private val query: String
) : suspend (IPdfDocument) -> Any? {
    override suspend fun invoke(document: IPdfDocument): Any? {
        val renderer = (document as n4.f0_2).renderer
        val matches = SparseArray<List<PageMatchBounds2>>()
        var index = range.a
        while (index <= range.b && index < renderer.pageCount) {
            scope.ensureActive()
            val found = renderer.openPage(index).use { page -> page.searchText(query) }
            if (found.isNotEmpty()) {
                matches.put(index, found.map { PageMatchBounds2(it.bounds, it.textStartIndex) })
            }
            index += range.c
        }
        return matches
    }
}
