package app.multi

import com.google.common.util.concurrent.Futures
import java.util.concurrent.Future

/** Reading the outcome of futures. */
object FutureHelpers {
    /**
     * The value of a future that is already done, waiting without interruption; its failure is
     * thrown as an ExecutionException. A future that is not done yet is an IllegalStateException.
     */
    @JvmStatic
    fun <V> getDone(future: Future<V>): V = Futures.getDone(future)
}
