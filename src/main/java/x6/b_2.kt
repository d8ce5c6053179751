package x6

/** Decides from the state that tracker [a] follows whether a work's constraint is met. */
abstract class b_2(@JvmField val a: y6.ConstraintTracker) {
    /** The WorkInfo stop reason given when the constraint is not met. */
    abstract val reason: Int

    abstract fun isConstrained(state: Any?): Boolean
}
