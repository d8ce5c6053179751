package synchronization

/** Work that runs while a guard (such as a database transaction) is held; returns its result. */
interface CriticalSection {
    fun execute(): Any?
}
