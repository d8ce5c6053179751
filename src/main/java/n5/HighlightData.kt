/*
 * Holds a list of highlight bounds and the index of the current one.
 */
package n5

data class HighlightData(val currentIndex : Int, val highlightBounds : List<Any>){

}
