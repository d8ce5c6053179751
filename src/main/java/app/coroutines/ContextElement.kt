/*
 * Base for a context that holds one element under a fixed key: fold applies the operation once to
 * this element, while lookup, removal and addition are delegated to FileUtils helpers.
 */
package app.coroutines

import common.FileUtils

@Suppress("CheckedExceptionsKotlin")
public abstract class ContextElement(public final override val key: ContextKey<*>) : CoroutineContextElement {
  final override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R) = operation(initial, this)
  override operator fun get(key: ContextKey<*>): CoroutineContextElement? = FileUtils.elementForKey(this, key)
  override fun minusKey(key: ContextKey<*>): CoroutineContext = FileUtils.minusElementKey(this, key)
  final override operator fun plus(context: CoroutineContext): CoroutineContext = FileUtils.plusContext(this, context)
}
