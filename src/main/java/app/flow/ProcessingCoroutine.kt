package app.flow

import kotlinx.coroutines.Job

/** Work that runs in a coroutine: job is the running coroutine, null once it has finished. */
class ProcessingCoroutine {
    var job: Job? = null
}
