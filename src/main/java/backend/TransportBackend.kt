package backend

import clock.WallClock
import io.sentry.hints.i_2
import scheduler.TaskRunner
import transport.runtime.AppException

/** The backend that sends the events of the transport [runtime], with its clock, config provider, task runner and options. */
class TransportBackend(
    @JvmField val clock: WallClock,
    @JvmField val configProvider: i_2,
    @JvmField val runtime: AppException,
    @JvmField val taskRunner: TaskRunner,
    @JvmField val options: Any?
)
