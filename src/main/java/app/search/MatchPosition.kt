package app.search

/** A search match: the [index]th match on page [page]; (-1, -1) when there is none. */
data class MatchPosition(val page: Int, val index: Int)
