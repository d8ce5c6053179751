/*
 * Context with no elements: fold returns the initial value unchanged, lookups find nothing,
 * removal changes nothing, and adding another context yields that context.
 */
package app.coroutines

import java.io.Serializable

public object EmptyContext : CoroutineContext, Serializable {
  override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R = initial
  override operator fun get(key: ContextKey<*>): CoroutineContextElement? = null
  override fun minusKey(key: ContextKey<*>): CoroutineContext = this
  override operator fun plus(context: CoroutineContext): CoroutineContext = context
  override fun hashCode(): Int = 0
  override fun toString(): String = "EmptyCoroutineContext"
}
