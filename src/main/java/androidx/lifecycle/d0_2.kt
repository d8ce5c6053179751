package androidx.lifecycle

/** The project names MutableLiveData d0_2. */
typealias d0_2<T> = MutableLiveData<T>
