package io.sentry.instrumentation.file

import java.io.IOException

/** One read or write of a traced file stream; returns its result. */
interface a_2 {
    @Throws(IOException::class)
    fun call(): Any?
}
