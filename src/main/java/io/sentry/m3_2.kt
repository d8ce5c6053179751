package io.sentry

/** Works on a scope's propagation context; handed to [x0_2.I]. */
interface m3_2 {
    fun f(l: l_2)
}
