package measurement

import android.app.job.JobParameters

/** The job service that runs uploads; told when a job is done. */
interface JobHost {
    fun onJobFinished(parameters: JobParameters)
}
