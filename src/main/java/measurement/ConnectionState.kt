package measurement

import java.util.concurrent.ScheduledExecutorService

/** The state of the connection of [client] to the measurement service; [connecting] while a bind is under way. */
class ConnectionState(@JvmField val client: Client) {
    @JvmField
    var connecting: Boolean = false

    /** A client of the service [runtime]: connected while it has a [service] handle. */
    open class Client(@JvmField val runtime: AppRuntime) {
        @JvmField
        var service: ClientHandle? = null

        @JvmField
        var scheduler: ScheduledExecutorService? = null

        @Volatile
        private var worker: Thread? = null

        fun isConnected(): Boolean = service != null

        /** Binds the client to the calling thread the first time; later calls must come from it. */
        fun checkWorker() {
            val thread = Thread.currentThread()
            val bound = worker ?: thread.also { worker = it }
            if (bound !== thread) {
                throw IllegalStateException("Call expected from worker thread")
            }
        }

        /** Told that the service is connected. */
        open fun onConnected() {
            runtime.logger.verbose.emit("Service connected")
        }

        /** Told that the client can send again. */
        open fun onReady() {
            runtime.logger.verbose.emit("Service ready")
        }
    }
}
