package io.sentry.android.replay.capture

import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value recorded by the capture strategy [c] under the name [d]. [b] holds the value; a change is
 * handed to the strategy as a [b_2] task.
 */
class c_2(
    @JvmField val c: d_2,
    @JvmField val d: String?,
    initialValue: Any?
) : ReadWriteProperty<Any?, Any?> {
    @JvmField
    val b = AtomicReference(initialValue)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = b.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val previous = b.getAndSet(value)
        if (previous != value) {
            c.runInBackground(b_2(previous, value, d, 4))
        }
    }
}
