/*
 * PDF state that wraps an exception raised during processing.
 */
package n5

class SearchError(val exception : Exception) : PdfState {

}
