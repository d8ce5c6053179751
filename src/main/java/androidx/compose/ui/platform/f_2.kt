package androidx.compose.ui.platform

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A producer of the view model factory of a fragment ([W]): the default factory of the view model
 * store owner that the lazy [X] yields, or the fragment's own default factory when that owner has
 * none. [V] says which producer it is.
 */
class f_2(
    @JvmField val V: Int,
    @JvmField val W: Any?,
    @JvmField val X: Any?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = (X as Lazy<*>).value as ViewModelStoreOwner
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (W as Fragment).defaultViewModelProviderFactory
    }
}
