package app.coroutines.support

import app.coroutines.combine.ParseA
import app.coroutines.combine.SignedIn
import app.coroutines.flow.UserScopeCallback
import app.coroutines.flow.ValueCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Combines flows: each flow is collected in its own child coroutine, and once every flow has
 * produced a value, each new value of any of them passes the latest values of all (a copy of the
 * array made by arrayFactory) to transform. It ends when all the flows have ended. The
 * continuation is the one the block was created with; callers pass null.
 */
class CombineBlock(
    val flows: Array<UserScopeCallback>,
    val arrayFactory: ParseA,
    val transform: SignedIn,
    val collector: ValueCollector,
    val continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope {
            val latest = arrayFactory.invoke()
            val seen = BooleanArray(flows.size)
            var missing = flows.size
            val updates = Channel<Pair<Int, Any?>>(Channel.UNLIMITED)
            val collectors = flows.mapIndexed { index, flow ->
                launch {
                    flow.collect(object : ValueCollector {
                        override suspend fun emit(value: Any?) {
                            updates.send(index to value)
                        }
                    })
                }
            }
            launch {
                collectors.joinAll()
                updates.close()
            }
            for ((index, value) in updates) {
                if (!seen[index]) {
                    seen[index] = true
                    missing--
                }
                latest[index] = value
                if (missing == 0) {
                    transform.invoke(collector, latest.copyOf())
                }
            }
        }
    }
}
