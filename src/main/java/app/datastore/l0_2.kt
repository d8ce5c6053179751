package app.datastore

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * The scope in which a data store writes its storage: writes run in [a] through [b]; once [c] is
 * set (by [close]) the scope is closed and takes no more writes.
 */
class l0_2(@JvmField val a: CoroutineContext, @JvmField val b: suspend (Any?) -> Unit) {
    @JvmField
    val c = AtomicBoolean(false)

    fun close() {
        c.set(true)
    }
}
