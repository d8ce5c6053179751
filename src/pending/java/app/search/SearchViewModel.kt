package app.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Search state of the PDF viewer: while collectSearchResults runs, [searchRepository]'s results
 * become the search bar's state ([_activeSearch]) and the highlights ([_highlights]), and the query
 * is kept in [savedStateHandle].
 */
class SearchViewModel(
    val savedStateHandle: SavedStateHandle,
    val searchRepository: PdfRepository
) : ViewModel() {

    val _activeSearch = MutableStateFlow(ActiveSearch.NONE)

    val _highlights = MutableStateFlow(emptyHighlight)

    companion object {
        /** Nothing highlighted. */
        @JvmField
        val emptyHighlight = HighlightData(-1, emptyList())
    }
}
