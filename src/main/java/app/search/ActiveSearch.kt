package app.search

/** What the search bar shows: the query and which of its [total] matches is current (from 1; 0 with none). */
data class ActiveSearch(val query: String, val matchNumber: Int, val total: Int) {
    companion object {
        /** No search. */
        @JvmField
        val NONE = ActiveSearch("", 0, 0)
    }
}
