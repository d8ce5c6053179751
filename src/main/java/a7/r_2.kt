package a7

/** The work spec of a worker, as far as the foreground step reads it: [c] is the work's id. */
class r_2(@JvmField val c: String)
