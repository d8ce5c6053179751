package o9

/** A setting of the measurement service with its default value; [i0] is the longest time (ms) a stored screen state is kept. */
class h0_2(
    @JvmField val key: String,
    @JvmField val defaultValue: Long
) {
    companion object {
        @JvmField
        val i0 = h0_2("measurement.screen_state.max_age_ms", 3_600_000L)
    }
}
