package tasks

/** A listener of a task and the lock under which it is called. */
class ListenerHolder(@JvmField var listener: Any?) {
    @JvmField
    val lock = Any()
}
