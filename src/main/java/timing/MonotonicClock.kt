package timing

/** A clock that only moves forward (time since boot), in milliseconds. */
interface MonotonicClock {
    fun getTime(): Long
}
