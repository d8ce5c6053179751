package app.search

import android.util.SparseArray
import t4.PageMatchBounds2

/** What the search repository publishes: no search, a query under way, or its results. */
sealed class SearchEvent {
    /** No search (none started, or it was closed). */
    object Clear : SearchEvent()

    /** [query] is being searched. */
    class Query(val query: String) : SearchEvent()

    /**
     * The matches of [query] over [pageRange], keyed by page in rising order, and the match the
     * user is at.
     */
    class Results(
        val query: String,
        val pageRange: IntRange,
        val matches: SparseArray<List<PageMatchBounds2>>,
        val position: MatchPosition
    ) : SearchEvent()
}
