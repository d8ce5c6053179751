/*
 * Pairs a page number with the match bounds found on that page.
 */
package n5

import t4.PageMatchBounds2

data class HighlightBound(val pageNum : Int, val pageMatchBounds: PageMatchBounds2){

}
