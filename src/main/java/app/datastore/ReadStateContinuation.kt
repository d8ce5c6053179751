package app.datastore

import kotlin.jvm.internal.Ref

class ReadStateContinuation(
    @JvmField val owner: d0_2,
    completion: fd.c_2?
) : fd.c_2(completion)
{
    @JvmField var result: Any? = null
    @JvmField var countRef: Ref.IntRef? = null
    @JvmField var stateBits: Int = 0

    override fun invokeSuspend(resumeValue: Any?): Any?
    {
        result = resumeValue
        // Setting the sign bit lets owner.k tell a resumption from a first call.
        stateBits = stateBits or Int.MIN_VALUE
        return owner.k(null, false, this)
    }
}
