package androidx.lifecycle

/** A lifecycle; [b] stops telling [observer] of its events. */
abstract class o : Lifecycle() {
    fun b(observer: LifecycleObserver) {
        removeObserver(observer)
    }
}
