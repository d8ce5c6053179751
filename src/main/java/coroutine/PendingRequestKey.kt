package coroutine

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

object PendingRequestKey {
    /** The key of a coroutine context's job. */
    @JvmField
    val KEY: CoroutineContext.Key<Job> = Job
}
