package b7

/** Moves a running worker to the foreground: WorkManager's ForegroundUpdater. */
typealias q_2 = androidx.work.ForegroundUpdater
