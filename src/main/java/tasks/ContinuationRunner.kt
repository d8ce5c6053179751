package tasks

/** Runs [processor] on a finished task and completes [completion] with what it returns. */
class ContinuationRunner(@JvmField val processor: TaskContinuation, @JvmField val completion: TaskCompletion)
