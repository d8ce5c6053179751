package app.multi

/**
 * A registered listener of the measurement service: helper is the measurement helper it works
 * through, status the record it updates, and onFailure hears when its work failed.
 */
interface ListenerRegistration {
    val helper: Any?
    val status: Any?

    fun onFailure(t: Throwable?)
}
