/*
 * Moves the selected search match forward or backward through the repository's cyclic iterator,
 * wrapping over pages. Each move republishes the current Results event with only its position
 * changed. collectSearchResults routes every results event into the view model's state through a
 * type-0 SearchStateCollector.
 */
package app.search

import kotlinx.coroutines.flow.update

internal suspend fun SearchViewModel.collectSearchResults(): Nothing =
    searchRepository.results.collect(SearchStateCollector(0, this))

internal fun SearchViewModel.nextMatch() {
    val results = searchRepository.results
    val matches = results.value as? SearchEvent.Results
        ?: throw NoSuchElementException("Iteration not possible over empty results")
    val iterator = searchRepository.cyclicIterator
    val page = iterator.keys[iterator.currentKey]
    val pageMatches = iterator.map[page] as List<*>
    // Example: with 3 matches on the page and position 2, (2 + 1) % 3 gives 0, which moves on to
    // the next page below.
    iterator.currentPosition = (iterator.currentPosition + 1) % pageMatches.size
    // Past the last match of this page: move on to the next page, wrapping around.
    if (iterator.currentPosition == 0) {
        // Example: with 4 pages, the last key index 3 wraps to 0.
        iterator.currentKey = (iterator.currentKey + 1) % iterator.pageCount
    }
    val position = iterator.position()
    val nextResult = SearchEvent.Results(
        matches.query,
        matches.pageRange,
        matches.matches,
        position
    )
    results.update { nextResult }
}

internal fun SearchViewModel.previousMatch() {
    val results = searchRepository.results
    val matches = results.value as? SearchEvent.Results
        ?: throw NoSuchElementException("Iteration not possible over empty results")
    val iterator = searchRepository.cyclicIterator
    val page = iterator.keys[iterator.currentKey]
    val pages = iterator.map
    val pageMatches = pages[page] as List<*>
    // Adding the size first keeps the value non-negative: position 0 with 3 matches gives (3 + 0 -
    // 1) % 3 = 2.
    iterator.currentPosition =
        (pageMatches.size + iterator.currentPosition - 1) % pageMatches.size
    // Before the first match of this page: go to the last match of the previous page, wrapping around.
    if (iterator.currentPosition == pageMatches.size - 1) {
        iterator.currentKey =
            (iterator.currentKey - 1 + iterator.pageCount) % iterator.pageCount
        // The new page may hold a different number of matches, so the position is reset to that
        // page's last index.
        iterator.currentPosition = (pages.valueAt(iterator.currentKey) as List<*>).lastIndex
    }
    val position = iterator.position()
    val previousResult = SearchEvent.Results(
        matches.query,
        matches.pageRange,
        matches.matches,
        position
    )
    results.update { previousResult }
}
