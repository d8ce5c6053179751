package coroutines.sync

/**
 * A select clause waiting on a mutex. Made with no arguments it is the select itself, and [b]
 * completes it with a result; made over [select] it stands for the lock taken for [owner] on
 * [mutex], and [b] records the owner in the mutex before completing [select].
 */
open class e {
    @JvmField
    val mutex: h_2?

    @JvmField
    val select: e?

    @JvmField
    val owner: Any?

    /** The result the select was completed with, or null while it waits. */
    @Volatile
    @JvmField
    var result: Any? = null

    constructor() {
        mutex = null
        select = null
        owner = null
    }

    constructor(mutex: h_2, select: e, owner: Any?) {
        this.mutex = mutex
        this.select = select
        this.owner = owner
    }

    /** Completes the select, while it registers, with [result]. */
    open fun b(result: Any?) {
        val inner = select
        if (inner == null) {
            this.result = result
            return
        }
        // The lock is taken: it belongs to the owner from now on.
        mutex!!.owner = owner
        inner.b(result)
    }
}
