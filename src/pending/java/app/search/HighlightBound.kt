package app.search

/** One match to highlight: the page and the match's bounds on it. */
typealias HighlightBound = n5.HighlightBound
