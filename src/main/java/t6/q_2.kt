package t6

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers

object q_2 {
    /** Hands the work of [database] that is due to [schedulers]. */
    @JvmStatic
    fun b(configuration: Configuration, database: WorkDatabaseHandle, schedulers: List<Scheduler>) {
        Schedulers.schedule(configuration, database.a, schedulers)
    }
}
