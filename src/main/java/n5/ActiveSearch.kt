/*
 * Search state holding the query, the current match and the total match count.
 */
package n5

data class ActiveSearch(
    val query: String,
    val currentMatch: Int,
    val totalMatches: Int
) : SearchState {
    override fun toString(): String {
        return "Active(query=$query, currentMatch=$currentMatch, totalMatches=$totalMatches)"
    }
}
