package io.sentry

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A running transaction: its child spans [c], the options it was started with [r], the listener [q]
 * told of each finished span, and its finish state [f].
 */
open class r5(@JvmField val r: e6_2) : i1_2 {
    @JvmField
    val c: MutableList<v5_2> = CopyOnWriteArrayList()

    @JvmField
    var q: m_2? = null

    @JvmField
    var f: q5 = q5(false, null)

    private var timer: Timer? = null

    /** Finishes the transaction once it has been idle for the idle timeout of [r]. */
    @Synchronized
    fun u() {
        val idleTimeout = r.g ?: return
        timer?.cancel()
        val t = Timer(true)
        timer = t
        t.schedule(object : TimerTask() {
            override fun run() {
                z(f.b ?: SpanStatus.OK, null)
            }
        }, idleTimeout)
    }

    /**
     * Finishes the transaction with [status]. [span] is the span whose end triggered it, or null.
     * Children that are still open are finished now: each gets its end date, and the listener is
     * told of it.
     */
    @Synchronized
    fun z(status: SpanStatus?, span: v5_2?) {
        timer?.cancel()
        timer = null
        f = q5(true, status)
        for (child in c) {
            if (!child.g) {
                child.b = SentryNanotimeDate()
                child.g = true
                q?.b(child)
            }
        }
    }
}
