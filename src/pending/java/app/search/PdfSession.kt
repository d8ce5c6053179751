package app.search

import androidx.pdf.view.PdfView

/** A document shown in a PdfView with its text search: [controller] holds the document, [_pdfView] shows it. */
class PdfSession(val controller: PdfSessionController) {

    var _pdfView: PdfView? = null

    /** Whether the search bar is open. */
    var searchActive = false
        private set

    /** Opens or closes the search; closing it clears the results. */
    fun setState(active: Boolean) {
        searchActive = active
        if (!active) {
            controller.searchRepository.results.value = SearchEvent.Clear
        }
    }

    companion object {
        /** The page a search starts from: the first one [view] shows (0 without a view). */
        @JvmStatic
        fun wrapView(view: PdfView?): Int = view?.firstVisiblePage ?: 0
    }
}
