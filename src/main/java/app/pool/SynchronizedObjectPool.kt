package app.pool

/**
 * Capacity is 12. acquire, release and returnUnique take the same private lock.
 */
internal class SynchronizedObjectPool<T : Any> : ObjectPool<T>(12) {

    private val lock = Any()

    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }

    override fun returnUnique(instance: T): Boolean = synchronized(lock) {
        super.returnUnique(instance)
    }

    override fun release(instance: T) = synchronized(lock) {
        super.release(instance)
    }
}
