package v3

import app.datastore.j1_2
import app.datastore.k1_2
import app.datastore.z0_2
import app.flow.CoroutineBlock
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A data store of one value: [read] gives the stored value, [write] replaces it. [h] holds what is
 * known of the value (not read yet, the data, a read failure, or closed), and [i] runs the reads
 * and writes of the updates one at a time.
 */
class d0_2(
    private val read: suspend () -> Any?,
    private val write: suspend (Any?) -> Unit
) {
    @JvmField
    val h = StateCache()

    private val coordinator = Coordinator()

    fun i(): Coordinator = coordinator

    internal suspend fun readStored(): Any? = read()

    internal suspend fun writeStored(value: Any?) {
        write(value)
    }

    /** The store's current state: [o] reads it, [u] replaces it. */
    class StateCache {
        @Volatile
        private var state: j1_2 = k1_2()

        fun o(): j1_2 = state

        fun u(newState: j1_2) {
            state = newState
        }
    }

    /** Runs blocks one at a time: [c] waits for the blocks before it. */
    class Coordinator {
        private val mutex = Mutex()

        suspend fun c(block: suspend () -> Any?): Any? = mutex.withLock { block() }

        /** The version of the stored data; each write counts it up. */
        @JvmField
        val version = AtomicInteger(0)

        /** Counts the version up for a write and gives the new version (it never suspends). */
        fun a(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>): Any? = version.incrementAndGet()
    }

    /**
     * Reads the stored value as data at the current version, under the coordinator's lock unless
     * [hasLock] says the caller holds it. The first argument is unused (callers pass null).
     */
    @Suppress("UNCHECKED_CAST")
    fun k(@Suppress("UNUSED_PARAMETER") unused: Any?, hasLock: Boolean, completion: Continuation<*>): Any? {
        val read: suspend () -> Any? = {
            if (hasLock) readData() else coordinator.c { readData() }
        }
        return read.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
    }

    private suspend fun readData(): d_2 {
        val value = readStored()
        return d_2(value?.hashCode() ?: 0, coordinator.version.get(), value)
    }

    companion object {
        /**
         * Reads the stored value into [store]'s state unless the store is closed, taking the
         * coordinator's lock when [requireLock]; gives the new state. A failed read is kept there.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun g(store: d0_2, requireLock: Boolean, completion: Continuation<*>): Any? {
            val update: suspend () -> Any? = update@{
                val current = store.h.o()
                if (current is app.datastore.m0_2) return@update current
                val state = try {
                    (if (requireLock) store.coordinator.c { store.readData() } else store.readData()) as j1_2
                } catch (t: Throwable) {
                    z0_2(t)
                }
                store.h.u(state)
                state
            }
            return update.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
        }

        /** Reads the stored value into [store]'s state; a failed read is kept there and thrown. */
        @JvmStatic
        suspend fun f(store: d0_2) {
            try {
                store.h.u(d_2(store.readStored()))
            } catch (t: Throwable) {
                store.h.u(z0_2(t))
                throw t
            }
        }

        /** Runs update [message] on [store] and answers it with the new data or what it threw. */
        @JvmStatic
        suspend fun d(store: d0_2, message: p0_2) {
            message.b.completeWith(runCatching { CoroutineBlock(16, store, message).invoke(null) })
        }
    }
}
