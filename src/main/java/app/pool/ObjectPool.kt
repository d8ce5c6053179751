/*
 * Keeps up to maxPoolSize reusable instances as a stack, 256 by default. acquire pops the most
 * recently released instance, or returns null when the pool is empty. release pushes an instance,
 * and returnUnique pushes one only after an identity check against every stored slot.
 */
package app.pool

internal open class ObjectPool<T : Any>(maxPoolSize: Int) {

    private val items: Array<Any?>

    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    constructor() : this(256)

    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T? =
        size
            .takeIf { it > 0 }
            ?.let { items[it - 1] as T }
            ?.also { items[--size] = null }

    open fun release(instance: T) {
        // When the pool is full the instance is dropped without any signal; returnUnique reports
        // the same case by returning false.
        if (size < items.size) items[size++] = instance
    }

    open fun returnUnique(instance: T): Boolean {
        if (items.any { it === instance }) {
            error("Already in the pool!")
        }
        return (size < items.size)
            .takeIf { it }
            ?.also { items[size++] = instance }
            ?: false
    }
}
