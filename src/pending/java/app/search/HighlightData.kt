package app.search

/** The search matches to highlight, in page order, and the index in [data] of the current one. */
data class HighlightData(val current: Int, val data: List<HighlightBound>)
