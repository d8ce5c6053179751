package functions

import kotlinx.coroutines.CoroutineScope

/** Work run as a coroutine in a scope. */
typealias BlockFunction = suspend CoroutineScope.() -> Any?
