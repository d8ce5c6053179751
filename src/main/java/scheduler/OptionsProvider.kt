package scheduler

/** Gives the options of the transport backend. */
interface OptionsProvider {
    fun get(): Any?
}
