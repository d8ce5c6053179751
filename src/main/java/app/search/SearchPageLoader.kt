/*
 * Hands loading of one page of matches for a query to the search repository.
 */
package app.search

internal suspend fun SearchViewModel.load(
    query: String,
    page: Int,
    index: Int
) {
    searchRepository.loadPage(query, page, index)
}
