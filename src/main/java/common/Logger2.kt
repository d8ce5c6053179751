package common

import androidx.work.Logger

/** WorkManager's logger, under the name the diagnostics call it by. */
typealias Logger2 = Logger
