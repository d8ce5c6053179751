/*
 * Flow collector whose behaviour is chosen by the type code given at construction. Type 0 turns
 * search events into the view model's active-search and highlight state and saves the query and
 * position in the saved state handle. Type 1 unwraps j1_2 values and forwards data to a downstream
 * ValueCollector. Any other code works on a d0_2 target.
 */
package app.search

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.datastore.d0_2
import app.datastore.d_2
import app.datastore.j1_2
import app.datastore.k1_2
import app.datastore.m0_2
import app.datastore.y0
import app.datastore.z0_2
import app.coroutines.flow.ValueCollector

internal class SearchStateCollector(private val type: Int, private val target: Any) :
    FlowCollector<Any?>, ValueCollector {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // Type 0 expects SearchEvent values and a SearchViewModel target; anything else
                // makes these casts throw ClassCastException.
                val event = value as SearchEvent
                val model = target as SearchViewModel
                val emptyHighlight = SearchViewModel.emptyHighlight
                val highlightDataState = model._highlights
                val activeSearchState = model._activeSearch
                val savedStateHandle = model.savedStateHandle
                when (event) {
                    is SearchEvent.Clear -> {
                        activeSearchState.update { ActiveSearch.NONE }
                        highlightDataState.update { emptyHighlight }
                    }

                    is SearchEvent.Query -> {
                        // The saved state handle keeps the query so the search survives process
                        // recreation.
                        savedStateHandle["searchQuery"] = event.query
                        activeSearchState.update {
                            // A new query shows match 0 of 0 and clears the highlights until
                            // results arrive.
                            ActiveSearch(event.query, 0, 0)
                        }
                        highlightDataState.update { emptyHighlight }
                    }

                    is SearchEvent.Results -> {
                        val matches = event.matches
                        val position = event.position
                        savedStateHandle["searchQuery"] = event.query
                        savedStateHandle["queryResultPageNum"] = position.page
                        savedStateHandle["queryResultIndex"] = position.index
                        // Index of the current match counted over all pages.
                        val current = matches.run {
                            (0 until size())
                                .takeWhile { i ->
                                    keyAt(i) < position.page
                                }.sumOf { i ->
                                    valueAt(i).size
                                }.plus(position.index)
                        }.takeIf {
                            // With no pages, current falls back to 0. Example: pages 2 and 5 with
                            // 3 and 4 matches, and position page 5 index 1, give 3 + 1 = 4.
                            matches.size() > 0
                        } ?: 0
                        // Counts the matches on every page; in the example above, 3 + 4 = 7.
                        val total = matches.run {
                            (0 until size())
                                .map { i ->
                                    valueAt(i).size
                                }.sum()
                        }
                        val activeSearchData = ActiveSearch(
                            query = event.query,
                            matchNumber = current.takeIf {
                                // matchNumber is one-based for display, so current 4 becomes 5.
                                // When there are no matches it is 0.
                                total > 0
                            }?.plus(1) ?: 0,
                            total = total
                        )
                        activeSearchState.update { activeSearchData }
                        // Pairs each match bound with its page key, flattened in page order, so
                        // current indexes into this list.
                        val highlightData = (0 until matches.size())
                            .flatMap { i ->
                                val key = matches.keyAt(i)
                                matches.valueAt(i).map { bounds ->
                                    HighlightBound(key, bounds)
                                }
                            }.let { highlightBounds ->
                                HighlightData(
                                    current = current,
                                    data = highlightBounds
                                )
                            }
                        highlightDataState.update { highlightData }
                    }
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val downstream = target as ValueCollector
                // Type 1 expects a j1_2 value and a ValueCollector target. A z0_2 rethrows its b,
                // a d_2 forwards its b downstream, and m0_2, k1_2 and y0 end in an error.
                when (val state = value as j1_2) {
                    is z0_2 -> throw state.b
                    is d_2 -> downstream.emit(state.b)
                    is m0_2, is k1_2, is y0 ->
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }

            else -> {
                // Any other type code casts the target to d0_2. When store.h.o() is not an m0_2,
                // d0_2.g is called with the store, true and the continuation, and the collector
                // suspends only if that call does.
                val store = target as d0_2
                if (store.h.o() !is m0_2) {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        d0_2.g(store, true, continuation)
                    }
                }
            }
        }
    }
}
