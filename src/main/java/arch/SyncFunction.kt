package arch

/** A function applied to one value. */
interface SyncFunction {
    fun applyFunction(obj: Any?): Any?
}
