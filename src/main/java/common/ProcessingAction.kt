package common

import androidx.work.WorkInfo

/** The state of a unit of scheduled work, as WorkManager names it. */
typealias ProcessingAction = WorkInfo.State
