/*
 * Builds a SearchViewModel for the lifecycle ViewModelProvider from the saved state handle in the
 * creation extras and a PdfRepository. The repository runs on its own single-thread dispatcher.
 */
package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

internal class SearchViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Throws IllegalStateException when the extras carry no application.
        val application = checkNotNull(extras[APPLICATION_KEY])
        // Each create call makes a new single-thread executor for its repository.
        return SearchViewModel(
            extras.createSavedStateHandle(),
            PdfRepository(
                application,
                Executors.newSingleThreadExecutor()
                    .asCoroutineDispatcher()
            )
        ) as T
    }
}
