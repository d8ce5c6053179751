package o9

/** Hosts the measurement service [g0] (null until it is created); [d] gives the worker to post work to. */
class n4_2(@JvmField var g0: r1_2?) {
    private val fallbackWorker = p1_2()

    fun d(): p1_2 = g0?.b0 ?: fallbackWorker
}
