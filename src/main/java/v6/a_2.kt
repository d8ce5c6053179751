package v6

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

object a_2 {
    /** The job scheduler of WorkManager's jobs: from API 34 on, their own namespace of it. */
    @JvmStatic
    fun b(context: Context): JobScheduler {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        return if (Build.VERSION.SDK_INT >= 34) {
            scheduler.forNamespace("androidx.work.systemjobscheduler")
        } else {
            scheduler
        }
    }
}
