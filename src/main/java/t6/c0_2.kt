package t6

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkManagerImpl

/**
 * WorkManager's manager as ActionRunner reads it: [a] the application context, [b] the
 * configuration, [c] the work database, [e] the schedulers.
 */
class c0_2(manager: WorkManagerImpl) {
    @JvmField
    val a: Context = manager.applicationContext

    @JvmField
    val b: Configuration = manager.configuration

    @JvmField
    val c: WorkDatabaseHandle = WorkDatabaseHandle(manager.workDatabase)

    @JvmField
    val e: List<Scheduler> = manager.schedulers
}
