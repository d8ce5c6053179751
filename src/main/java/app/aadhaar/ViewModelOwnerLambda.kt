/*
 * Reads a view-model store owner from a Lazy and returns either its ViewModelStore or its creation
 * extras, depending on the kind. Reading owner.value forces the Lazy on first use.
 */
package app.aadhaar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelOwnerLambda(val owner: Lazy<*>, val kind: Int): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (this.kind) {
            0, 2, 4, 6, 8, 10, 12, 14 -> {
                return (this.owner.value as ViewModelStoreOwner).viewModelStore
            }

            else -> {
                val value: ViewModelStoreOwner = this.owner.value as ViewModelStoreOwner
                val factoryOwner: HasDefaultViewModelProviderFactory? = value as? HasDefaultViewModelProviderFactory
                // For example, kind 1 with an owner that lacks a default factory returns
                // CreationExtras.Empty, and kind 16 also falls through to this branch.
                return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
        }
    }
}
