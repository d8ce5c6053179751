package m3

import java.util.concurrent.atomic.AtomicInteger

/** An atomic count starting at [initial]; [W] is the counter. */
class c0_2(initial: Int) {
    @JvmField
    val W: AtomicInteger = AtomicInteger(initial)
}
