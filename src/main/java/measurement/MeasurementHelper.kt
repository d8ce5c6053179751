package measurement

import java.util.ArrayDeque

/**
 * The client side of the measurement service [app]: the trigger URIs waiting to be registered
 * ([pendingTriggers], [flush]), whether a registration is under way ([pending],
 * [registrationState]), the event [interceptor], and collection on/off ([setEnabled]).
 */
class MeasurementHelper(@JvmField val app: AppRuntime) {
    @JvmField
    var pending: Boolean = false

    @JvmField
    var registrationState: Int = 0

    @JvmField
    var interceptor: Any? = null

    private val triggers = ArrayDeque<MessageStatus>()

    @Volatile
    private var worker: Thread? = null

    /** The next trigger to register, taken by [flush]. */
    @JvmField
    var current: MessageStatus? = null

    fun requireInit() {
        AppRuntime.checkComponent(app)
    }

    /** Binds this helper to the calling thread the first time; later calls must come from it. */
    fun checkThread() {
        val thread = Thread.currentThread()
        val bound = worker ?: thread.also { worker = it }
        if (bound !== thread) {
            throw IllegalStateException("Call expected from worker thread")
        }
    }

    fun pendingTriggers(): MutableCollection<MessageStatus> = triggers

    /** Takes the next waiting trigger for registration, unless one is being registered. */
    fun flush() {
        if (pending) return
        val next = triggers.poll() ?: return
        current = next
        pending = true
        registrationState = 0
    }

    fun setEnabled(enabled: Boolean, fromUser: Boolean) {
        app.enabled = enabled
    }
}
