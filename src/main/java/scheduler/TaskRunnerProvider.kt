package scheduler

/** Gives the task runner of the transport runtime. */
interface TaskRunnerProvider {
    fun get(): TaskRunner
}
