package app.search

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n4.f0_2
import n5.PdfDocumentResult
import n5.PdfState
import n5.SearchError

/**
 * The document of a PdfSession: opens it ([openDocument]) and searches it ([search]). [state] is
 * the open document or the failure; [passwordPending] is set while the document waits for a
 * (right) password; the document's uri is kept in [savedState] under "documentUri".
 */
class PdfSessionController(application: Application, val savedState: SavedStateHandle) :
    AndroidViewModel(application) {

    val state = MutableStateFlow<PdfState?>(null)

    var passwordPending = false

    val searchRepository = PdfRepository(application, Dispatchers.Default)

    private var searchJob: Job? = null

    fun openDocument(uri: Uri?, password: String?) {
        if (uri == null) return
        savedState["documentUri"] = uri
        viewModelScope.launch {
            try {
                val document = withContext(Dispatchers.IO + NonCancellable) { f0_2.open(getApplication(), uri, password) }
                if (!isActive) {
                    document.close()
                    return@launch
                }
                (state.value as? PdfDocumentResult)?.pdfDocument?.close()
                searchRepository.document = document
                passwordPending = false
                state.value = PdfDocumentResult(document)
            } catch (e: SecurityException) {
                // Locked with a password, or the one given was wrong.
                passwordPending = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.value = SearchError(e)
            }
        }
    }

    /** Searches [query], starting from the matches on or after page [visiblePage]. */
    fun search(query: String, visiblePage: Int) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch { searchRepository.loadPage(query, visiblePage, 0) }
    }

    override fun onCleared() {
        (state.value as? PdfDocumentResult)?.pdfDocument?.close()
    }
}
