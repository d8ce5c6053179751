package t8

/** A client bound to a remote service; t() is the service's interface. */
interface e {
    fun t(): Any?
}
