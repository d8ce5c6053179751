package s6

/** What a worker shows while it runs in the foreground: WorkManager's ForegroundInfo. */
typealias k_2 = androidx.work.ForegroundInfo
