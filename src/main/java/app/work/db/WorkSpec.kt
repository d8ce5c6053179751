package app.work.db

import androidx.work.WorkInfo

/** One unit of scheduled work: its [id], the worker class that runs it, its [state] and [generation]. */
class WorkSpec(
    @JvmField val id: String,
    @JvmField val workerClassName: String,
    @JvmField var state: WorkInfo.State,
    @JvmField val generation: Int
) {
    /** The scheduler's name for [id]. */
    val workId: String
        get() = id
}
