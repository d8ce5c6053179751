package androidx.lifecycle

/** The project names a lifecycle state n. */
typealias n = Lifecycle.State
