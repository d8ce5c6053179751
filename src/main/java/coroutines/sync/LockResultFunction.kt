/*
 * Throws, naming the owner, when the result equals the i_2.b marker; otherwise returns the given
 * h_2 unchanged.
 */
package coroutines.sync

import coroutines.sync.h_2
import coroutines.sync.i_2

object LockResultFunction : Function3<h_2, Any?, Any?, Any> {
    override fun invoke(p1: h_2, p2: Any?, p3: Any?): Any {
        if (p3 == i_2.b) {
            throw IllegalStateException("This mutex is already locked by the specified owner: $p2")
        }
        return p1
    }
}
