package scheduler

import java.util.concurrent.Executor

/** Runs the work of the transport runtime. */
interface TaskRunner : Executor
