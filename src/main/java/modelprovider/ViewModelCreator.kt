package modelprovider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Gets view models from a store: the one kept under the key, or a new one from the factory, which
 * the store then keeps.
 */
class ViewModelCreator(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {
    fun getViewModel(modelClass: KClass<*>, key: String): ViewModel {
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(store, factory, extras)[key, (modelClass as KClass<ViewModel>).java]
    }
}
