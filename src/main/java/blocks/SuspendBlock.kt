package blocks

import kotlinx.coroutines.CoroutineScope

/** Work run as a coroutine in a scope. */
typealias SuspendBlock = suspend CoroutineScope.() -> Any?
