package io.sentry.android.replay.capture

import io.sentry.j5_2
import io.sentry.protocol.s_2
import io.sentry.SentryLevel
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.reflect.KProperty

/**
 * Base of the replay capture strategies: the options [a], the executor for background work, the
 * current replay id ([i]) and the screen recorded at the start ([l]).
 */
open class d_2(@JvmField val a: j5_2) {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    val l = c_2(this, "replay.screen-at-start", null)

    private val replayId = c_2(this, "replay.id", s_2.W)

    var currentReplayId: Any? by replayId

    var replayType: Any? by c_2(this, "replay.type", null)

    var screenAtStart: Any? by l

    fun i(): s_2 = currentReplayId as s_2

    /**
     * Runs [task] on the executor when called on the main thread, else at once; a failure is
     * logged, not thrown.
     */
    fun runInBackground(task: () -> Unit) {
        if (a.getThreadChecker().c()) {
            executor.submit {
                try {
                    task()
                } catch (th: Throwable) {
                    a.getLogger().f(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", th)
                }
            }
        } else {
            try {
                task()
            } catch (th: Throwable) {
                a.getLogger().f(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", th)
            }
        }
    }

    companion object {
        /** The recorded values of a strategy: the replay id, the replay type and the screen at start. */
        @JvmField
        val q: Array<KProperty<*>> = arrayOf(d_2::currentReplayId, d_2::replayType, d_2::screenAtStart)

        /** The executor of [owner]. */
        @JvmStatic
        fun g(owner: d_2): ScheduledExecutorService = owner.executor
    }
}
