package app.multi

import com.google.common.util.concurrent.AbstractFuture
import java.util.concurrent.Callable

/**
 * A task that is also the future of its result: running it calls the callable once and completes
 * the future with its value or its exception. A task cancelled before it runs never calls it.
 */
class b1_2(private val callable: Callable<Any?>) : AbstractFuture<Any?>(), Runnable {
    override fun run() {
        if (isDone) return
        try {
            set(callable.call())
        } catch (e: Throwable) {
            setException(e)
        }
    }
}
