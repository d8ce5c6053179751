package v6

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.work.impl.background.systemjob.SystemJobService

object c_2 {
    private const val TAG = "WM-SystemJobScheduler"

    /** The pending jobs of WorkManager's job service, or null when the scheduler can't list them. */
    @JvmStatic
    fun e(context: Context, jobScheduler: JobScheduler?): List<JobInfo>? {
        val jobs = try {
            jobScheduler?.allPendingJobs
        } catch (t: Throwable) {
            Log.e(TAG, "getAllPendingJobs() is not reliable on this device.", t)
            null
        } ?: return null
        val service = ComponentName(context, SystemJobService::class.java)
        return jobs.filter { it.service == service }
    }

    /** Cancels job [id]; a scheduler that fails to is logged. */
    @JvmStatic
    fun c(jobScheduler: JobScheduler?, id: Int) {
        try {
            jobScheduler?.cancel(id)
        } catch (t: Throwable) {
            Log.e(TAG, "Exception while trying to cancel job ($id)", t)
        }
    }
}
