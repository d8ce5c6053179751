package io.sentry

/** Works on the transaction bound to a scope; handed to [x0_2.K], which calls it with null while none is bound. */
interface k3_2 {
    fun b(target: i1_2?)
}
