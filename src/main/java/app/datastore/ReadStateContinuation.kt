/*
 * A continuation for a suspended call on owner. When resumed, it stores the resumed value in
 * result, sets the highest bit of stateBits, and calls owner.k again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.datastore

import kotlin.jvm.internal.Ref

class ReadStateContinuation(
    @JvmField val owner: d0_2,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion)
{
    @JvmField var result: Any? = null
    @JvmField var countRef: Ref.IntRef? = null
    @JvmField var stateBits: Int = 0

    override fun invokeSuspend(resumeValue: Result<Any?>): Any?
    {
        // If the resumption carries a failure, getOrThrow rethrows it here and owner.k is not
        // re-entered.
        result = resumeValue.getOrThrow()
        stateBits = stateBits or Int.MIN_VALUE
        return owner.k(null, false, this)
    }
}
