package app.search

import android.app.Application
import android.util.SparseArray
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import n4.f0_2
import t4.PageMatchBounds2

/**
 * Text search over the open [document]: [loadPage] searches it on [dispatcher] and publishes the
 * outcome in [results]; [cyclicIterator] is the position in the last results.
 */
class PdfRepository(val application: Application, private val dispatcher: CoroutineDispatcher) {

    val results = MutableStateFlow<SearchEvent>(SearchEvent.Clear)

    var cyclicIterator = CyclicMatchIterator(SparseArray(), 0, 0)

    /** The document searched; none until one is open. */
    var document: f0_2? = null

    /**
     * Searches [query]; the current match becomes the first on or after page [page] (its match
     * [index] when that page has one). A blank query, or no open document, clears the search.
     */
    suspend fun loadPage(query: String, page: Int, index: Int) {
        val searched = document
        if (query.isBlank() || searched == null) {
            results.value = SearchEvent.Clear
            return
        }
        results.value = SearchEvent.Query(query)
        val matches: SparseArray<List<PageMatchBounds2>> = withContext(dispatcher) { searched.search(query) }
        cyclicIterator = CyclicMatchIterator(matches, page, index)
        results.value = SearchEvent.Results(query, 0 until searched.pageCount, matches, cyclicIterator.position())
    }
}
