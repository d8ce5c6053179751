package location

import clock.WallClock

/** The wall-time clock of the transport runtime ([V] 14): the current time in milliseconds. */
class LocationPriority(@JvmField val V: Int) : WallClock {
    override fun getTime(): Long = System.currentTimeMillis()
}
