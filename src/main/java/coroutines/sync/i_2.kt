package coroutines.sync

/** Markers of the mutex: [b] completes a select on lock when the owner already holds the lock. */
object i_2 {
    @JvmField
    val b: Any = object : Any() {
        override fun toString(): String = "ON_LOCK_ALREADY_LOCKED_BY_OWNER"
    }
}
