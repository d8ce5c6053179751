package app.resource

/** A resource that is released by close. */
interface ClosableResource {
    fun close()
}
