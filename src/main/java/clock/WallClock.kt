package clock

/** A clock of wall time in milliseconds. */
interface WallClock {
    fun getTime(): Long
}
