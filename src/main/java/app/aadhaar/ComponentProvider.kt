package app.aadhaar

import kotlin.jvm.internal.Lambda

/**
 * The owner producers behind a fragment's lazily created view model. Kind 6 yields the target
 * itself (the fragment, as the ViewModelStoreOwner); any other kind is the lazy initialiser that
 * asks the wrapped producer (target) for the owner.
 */
class ComponentProvider(val kind: Int, val target: Any) : Lambda<Any>(0), () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            6 -> target
            else -> (target as () -> Any).invoke()
        }
    }
}
