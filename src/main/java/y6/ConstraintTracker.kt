package y6

/**
 * Follows one state of the system (network, battery, storage) for its listeners [d], under lock
 * [c]. [e] is the last state read: [a] reads it, [c] starts following it and [stopTracking] stops
 * when the last listener leaves.
 */
abstract class ConstraintTracker {
    @JvmField
    val c: Any = Any()

    @JvmField
    val d: MutableSet<x6.a_2> = LinkedHashSet()

    @JvmField
    var e: Any? = null

    abstract fun a(): Any?

    abstract fun c()

    abstract fun stopTracking()

    /** Stores a changed state and tells every listener. */
    fun setState(state: Any?) {
        synchronized(c) {
            if (e == state) return
            e = state
            d.toList().forEach { it.a(state) }
        }
    }

    fun removeListener(listener: x6.a_2) {
        synchronized(c) {
            if (d.remove(listener) && d.isEmpty()) {
                stopTracking()
            }
        }
    }
}
