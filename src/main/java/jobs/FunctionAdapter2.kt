package jobs

/** The upload work that a job started; [owner] is the job service that started it. */
class FunctionAdapter2(@JvmField val owner: Any?)
