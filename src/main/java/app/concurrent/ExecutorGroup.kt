package app.concurrent

/** The executor that a camera control runs its work on. */
typealias ExecutorGroup = java.util.concurrent.Executor
