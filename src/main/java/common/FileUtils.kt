package common

import app.coroutines.CoroutineContext
import app.coroutines.CoroutineContextElement
import app.coroutines.ContextKey
import app.coroutines.EmptyContext
import functions.ContextOperation

/** What every context element does alike: it is a context that holds itself alone. */
object FileUtils {
    /** [element] when it is stored under [key], else null. */
    @JvmStatic
    fun elementForKey(element: CoroutineContextElement, key: ContextKey<*>): CoroutineContextElement? =
        if (element.key == key) element else null

    /** The empty context when [element] is stored under [key], else [element] itself. */
    @JvmStatic
    fun minusElementKey(element: CoroutineContextElement, key: ContextKey<*>): CoroutineContext =
        if (element.key == key) EmptyContext else element

    /** [element] with the elements of [context] added, those of [context] replacing any under the same key. */
    @JvmStatic
    fun plusContext(element: CoroutineContextElement, context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) element
        else context.fold<Any?>(element, ContextOperation(9)) as CoroutineContext
}
