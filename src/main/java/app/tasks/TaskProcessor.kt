package app.tasks

/** Continues work after a task: processJob gets the finished task, onFailure a failure. */
interface TaskProcessor {
    fun processJob(job: IntentJob): Any?

    fun onFailure(e: Exception)
}
