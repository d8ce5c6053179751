package io.sentry

/** Told by a transaction ([r5.q]) each time one of its spans finishes. */
interface m_2 {
    fun b(span: v5_2)
}
