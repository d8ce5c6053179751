package androidx.concurrent.futures

/** The project names the resolvable future of androidx.concurrent n. */
typealias n<V> = AbstractResolvableFuture<V>
