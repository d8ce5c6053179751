package t6

import androidx.concurrent.futures.await
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellationException

object q0_2 {
    /**
     * Waits for [future] of [worker]. If the waiting is cancelled, the future is cancelled and the
     * worker is stopped too.
     */
    @JvmStatic
    suspend fun a(future: ListenableFuture<*>, worker: ListenableWorker): Any? {
        try {
            return future.await()
        } catch (e: CancellationException) {
            worker.stop(WorkInfo.STOP_REASON_CANCELLED_BY_APP)
            throw e
        }
    }
}
