package io.sentry

/**
 * Baggage entries (the "sentry-" keys sent with outgoing requests). Entries and the sample rate
 * [c] can be changed only while [f] is set; clearing [f] freezes the baggage.
 */
class c_2 {
    @JvmField
    val a: MutableMap<String, String?> = LinkedHashMap()

    @JvmField
    var c: Double? = null

    @JvmField
    var f: Boolean = true

    /** Sets [key] to [value]; a null value clears the entry. Does nothing once the baggage is frozen. */
    fun e(key: String, value: String?) {
        if (f) {
            a[key] = value
        }
    }
}
