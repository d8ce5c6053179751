package io.sentry.util

/** Holds the value of [evaluator], computed on the first call of [a] and kept from then on. */
class e(private val evaluator: d_2) {
    @Volatile
    private var value: Any? = null

    @Volatile
    private var done = false

    fun a(): Any? {
        if (!done) {
            synchronized(this) {
                if (!done) {
                    value = evaluator.d()
                    done = true
                }
            }
        }
        return value
    }
}
