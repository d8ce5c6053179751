package scheduling

import app.work.db.WorkSpec

/** Hands work whose delay has passed to the scheduler [backend] that runs work at once. */
class Scheduler(@JvmField val backend: Backend) {
    /** A scheduler of work. */
    interface Backend {
        fun schedule(spec: WorkSpec)
    }

    companion object {
        @JvmField
        val TAG = "WM-DelayedWorkTracker"
    }
}
