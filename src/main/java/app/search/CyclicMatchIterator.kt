package app.search

import android.util.SparseArray
import t4.PageMatchBounds2

/**
 * Position in the matches of a search, moving round them page after page (SearchNavigationAction
 * steps it). [keys] are the pages with matches in rising order, [currentKey] indexes them, and
 * [currentPosition] is the match on that page. It starts at the first match on or after page
 * [startPage] (wrapping round to the first page with a match), at its match [startIndex] if that
 * page has so many.
 */
class CyclicMatchIterator(
    val map: SparseArray<List<PageMatchBounds2>>,
    startPage: Int,
    startIndex: Int
) {
    val keys: List<Int> = (0 until map.size()).map { map.keyAt(it) }
    val pageCount: Int = keys.size

    var currentKey: Int = keys.indexOfFirst { it >= startPage }.coerceAtLeast(0)

    var currentPosition: Int =
        if (pageCount > 0 && keys[currentKey] == startPage && startIndex in map.valueAt(currentKey).indices) startIndex else 0

    fun position(): MatchPosition =
        if (pageCount == 0) MatchPosition(-1, -1) else MatchPosition(keys[currentKey], currentPosition)
}
