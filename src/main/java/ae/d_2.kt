package ae

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

/** A channel flow over the upstream flow [Z]: [c] sends every upstream value into a producer. */
class d_2(@JvmField val Z: Flow<*>) {
    suspend fun c(scope: ProducerScope<Any?>) {
        Z.collect { scope.send(it) }
    }
}
