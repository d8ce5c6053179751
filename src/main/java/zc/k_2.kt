package zc

/** A value computed by [initializer] on its first use, once, and kept; safe to use from several threads. */
class k_2<T>(initializer: () -> T) : Lazy<T> {
    private val delegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

    override val value: T
        get() = delegate.value

    override fun isInitialized(): Boolean = delegate.isInitialized()

    override fun toString(): String = delegate.toString()
}
