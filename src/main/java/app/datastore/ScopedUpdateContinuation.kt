/*
 * A suspend lambda of two arguments that runs as a state machine, with label recording how far it
 * has got. First it asks the source from owner.i() for an integer and stores it in sharedRef,
 * which the creator of this lambda also holds. Then it runs a9.a_2.a with an a0_2 built from the
 * scope and key. If notify is set, it finally sends a d_2 holding the key's hash, the stored
 * integer and the key to owner.h.u. Either of the two calls may suspend, and each resumption
 * continues from the branch that label selects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.datastore

import kotlin.jvm.internal.Ref

// Reads the current version, runs the update in the scope, then optionally publishes the new state
class ScopedUpdateContinuation(
    @JvmField val sharedRef: Ref.IntRef,
    @JvmField val owner: d0_2,
    @JvmField val key: Any?,
    @JvmField val notify: Boolean,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?>
{
    /**
     * Holds sharedRef only while the first call is suspended, so that branch 1 can get it back.
     */
    @JvmField var retryRef: Ref.IntRef? = null
    /**
     * 0 means not started, 1 means waiting for the integer read, and 2 means waiting for the scope
     * call. Any other value throws.
     */
    @JvmField var label: Int = 0
    /**
     * Holds the scope passed to create, so it survives the first suspension. It is cleared before
     * the second call.
     */
    @JvmField var scopeArg: Any? = null

    override fun create(
        value: Any?,
        completion: kotlin.coroutines.Continuation<*>
    ): kotlin.coroutines.Continuation<Unit> =
        ScopedUpdateContinuation(
            sharedRef,
            owner,
            key,
            notify,
            completion as kotlin.coroutines.Continuation<Any?>
        ).apply {
            scopeArg = value
        }

    /**
     * Makes a fresh instance for every call, so that each run has its own label and fields. The
     * instance starts with a unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as l0_2, p2 as kotlin.coroutines.Continuation<*>) as ScopedUpdateContinuation).invokeSuspend(Result.success(zc.s_2.a))

    override fun invokeSuspend(resumeValue: Result<Any?>): Any?
    {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val u = zc.s_2.a
        var value: Any? = resumeValue.getOrThrow()

        run update@{
            val ref: Ref.IntRef
            val scope: l0_2
            when (label)
            {
                0 ->
                {
                    l0.d_2.E(value)
                    scope = scopeArg as l0_2
                    val source: o0_2 = owner.i()
                    scopeArg = scope
                    retryRef = sharedRef
                    label = 1
                    // If the read suspends, this returns COROUTINE_SUSPENDED. A later resume
                    // enters branch 1 with the read result as value.
                    val read = source.a(this)

                    if (read === suspended)
                    {
                        return suspended
                    }
                    value = read
                    ref = sharedRef
                }

                1 ->
                {
                    // Restores the reference and the scope that were saved before suspending.
                    ref = retryRef!!
                    scope = scopeArg as l0_2
                    l0.d_2.E(value)
                }

                2 ->
                {
                    l0.d_2.E(value)
                    // The scope call has finished, so the only remaining step is the optional
                    // notification.
                    return@update
                }

                else -> throw IllegalStateException(
                    "call to 'resume' before 'invoke' with coroutine"
                )
            }

            // The read result must be a Number. For example, a read of 5 leaves sharedRef.element
            // at 5, and that value is later put into the d_2.
            ref.element = (value as Number).toInt()
            scopeArg = null
            retryRef = null
            // The label is set before the call, so a suspended call resumes in branch 2 rather
            // than repeating the read.
            label = 2
            // The scope call is refused once the scope's c flag is set.
            if (scope.c.get())
            {
                throw IllegalStateException("This scope has already been closed.")
            }
            if (a9.a_2.a(scope.a, a0_2(scope, key, null), this) === suspended)
            {
                return suspended
            }
        }

        if (notify)
        {
            // A null key is hashed as 0.
            owner.h.u(d_2(key?.hashCode() ?: 0, sharedRef.element, key))
        }

        return u
    }
}
