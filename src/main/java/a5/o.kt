package a5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * An actor that handles its messages one at a time in scope [V]: [W] consumes one message, [X]
 * queues the messages, [Y] counts those not yet consumed.
 */
class o(
    @JvmField val V: CoroutineScope,
    @JvmField val W: Any?,
    @JvmField val X: Channel<Any?>,
    @JvmField val Y: m3.c0_2
)
