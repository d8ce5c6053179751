package app.camera2

import app.camera.CaptureListener

/**
 * One synchronized capture session in its [sessionList]: the listeners and resources it holds
 * until it closes, under [lock].
 */
class CaptureSessionHolder(@JvmField val sessionList: SessionList) {

    /** The sessions of one camera device, in the order they were opened. */
    class SessionList {
        @JvmField
        val lock = Any()

        @JvmField
        val holders: MutableSet<CaptureSessionHolder> = LinkedHashSet()

        val sessions: List<CaptureSessionHolder>
            get() = synchronized(lock) { ArrayList(holders) }
    }

    /** Resources opened for the session, closed together. */
    class Resources {
        private val items = ArrayList<AutoCloseable>()

        @Synchronized
        fun add(item: AutoCloseable) {
            items.add(item)
        }

        @Synchronized
        fun closeAll() {
            for (item in items) {
                try {
                    item.close()
                } catch (e: Exception) {
                    // Each resource is closed even when another fails to.
                }
            }
            items.clear()
        }
    }

    @JvmField
    val lock = Any()

    @JvmField
    var listeners: MutableList<CaptureListener>? = ArrayList()

    @JvmField
    val resources = Resources()

    init {
        synchronized(sessionList.lock) { sessionList.holders.add(this) }
    }

    override fun toString(): String = "SyncCaptureSession@" + Integer.toHexString(hashCode())
}
